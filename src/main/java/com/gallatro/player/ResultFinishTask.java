/*
 * Timer task that releases the owner's resources on the timer thread, then posts a runnable that
 * sets RESULT_OK and finishes the owner.
 */
package com.gallatro.player;

import android.app.Activity;

import com.gallatro.Logger;

import java.util.TimerTask;

final class ResultFinishTask extends TimerTask {
	final RichAdActivity owner;
	private final Activity activity;

	public ResultFinishTask(RichAdActivity owner, Activity activity) {
		super();
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void run() {
		Logger.debug();
		RichAdActivity.releaseResources(owner);
		activity.runOnUiThread(new ResultFinishRunnable(this));
	}
}
