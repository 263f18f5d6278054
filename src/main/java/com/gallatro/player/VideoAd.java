package com.gallatro.player;

import java.io.Serializable;

/**
 * The video of a rich media ad, played in the first pass (RICH_AD_TYPE 1).
 */
public final class VideoAd implements Serializable {
	/** URI of the video, e.g. a local file. */
	public String videoUrl;
	/** URI of a local banner image shown over the video, or null for none. */
	public String bannerUrl;
	/** Milliseconds after the start until the banner shows. */
	public int bannerDelay;
	public final TrackData tracks = new TrackData();

	@Override
	public String toString() {
		return "VideoAd [videoUrl=" + videoUrl + ", bannerUrl=" + bannerUrl + ", bannerDelay=" + bannerDelay + ", tracks=" + tracks + "]";
	}
}
