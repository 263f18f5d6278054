/*
 * Timer task that finishes the given activity when its timer fires.
 */
package com.gallatro.player;

import android.app.Activity;

import com.gallatro.Logger;

import java.util.TimerTask;

final class FinishActivityTask extends TimerTask {
	final RichAdActivity owner;
	final Activity activity;

	public FinishActivityTask(RichAdActivity owner, Activity activity) {
		super();
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void run() {
		Logger.debug();
		// Timer callbacks run off the UI thread, so the finish call is posted to it.
		activity.runOnUiThread(new FinishActivityRunnable(this));
	}
}
