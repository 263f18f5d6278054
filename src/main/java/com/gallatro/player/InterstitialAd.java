package com.gallatro.player;

import java.io.Serializable;

/**
 * The page of a rich media ad, shown in the follow-up pass (RICH_AD_TYPE 2).
 */
public final class InterstitialAd implements Serializable {
	/** URL of the page. */
	public String url;
	/** Milliseconds until the pass closes with RESULT_OK; 0 keeps it open until closed. */
	public int duration;
	/** Milliseconds between reloads of the page; 0 for none. */
	public int refreshInterval;
	public final TrackData tracks = new TrackData();

	@Override
	public String toString() {
		return "InterstitialAd [url=" + url + ", duration=" + duration + ", refreshInterval=" + refreshInterval + ", tracks=" + tracks + "]";
	}
}
