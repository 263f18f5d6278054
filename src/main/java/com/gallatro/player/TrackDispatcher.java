package com.gallatro.player;

import com.gallatro.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends track events with an HTTP GET to their URL, one after another on a background thread.
 */
public final class TrackDispatcher {

	/** Attempts per event; count holds the failed ones. */
	static final int MAX_ATTEMPTS = 3;

	private static final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "TrackDispatcher");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Queues the event; it is sent off the calling thread.
	 */
	public static void dispatch(final TrackEvent event) {
		sender.execute(new Runnable() {
			@Override
			public void run() {
				send(event);
			}
		});
	}

	static void send(TrackEvent event) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(event.url).openConnection();
			try {
				connection.getResponseCode();
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			event.count++;
			if (event.count < MAX_ATTEMPTS) {
				dispatch(event);
			} else {
				Logger.logError("Track not sent: " + event.url, e);
			}
		}
	}
}
