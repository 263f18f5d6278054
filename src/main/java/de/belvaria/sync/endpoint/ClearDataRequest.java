package de.belvaria.sync.endpoint;

import de.belvaria.sync.endpoint.model.DeviceInfo;

/**
 * SyncEndpoint request for the {@link SyncEndpoint#clearData(DeviceInfo)} method.
 */
@SuppressWarnings("javadoc")
public final class ClearDataRequest extends AbstractSyncRequest<Void> {

    /**
     * The endpoint this request belongs to.
     */
    final SyncEndpoint endpoint;

    /**
     * Create a request for the method "clearData".
     * 
     * @param content the {@link de.belvaria.sync.endpoint.model.DeviceInfo}
     */
    protected ClearDataRequest(SyncEndpoint endpoint, DeviceInfo content) {
	// With Void as the response type, the result can only be null. Callers learn only whether the
	// POST succeeded.
	super(endpoint, "POST", "clearData", content, Void.class);
	this.endpoint = endpoint;
    }

}
