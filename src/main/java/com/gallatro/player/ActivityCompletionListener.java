package com.gallatro.player;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import com.gallatro.Logger;

import java.util.Vector;

/**
 * This is invoked when the ad video has been played to its end.<br>
 * <br>
 * The class sends completion tracks, releases resources and passes the ad execution result from RichAdActivity back to the caller.<br>
 *
 */
final class ActivityCompletionListener implements MediaPlayer.OnCompletionListener {

	/**
	 * Link to rich ad activity that is to be used in callback
	 */
	final RichAdActivity activity;

	/**
	 * Creates completion media player listener
	 * 
	 * @param activity rich ad activity that is to be used in every callback
	 */
	ActivityCompletionListener(RichAdActivity activity) {
		this.activity = activity;
	}

	/**
	 * Callback that is invoked automatically by video player when video has ended.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		Logger.trace();

		// send completion track
		Vector<String> urls = activity.trackData.completionUrls;
		// Each completion URL is sent as its own event stamped with the current time; an empty
		// vector sends nothing.
		for (int i = 0; i < urls.size(); i++) {
			Logger.trace();
			TrackEvent trackEvent = new TrackEvent();
			trackEvent.url = urls.get(i);
			trackEvent.time = System.currentTimeMillis();
			TrackDispatcher.dispatch(trackEvent);
		}

		// in display mode 1 with an ad of type 3, start a new rich ad activity of type 2 before finishing
		if (activity.displayMode == 1 && activity.richMediaAd.getType() == 3) {
			// The follow-up activity is launched with type 2 and the same ad data before this one
			// finishes.
			Intent intent = new Intent(activity, RichAdActivity.class);
			intent.putExtra("RICH_AD_DATA", activity.richMediaAd);
			intent.putExtra("RICH_AD_TYPE", 2);
			try {
				// A failure to start it is only logged, so resources are still released and the
				// result still set.
				activity.startActivity(intent);
				RichAdActivity.applyAnimation(activity, activity.offsetX, activity.offsetY);
			} catch (Exception e) {
				Logger.logError("Cannot start Rich Ad activity:" + e, e);
			}
		}
		RichAdActivity.releaseResources(activity);
		// The result must be set before finish() for the caller to receive it.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
