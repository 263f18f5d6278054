/*
 * Sets the root url and request initializer on a Google API client builder: a package name ending
 * in "dev" selects a fixed local http endpoint, and a syncRootUrl preference overrides both.
 */
package de.belvaria.MyClassSchedule.sync;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.api.client.googleapis.services.AbstractGoogleClient;

public final class SyncClientConfigurer {

	public static <B extends AbstractGoogleClient.Builder> B configureClient(Context context, B builder) {
		if (context.getPackageName().toLowerCase().endsWith("dev")) {
			builder.setRootUrl("http://"+"192.168.1.105"+":8888/_ah/api/");
		}
		String rootUrl = PreferenceManager.getDefaultSharedPreferences(context).getString("syncRootUrl", null);
		if (rootUrl != null) {
			builder.setRootUrl(rootUrl);
		}
		// Checked on the final url, so an "http:" syncRootUrl gets GZIP disabled.
		boolean https = builder.getRootUrl().startsWith("https:");
		builder.setGoogleClientRequestInitializer(new HttpsRequestInitializer(https));
		return builder;
	}
}
