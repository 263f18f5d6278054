package com.gallatro.player;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Timer;

/**
 * Shows a rich media ad full-screen.<br>
 * <br>
 * Extras: RICH_AD_DATA, the RichMediaAd; RICH_AD_TYPE, the pass: 1 plays the ad's video, 2 shows its
 * interstitial page. The video pass ends with RESULT_OK when the video has played to its end; closing
 * or a player error ends it without a result.
 */
public class RichAdActivity extends Activity implements MediaPlayer.OnErrorListener, View.OnClickListener {

	TrackData trackData;
	int displayMode;
	RichMediaAd richMediaAd;
	/** Passed to applyAnimation when the follow-up pass starts. */
	int offsetX;
	int offsetY;
	View bannerView;
	InterstitialView interstitialView;
	VideoPlayerView videoView;
	FixedSizeImageView closeButton;
	WeakRefHandler handler;
	ReportCallback clickReporter;
	/** Runs the banner or the refresh of the pass. */
	Timer timer;
	/** Closes the interstitial pass after its duration. */
	Timer finishTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		richMediaAd = (RichMediaAd) getIntent().getSerializableExtra("RICH_AD_DATA");
		displayMode = getIntent().getIntExtra("RICH_AD_TYPE", 1);
		handler = new WeakRefHandler(this);
		clickReporter = new ClickTrackReporter(this);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		int match = ViewGroup.LayoutParams.MATCH_PARENT;
		if (displayMode == 1) {
			VideoAd video = richMediaAd.getVideo();
			trackData = video.tracks;
			videoView = new VideoPlayerView(this);
			videoView.handler = handler;
			videoView.setOnCompletionListener(new ActivityCompletionListener(this));
			videoView.setOnErrorListener(this);
			videoView.setOnClickListener(this);
			root.addView(videoView, new FrameLayout.LayoutParams(match, match, Gravity.CENTER));
			if (video.bannerUrl != null) {
				ImageView banner = new ImageView(this);
				banner.setImageURI(Uri.parse(video.bannerUrl));
				banner.setVisibility(View.GONE);
				banner.setOnClickListener(this);
				root.addView(banner, new FrameLayout.LayoutParams(match, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
				bannerView = banner;
			}
			videoView.setVideoURI(Uri.parse(video.videoUrl));
			videoView.start();
		} else {
			InterstitialAd interstitial = richMediaAd.getInterstitial();
			trackData = interstitial.tracks;
			interstitialView = new InterstitialView();
			interstitialView.loadUrl(interstitial.url);
			root.addView(interstitialView, new FrameLayout.LayoutParams(match, match));
			if (interstitial.duration > 0) {
				finishTimer = new Timer();
				finishTimer.schedule(new ResultFinishTask(this, this), interstitial.duration);
			}
		}
		closeButton = new FixedSizeImageView(this);
		closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		closeButton.setOnClickListener(this);
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		root.addView(closeButton, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
		setContentView(root);
		startTimers();
		new ImpressionTrackReporter(this).onTracksReady();
	}

	/**
	 * Schedules the banner of the video pass, or the next refresh of the interstitial pass.
	 */
	void startTimers() {
		int delay = -1;
		if (displayMode == 1) {
			if (bannerView != null) {
				delay = richMediaAd.getVideo().bannerDelay;
			}
		} else if (richMediaAd.getInterstitial().refreshInterval > 0) {
			delay = richMediaAd.getInterstitial().refreshInterval;
		}
		if (delay >= 0) {
			timer = new Timer();
			timer.schedule(displayMode == 1 ? new ShowBannerTask(this, this) : new RefreshTask(this), delay);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			releaseResources(this);
			finish();
		} else {
			clickReporter.onReport();
		}
	}

	/**
	 * A player error ends the pass without a result.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		releaseResources(this);
		finish();
		return true;
	}

	@Override
	protected void onDestroy() {
		releaseResources(this);
		super.onDestroy();
	}

	/**
	 * Nothing sends messages; the handler runs the player's time events, which it posts.
	 */
	void handleMessage(Message msg) {
	}

	/**
	 * Cancels the timer of the banner or refresh. Also called on that timer's own thread.
	 */
	static void resetTimers(RichAdActivity activity) {
		Timer timer = activity.timer;
		activity.timer = null;
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Stops the timers and the player.
	 */
	static void releaseResources(RichAdActivity activity) {
		resetTimers(activity);
		Timer finishTimer = activity.finishTimer;
		activity.finishTimer = null;
		if (finishTimer != null) {
			finishTimer.cancel();
		}
		if (activity.videoView != null) {
			activity.videoView.stopPlayback();
		}
	}

	/**
	 * Gives the activity just started from this one the ad's animation (an anim resource, 0 for the
	 * default transition). The transition takes no anchor, so x and y are not used.
	 */
	static void applyAnimation(RichAdActivity activity, int x, int y) {
		if (activity.richMediaAd.getAnimation() != 0) {
			activity.overridePendingTransition(activity.richMediaAd.getAnimation(), 0);
		}
	}

	/**
	 * The page of the interstitial pass. A followed link counts as a click.
	 */
	final class InterstitialView extends WebView {
		InterstitialView() {
			super(RichAdActivity.this);
			setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					clickReporter.onReport();
					return false;
				}
			});
		}

		/**
		 * Reloads the page and schedules the next refresh; called on the timer's thread.
		 */
		void refresh() {
			post(new Runnable() {
				@Override
				public void run() {
					if (!isFinishing()) {
						reload();
						startTimers();
					}
				}
			});
		}
	}
}
