/*
 * Runs on the UI thread, posted by FinishActivityTask, to finish that task's activity.
 */
package com.gallatro.player;

final class FinishActivityRunnable implements Runnable {
	final FinishActivityTask target;

	FinishActivityRunnable(FinishActivityTask finishActivityTask) {
		target = finishActivityTask;
	}

	@Override
	public void run() {
		target.activity.finish();
	}
}
