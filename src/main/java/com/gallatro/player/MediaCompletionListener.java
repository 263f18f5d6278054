package com.gallatro.player;

import android.media.MediaPlayer;

/**
 * This is invoked when video is completed.<br>
 * <br>
 * The class marks playback as completed and forwards the event to the registered completion listener.<br>
 *
 */
final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

	/**
	 * Custom media player that uses instance of listener to catch events from element.
	 */
	final VideoPlayerView player;

	/**
	 * Creates completion media player listener
	 * 
	 * @param player custom media player that is to be used in every callback
	 */
	MediaCompletionListener(VideoPlayerView player) {
		this.player = player;
	}

	/**
	 * Callback that is invoked automatically by video player when video has ended.<br>
	 * <br>
	 * It will invoke instance of completion listener, if it is registered in user's code.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Both states become 5 before the user's listener runs. show(0) keeps the controller
		// visible with no timeout.
		player.currentState = 5;
		player.targetState = 5;
		if (player.mediaController != null) {
			player.mediaController.show(0);
		}
		if (player.onCompletionListener != null) {
			player.onCompletionListener.onCompletion(player.mediaPlayer);
		}
	}
}
