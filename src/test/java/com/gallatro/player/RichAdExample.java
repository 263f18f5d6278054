package com.gallatro.player;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.io.File;
import java.time.Duration;

/**
 * Example (README): plays a 5-second video ad from a local file under Robolectric, with its tracks
 * going to a listener on 127.0.0.1, and prints the tracks that arrived. Run it with
 * mvn -o test -Dtest=RichAdExample
 */
@RunWith(RobolectricTestRunner.class)
public class RichAdExample {
	@Test
	public void playAnAd() throws Exception {
		TrackServer server = new TrackServer();
		// Robolectric's MediaPlayer does not decode the file; MediaInfo says how long it plays.
		File video = File.createTempFile("video-ad", ".mp4");
		video.deleteOnExit();
		RichMediaAd ad = server.ad(1, Uri.fromFile(video).toString());
		System.out.println("Ad: " + ad);
		RichAdActivity activity = TrackServer.play(ad, new MediaInfo(5000, 0));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
		server.await("/complete");
		System.out.println("Finished: " + activity.isFinishing() + ", result code " + shadowOf(activity).getResultCode());
		System.out.println("Tracks received on " + server.url("/") + ": " + server.paths);
		server.stop();
	}
}
