package de.belvaria.sync.endpoint;

import de.belvaria.sync.endpoint.model.ClientSyncRequest;
import de.belvaria.sync.endpoint.model.SyncResponse;

/**
 * SyncEndpoint request for the {@link SyncEndpoint#uploadClientChanges(ClientSyncRequest)} method.
 */
@SuppressWarnings("javadoc")
public final class UploadClientChangesRequest extends AbstractSyncRequest<SyncResponse> {

    /**
     * The endpoint this request belongs to.
     */
    final SyncEndpoint endpoint;

    /**
     * Create a request for the method "uploadClientChanges".
     * 
     * @param content the {@link de.belvaria.sync.endpoint.model.ClientSyncRequest}
     */
    protected UploadClientChangesRequest(SyncEndpoint endpoint, ClientSyncRequest content) {
	// The body is the ClientSyncRequest. The reply is parsed into SyncResponse, which brings back
	// the server's dataVersion, items and timestamp.
	super(endpoint, "POST", "uploadClientChanges", content, SyncResponse.class);
	this.endpoint = endpoint;
    }

}
