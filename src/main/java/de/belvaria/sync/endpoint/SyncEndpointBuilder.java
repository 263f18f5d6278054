package de.belvaria.sync.endpoint;

import com.google.a.a.c.ab;
import com.google.a.a.c.v;

/**
 * Builder for {@link SyncEndpoint}.
 */
public final class SyncEndpointBuilder extends com.google.a.a.b.d.a.b_2 {

	/**
	 * Returns an instance of a new builder.
	 * 
	 * @param transport HTTP transport
	 * @param jsonFactory JSON factory
	 * @param httpRequestInitializer HTTP request initializer or {@code null} for none
	 */
	public SyncEndpointBuilder(ab transport, com.google.a.a.d.d jsonFactory, v httpRequestInitializer) {
		// The root URL and service path are fixed here. Each request's path, such as "clearData",
		// is resolved relative to them.
		super(transport, jsonFactory, "https://api-host.example/_ah/api/", "synchronizationEndpoint/v1/",
				httpRequestInitializer);
	}

	/** Builds a new instance of {@link SyncEndpoint}. */
	public SyncEndpoint build() {
		// The builder itself is passed on, so settings made before build() are what the endpoint
		// keeps.
		return new SyncEndpoint(this);
	}
}
