package com.gallatro.player;

import android.media.MediaPlayer;

import com.gallatro.Logger;

/**
 * This is invoked when any error in media player has occurred.<br>
 * <br>
 * The class also hides the media controller and marks the player as faulted.<br>
 *
 */
final class MediaErrorListener implements MediaPlayer.OnErrorListener {

	/**
	 * Custom media player that uses instance of listener to catch events from element.
	 */
	final VideoPlayerView player;

	/**
	 * Creates custom error listener
	 * 
	 * @param player custom media player that is to be used in every callback
	 */
	MediaErrorListener(VideoPlayerView player) {
		this.player = player;
	}

	/**
	 * Callback that is invoked automatically by video player when error has occurred.
	 * 
	 * @param mp media player instance that invokes error callback
	 * @param what first degree error code
	 * @param extra second degree error code
	 * @return always true
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.trace();

		// Both states become -1 before the controller is hidden and the user's listener is called.
		player.currentState = -1;
		player.targetState = -1;

		if (player.mediaController != null) {
			player.mediaController.hide();
		}

		// The listener's answer does not change the result; true is returned either way, so
		// MediaPlayer does not call its completion listener.
		if (player.onErrorListener != null) {
			if (player.onErrorListener.onError(player.mediaPlayer, what, extra)) {
				return true;
			}
		}

		return true;
	}
}
