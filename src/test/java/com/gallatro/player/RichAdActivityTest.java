/*
 * Robolectric tests that play an ad in RichAdActivity through TrackServer.play and check two
 * things: which track paths reach the local HTTP listener, and how the activity finishes. Each
 * MediaInfo tells the shadow MediaPlayer how long the clip runs. Main-looper time is moved forward
 * with idleFor so playback progresses. Requests reach the listener apart from the test thread, so
 * each check first waits in server.await for the path it expects.
 */
package com.gallatro.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View.MeasureSpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RichAdActivityTest {
	private TrackServer server;

	@Before
	public void startServer() throws Exception {
		// A new listener for each test, so server.paths only holds that test's tracks.
		server = new TrackServer();
	}

	@After
	public void stopServer() {
		// Runs after every test, even a failed one, so the listener is closed.
		server.stop();
	}

	@Test
	public void playingToTheEndSendsImpressionAndCompletionOnceAndFinishesOk() throws Exception {
		// A clip of 3000 ms with no preparation delay.
		RichAdActivity activity = TrackServer.play(server.ad(1, "file:///ads/a.mp4"), new MediaInfo(3000, 0));
		// 3500 ms of looper time passes the 3000 ms end, so completion fires.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
		server.await("/complete");
		// one dispatcher thread sends in order, so nothing queued before the completion is missing
		assertEquals(Arrays.asList("/impression", "/complete"), server.paths);
		// The type-1 ad ends with RESULT_OK and starts no follow-up activity.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aClickSendsTheClickTracks() throws Exception {
		RichAdActivity activity = TrackServer.play(server.ad(1, "file:///ads/a.mp4"), new MediaInfo(3000, 0));
		// At 1000 ms the clip is still playing when it is clicked.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
		activity.videoView.performClick();
		server.await("/click");
		assertEquals(Arrays.asList("/impression", "/click"), server.paths);
		// A click does not end the ad.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aPlayerErrorFinishesWithoutCompletionTracks() throws Exception {
		MediaInfo info = new MediaInfo(3000, 0);
		// The shadow player raises MEDIA_ERROR_UNKNOWN 1000 ms into the clip.
		info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		RichAdActivity activity = TrackServer.play(server.ad(1, "file:///ads/a.mp4"), info);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		// A missing completion cannot be awaited. Instead, a marker event goes through the same
		// in-order dispatcher, and once "/last" has arrived, everything queued before it has been
		// sent.
		TrackEvent last = new TrackEvent();
		last.url = server.url("/last");
		TrackDispatcher.dispatch(last);
		server.await("/last");
		assertEquals(Arrays.asList("/impression", "/last"), server.paths);
	}

	@Test
	public void aType3AdFollowsWithItsInterstitialPass() throws Exception {
		// Type 3 is the case that is followed by an interstitial pass.
		RichMediaAd ad = server.ad(3, "file:///ads/a.mp4");
		RichAdActivity activity = TrackServer.play(ad, new MediaInfo(3000, 0));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The follow-up restarts RichAdActivity as type 2 with the same ad object.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RichAdActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("RICH_AD_TYPE", 0));
		assertEquals(ad, next.getSerializableExtra("RICH_AD_DATA"));

		// Builds the second pass from the recorded intent, as Android would start it.
		RichAdActivity second = Robolectric.buildActivity(RichAdActivity.class, next).setup().get();
		assertEquals(server.url("/page"), shadowOf(second.interstitialView).getLastLoadedUrl());
		server.await("/page-impression");
		// the page closes itself with RESULT_OK after its duration, on a timer thread
		for (int i = 0; i < 200 && !second.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
		assertTrue(server.paths.contains("/page-impression"));
	}

	@Test
	public void aResizedSurfaceKeepsTheVideosAspectRatio() throws Exception {
		RichAdActivity activity = TrackServer.play(server.ad(1, "file:///ads/a.mp4"), new MediaInfo(3000, 0));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		// The shadow player decodes nothing, so the video size is set on it directly: 320×240, a
		// 4:3 ratio.
		ReflectionHelpers.setField(shadowOf(activity.videoView.mediaPlayer), "videoWidth", 320);
		ReflectionHelpers.setField(shadowOf(activity.videoView.mediaPlayer), "videoHeight", 240);
		new SurfaceCallback(activity.videoView).surfaceChanged(activity.videoView.getHolder(), 0, 500, 100);
		// Measured within 1000×1000, the width takes 1000 and the height follows the ratio: 1000 ×
		// 240 / 320 = 750.
		int spec = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST);
		activity.videoView.measure(spec, spec);
		assertEquals(750, activity.videoView.getMeasuredHeight());
	}
}
