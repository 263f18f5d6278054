/*
 * Runs on the UI thread, posted by ResultFinishTask, to set the owner activity's result to OK and
 * finish it.
 */
package com.gallatro.player;

import android.app.Activity;

final class ResultFinishRunnable implements Runnable {
	final ResultFinishTask resultFinishTask;

	ResultFinishRunnable(ResultFinishTask resultFinishTask) {
		this.resultFinishTask = resultFinishTask;
	}

	@Override
	public void run() {
		resultFinishTask.owner.setResult(Activity.RESULT_OK);
		resultFinishTask.owner.finish();

	}
}
