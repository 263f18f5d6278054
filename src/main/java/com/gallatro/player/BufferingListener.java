package com.gallatro.player;

import android.media.MediaPlayer;

/**
 * This is invoked when information about buffering is received by video player.<br>
 * <br>
 * The class simply stores the percentage of buffering into custom media player variable.<br>
 *
 */
final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	/**
	 * Custom media player that uses instance of listener to catch events from element.
	 */
	final VideoPlayerView player;

	/**
	 * Creates buffering listener
	 * 
	 * @param player custom media player that is to be used in every callback
	 */
	BufferingListener(VideoPlayerView player) {
		this.player = player;
	}

	/**
	 * Callback that is invoked automatically by video player, when percentage of buffering updates with new information.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Stored as reported, with no clamping. MediaPlayer gives a value from 0 to 100, and each
		// update overwrites the previous one.
		player.bufferPercentage = percent;
	}
}
