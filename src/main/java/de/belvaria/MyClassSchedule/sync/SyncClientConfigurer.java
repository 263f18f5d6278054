package de.belvaria.MyClassSchedule.sync;

import android.content.Context;

import com.google.api.client.googleapis.services.AbstractGoogleClient;

public final class SyncClientConfigurer {

	public static <B extends AbstractGoogleClient.Builder> B configureClient(Context context, B b) {
		if (context.getPackageName().toLowerCase().endsWith("dev")) {
			b.setRootUrl("http://"+"192.168.1.105"+":8888/_ah/api/");
		}
		boolean https = b.getRootUrl().startsWith("https:");
		b.setGoogleClientRequestInitializer(new HttpsRequestInitializer(https));
		return b;
	}
}
