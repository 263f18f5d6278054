/*
 * Runs on the UI thread, posted by ShowBannerTask, to make the activity's banner view visible.
 */
package com.gallatro.player;

import android.view.View;

final class ShowBannerRunnable implements Runnable {
	final ShowBannerTask showBannerTask;

	ShowBannerRunnable(ShowBannerTask showBannerTask) {
		this.showBannerTask = showBannerTask;
	}

	@Override
	public void run() {
		showBannerTask.activity.bannerView.setVisibility(View.VISIBLE);
	}
}
