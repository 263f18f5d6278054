package com.gallatro.player;

import android.media.MediaPlayer;

import com.gallatro.Logger;

/**
 * This is invoked after media player is done preparing the video.<br>
 * <br>
 * The class decides whether playback can start, which needs the surface to be ready as well.<br>
 *
 */
final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

	/**
	 * Custom media player that uses instance of listener to catch events from element.
	 */
	final VideoPlayerView player;

	/**
	 * Creates listener for media meta info fetching
	 * 
	 * @param player custom media player that is to be used in every callback
	 */
	MediaPreparedListener(VideoPlayerView player) {
		this.player = player;
	}

	/**
	 * Callback that is invoked automatically by video player, when the video is prepared.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		Logger.trace();

		// The state is set before the user's listener is called, so that listener sees the new
		// state.
		player.currentState = 2;

		if (player.onPreparedListener != null) {
			player.onPreparedListener.onPrepared(player.mediaPlayer);
		}

		if (player.mediaController != null) {
			player.mediaController.setEnabled(true);
		}

		// A seek requested before preparation is applied now; zero means no seek was requested.
		int seekToPosition = player.seekWhenPrepared;
		if (seekToPosition != 0) {
			player.seekTo(seekToPosition);
		}

		// Without a surface this returns before resizing or starting; surfaceCreated calls
		// openVideo again when openPending is set.
		if (!player.surfaceReady) {
			// Surface is not ready yet, playback waits for it.
			Logger.trace();
			return;
		} else {
			VideoPlayerView.resizeVideo(player);
		}

		// Playback starts only for target state 3. Otherwise a paused video with a position shows
		// the controller with no timeout.
		if (player.targetState == 3) {
			player.start();
		} else if (!player.isPlaying() && (seekToPosition != 0 || player.getCurrentPosition() > 0)) {
			if (player.mediaController != null) {
				player.mediaController.show(0);
			}
		}
	}
}
