/*
 * Applied to each request of a client built by SyncClientConfigurer: when the root url is not
 * https, GZIP content is disabled; otherwise requests are left unchanged.
 */
package de.belvaria.MyClassSchedule.sync;

import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;

final class HttpsRequestInitializer implements GoogleClientRequestInitializer {
	
	private final boolean https;

	HttpsRequestInitializer(boolean https) {
		this.https = https;
	}

	@Override
	public final void initialize(AbstractGoogleClientRequest<?> request) {
		if (!https) {
			// over plain http; disable GZIP content
			request.setDisableGZipContent(true);
		}
	}
	
}
