package com.gallatro.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import com.gallatro.Logger;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Surface that plays a video with a MediaPlayer, like the platform's VideoView.<br>
 * <br>
 * States (currentState, targetState): -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
 */
public class VideoPlayerView extends SurfaceView implements MediaController.MediaPlayerControl {

	int currentState = 0;
	int targetState = 0;
	int bufferPercentage;
	MediaController mediaController;
	MediaPlayer mediaPlayer;
	MediaPlayer.OnCompletionListener onCompletionListener;
	MediaPlayer.OnErrorListener onErrorListener;
	MediaPlayer.OnInfoListener onInfoListener;
	MediaPlayer.OnPreparedListener onPreparedListener;
	/** Position to seek to once prepared, 0 for none. */
	int seekWhenPrepared;
	boolean surfaceReady;
	/** A video waits for the surface to be opened. */
	boolean openPending;
	/** Size of the surface, which resizeVideo sets to the size of the video. */
	int videoWidth;
	int videoHeight;
	/** Runs the time events. */
	Handler handler = new Handler();
	/** Opened to stop the position polling. */
	ConditionVariable stopCondition = new ConditionVariable();
	/** Second of the video to the listeners that fire at it. */
	Hashtable<Integer, Vector<TimeEventListener>> timeEvents = new Hashtable<Integer, Vector<TimeEventListener>>();

	private Uri uri;
	private Thread pollThread;

	public VideoPlayerView(Context context) {
		super(context);
		getHolder().addCallback(new SurfaceCallback(this));
	}

	public void setVideoURI(Uri uri) {
		this.uri = uri;
		seekWhenPrepared = 0;
		openPending = true;
		openVideo();
		requestLayout();
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		onErrorListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		onInfoListener = listener;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setMediaController(MediaController controller) {
		if (mediaController != null) {
			mediaController.hide();
		}
		mediaController = controller;
		attachMediaController();
	}

	/**
	 * Calls the listener once when playback reaches the given second.
	 */
	public void addTimeEvent(int second, TimeEventListener listener) {
		Vector<TimeEventListener> listeners = timeEvents.get(second);
		if (listeners == null) {
			listeners = new Vector<TimeEventListener>();
			timeEvents.put(second, listeners);
		}
		listeners.add(listener);
	}

	/**
	 * Opens the video in a new MediaPlayer once there is a surface; until then openPending stays set.
	 */
	void openVideo() {
		if (uri == null || !surfaceReady) {
			return;
		}
		release(false);
		openPending = false;
		if (pollThread == null) {
			pollThread = new Thread(new PositionPollTask(this), "PositionPoll");
			pollThread.setDaemon(true);
			pollThread.start();
		}
		MediaErrorListener errorListener = new MediaErrorListener(this);
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));
			mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
			mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnInfoListener(new MediaInfoListener(this));
			mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
			bufferPercentage = 0;
			mediaPlayer.setDataSource(getContext(), uri);
			mediaPlayer.setDisplay(getHolder());
			mediaPlayer.prepareAsync();
			currentState = 1;
			attachMediaController();
		} catch (Exception e) {
			Logger.logError("Cannot open video " + uri + ": " + e, e);
			errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void attachMediaController() {
		if (mediaPlayer != null && mediaController != null) {
			mediaController.setMediaPlayer(this);
			mediaController.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
			mediaController.setEnabled(isInPlaybackState());
		}
	}

	private void release(boolean clearTargetState) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = 0;
			if (clearTargetState) {
				targetState = 0;
			}
		}
	}

	/**
	 * Stops and releases the player and ends the position polling.
	 */
	public void stopPlayback() {
		release(true);
		openPending = false;
		stopCondition.open();
	}

	/**
	 * Sets the surface and the stored size to the size of the video, which surfaceChanged then reports back.
	 */
	static void resizeVideo(VideoPlayerView player) {
		if (player.mediaPlayer == null) {
			return;
		}
		int width = player.mediaPlayer.getVideoWidth();
		int height = player.mediaPlayer.getVideoHeight();
		if (width > 0 && height > 0 && (width != player.videoWidth || height != player.videoHeight)) {
			player.videoWidth = width;
			player.videoHeight = height;
			player.getHolder().setFixedSize(width, height);
			player.requestLayout();
		}
	}

	/**
	 * Releases the player when the surface is gone; the video opens again, and plays on if it was
	 * to play, when a new surface is created.
	 */
	static void clearSurface(VideoPlayerView player) {
		player.release(false);
		player.openPending = player.uri != null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Keeps the video's aspect ratio inside the given space.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if (videoWidth > 0 && videoHeight > 0) {
			if (videoWidth * height > width * videoHeight) {
				height = width * videoHeight / videoWidth;
			} else {
				width = height * videoWidth / videoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	private boolean isInPlaybackState() {
		return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
	}

	@Override
	public void start() {
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = 3;
		}
		targetState = 3;
	}

	@Override
	public void pause() {
		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			currentState = 4;
		}
		targetState = 4;
	}

	@Override
	public int getDuration() {
		return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
	}

	@Override
	public int getCurrentPosition() {
		return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public void seekTo(int msec) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = msec;
		}
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return mediaPlayer != null ? bufferPercentage : 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getAudioSessionId() {
		return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
	}
}
