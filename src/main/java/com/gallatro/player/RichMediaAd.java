/*
 * Holds one rich media ad: its type, animation, timestamp, and its video and interstitial ads,
 * each set and read through plain accessors.
 */
package com.gallatro.player;

import com.gallatro.AdData;

/**
 * Contains data about a Rich Media Ad.
 * 
 */
public final class RichMediaAd implements AdData {
	private long timestamp;
	/**
	 * When an ad of type 3 is shown in display mode 1, the completion listener starts another rich
	 * ad activity with RICH_AD_TYPE 2 once the video ends.
	 */
	private int type;
	private int animation;
	private VideoAd video;
	private InterstitialAd interstitial;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getAnimation() {
		return animation;
	}

	public void setAnimation(int animation) {
		this.animation = animation;
	}

	public VideoAd getVideo() {
		return video;
	}

	public void setVideo(VideoAd video) {
		this.video = video;
	}

	public InterstitialAd getInterstitial() {
		return interstitial;
	}

	public void setInterstitial(InterstitialAd interstitial) {
		this.interstitial = interstitial;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		// Video and interstitial are printed through their own toString, and null ones as null.
		return "RichMediaAD [timestamp=" + timestamp + ", type=" + type + ", animation=" + animation + ", video=" + video + ", interstitial=" + interstitial + "]";
	}
}
