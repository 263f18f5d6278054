package com.gallatro.player;

import com.gallatro.Logger;

import java.util.TimerTask;

final class ShowBannerTask extends TimerTask {
	final RichAdActivity outer;
	final RichAdActivity activity;

	public ShowBannerTask(RichAdActivity outer, RichAdActivity activity) {
		super();
		this.outer = outer;
		this.activity = activity;
	}

	@Override
	public void run() {
		Logger.debug();
		RichAdActivity.resetTimers(activity);
		// This runs on the timer thread, so the view change is posted to the UI thread. It is
		// skipped when no banner view exists.
		if (activity.bannerView != null) {
			activity.runOnUiThread(new ShowBannerRunnable(this));
		}
	}
}
