package com.gallatro.player;

import android.content.Intent;
import android.view.SurfaceHolder;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test support: an HTTP listener on 127.0.0.1 that records the paths of the tracks it receives, and
 * the ad whose tracks go to it.
 */
final class TrackServer {
	final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	TrackServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			paths.add(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Waits up to 5 s for the path to arrive. */
	void await(String path) throws InterruptedException {
		for (int i = 0; i < 500 && !paths.contains(path); i++) {
			Thread.sleep(10);
		}
	}

	void stop() {
		server.stop(0);
	}

	/** An ad of the type with a video at videoUrl and an interstitial page, tracked here. */
	RichMediaAd ad(int type, String videoUrl) {
		VideoAd video = new VideoAd();
		video.videoUrl = videoUrl;
		video.tracks.impressionUrls.add(url("/impression"));
		video.tracks.clickUrls.add(url("/click"));
		video.tracks.completionUrls.add(url("/complete"));
		InterstitialAd interstitial = new InterstitialAd();
		interstitial.url = url("/page");
		interstitial.duration = 200;
		interstitial.tracks.impressionUrls.add(url("/page-impression"));
		RichMediaAd ad = new RichMediaAd();
		ad.setType(type);
		ad.setVideo(video);
		ad.setInterstitial(interstitial);
		ad.setTimestamp(System.currentTimeMillis());
		return ad;
	}

	/** Starts the video pass of the ad with every video playing as info describes, and gives it a surface. */
	static RichAdActivity play(RichMediaAd ad, ShadowMediaPlayer.MediaInfo info) {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> info);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RichAdActivity.class);
		intent.putExtra("RICH_AD_DATA", ad);
		intent.putExtra("RICH_AD_TYPE", 1);
		RichAdActivity activity = Robolectric.buildActivity(RichAdActivity.class, intent).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(activity.videoView)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		return activity;
	}
}
