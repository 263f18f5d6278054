package com.gallatro.player;

import android.media.MediaPlayer;

import com.gallatro.Logger;

/**
 * This is invoked when the media player reports a change of the video size.<br>
 * <br>
 * The class only logs the event.<br>
 *
 */
final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

	/**
	 * Custom media player that uses instance of listener to catch events from element.
	 */
	final VideoPlayerView player;

	/**
	 * Creates listener for video size callback
	 * 
	 * @param player custom media player that is to be used in every callback
	 */
	VideoSizeListener(VideoPlayerView player) {
		this.player = player;
	}

	/**
	 * Callback that is invoked automatically by video player, when the video size has changed.
	 */
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// width and height are not stored here; SurfaceCallback.surfaceChanged sets videoWidth and
		// videoHeight from the surface size instead.
		Logger.trace();
	}
}
