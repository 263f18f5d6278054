/*
 * Timer task that resets the activity's timers and then refreshes its interstitial view.
 */
package com.gallatro.player;

import com.gallatro.Logger;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {

	final RichAdActivity activity;

	RefreshTask(RichAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Logger.logVerbose();
		RichAdActivity.resetTimers(activity);
		activity.interstitialView.refresh();
	}
}
