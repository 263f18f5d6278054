package com.gallatro.player;

import android.view.SurfaceHolder;

import com.gallatro.Logger;

/**
 * This is invoked when the media surface is created, changed or destroyed.<br>
 * <br>
 * The class tracks whether the surface is ready and resizes, opens or clears the video accordingly.<br>
 *
 */
final class SurfaceCallback implements SurfaceHolder.Callback {

	/**
	 * Custom media player that uses instance of listener to catch events from element.
	 */
	final VideoPlayerView player;

	/**
	 * Creates callback for surface changes.
	 * 
	 * @param player custom media player that is to be used in every callback
	 */
	SurfaceCallback(VideoPlayerView player) {
		this.player = player;
	}

	/**
	 * Callback that is invoked automatically when the surface has changed its size.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Logger.trace();
		// The surface size is stored before resizeVideo runs, so the resize uses the new surface
		// dimensions.
		player.videoWidth = width;
		player.videoHeight = height;
		VideoPlayerView.resizeVideo(player);
	}

	/**
	 * Callback that is invoked automatically by media player surface when surface is created.<br>
	 * <br>
	 * Opens the video, if opening is pending.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger.trace();

		// Set before openVideo. MediaPreparedListener returns without starting playback while this
		// flag is false.
		player.surfaceReady = true;

		if (player.openPending) {
			player.openVideo();
		}
	}

	/**
	 * Callback that is invoked automatically by media player surface when surface is destroyed.<br>
	 * <br>
	 * Hides the media controller and clears the surface of the player.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.trace();
		// after we return from this we can't use the surface any more
		player.surfaceReady = false;
		// The controller is hidden before the surface is cleared; surfaceCreated sets the flag
		// again.
		if (player.mediaController != null) {
			player.mediaController.hide();
		}
		VideoPlayerView.clearSurface(player);
	}
}
