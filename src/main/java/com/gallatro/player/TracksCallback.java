package com.gallatro.player;

/**
 * This interface is used to pass a callback for reporting tracks.
 */
public interface TracksCallback {

	/**
	 * Callback that fires when the tracks are to be reported.
	 */
	public void onTracksReady();

}
