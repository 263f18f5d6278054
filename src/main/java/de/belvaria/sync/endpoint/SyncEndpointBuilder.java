package de.belvaria.sync.endpoint;

import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;

/**
 * Builder for {@link SyncEndpoint}.
 */
public final class SyncEndpointBuilder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

	/**
	 * Returns an instance of a new builder.
	 * 
	 * @param transport HTTP transport
	 * @param jsonFactory JSON factory
	 * @param httpRequestInitializer HTTP request initializer or {@code null} for none
	 */
	public SyncEndpointBuilder(HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
		// The root URL and service path are fixed here. Each request's path, such as "clearData",
		// is resolved relative to them.
		super(transport, jsonFactory, "https://api-host.example/_ah/api/", "synchronizationEndpoint/v1/",
				httpRequestInitializer, false);
	}

	/** Builds a new instance of {@link SyncEndpoint}. */
	public SyncEndpoint build() {
		// The builder itself is passed on, so settings made before build() are what the endpoint
		// keeps.
		return new SyncEndpoint(this);
	}
}
