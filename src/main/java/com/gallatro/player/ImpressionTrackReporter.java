package com.gallatro.player;

import com.gallatro.Logger;

import java.util.Vector;

/**
 * Sends the impression tracks of the rich ad activity when invoked.<br>
 *
 */
final class ImpressionTrackReporter implements TracksCallback {

	/**
	 * Link to rich ad activity that is to be used in callback
	 */
	final RichAdActivity activity;

	/**
	 * Creates impressions tracks reporter
	 * 
	 * @param activity rich ad activity that is to be used in every callback
	 */
	ImpressionTrackReporter(RichAdActivity activity) {
		this.activity = activity;
	}

	/**
	 * Dispatches a track event for every impression URL.
	 */
	@Override
	public void onTracksReady() {
		Logger.trace();
		// Each call sends every impression URL again, because the vector is not cleared here. An
		// empty vector sends nothing.
		Vector<String> urls = activity.trackData.impressionUrls;
		for (int i = 0; i < urls.size(); i++) {
			Logger.trace();
			TrackEvent trackEvent = new TrackEvent();
			trackEvent.url = urls.get(i);
			trackEvent.time = System.currentTimeMillis();
			TrackDispatcher.dispatch(trackEvent);
		}
	}
}
