/*
 * Timer task that resets the activity's timers and, if the activity has a banner view, shows it.
 */
package com.gallatro.player;

import com.gallatro.Logger;

import java.util.TimerTask;

final class ShowBannerTask extends TimerTask {
	final RichAdActivity owner;
	final RichAdActivity activity;

	public ShowBannerTask(RichAdActivity owner, RichAdActivity activity) {
		super();
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void run() {
		Logger.debug();
		RichAdActivity.resetTimers(activity);
		if (activity.bannerView != null) {
			// Visibility changes must happen on the UI thread, not the timer's.
			activity.runOnUiThread(new ShowBannerRunnable(this));
		}
	}
}
