package com.gallatro.player;

import com.gallatro.Logger;

import java.util.Vector;

/**
 * Sends the click tracks of the rich ad activity when invoked.<br>
 *
 */
final class ClickTrackReporter implements ReportCallback {

	/**
	 * Link to rich ad activity that is to be used in callback
	 */
	final RichAdActivity activity;

	/**
	 * Creates reporter of click actions
	 * 
	 * @param activity rich ad activity that is to be used in every callback
	 */
	ClickTrackReporter(RichAdActivity activity) {
		this.activity = activity;
	}

	/**
	 * Dispatches a track event for every click URL.
	 */
	@Override
	public void onReport() {
		Logger.trace();
		// Each call sends every click URL again, because the vector is not cleared here. Each
		// event carries the time of this call.
		Vector<String> urls = activity.trackData.clickUrls;
		for (int i = 0; i < urls.size(); i++) {
			Logger.trace();
			TrackEvent trackEvent = new TrackEvent();
			trackEvent.url = urls.get(i);
			trackEvent.time = System.currentTimeMillis();
			TrackDispatcher.dispatch(trackEvent);
		}
	}

}
