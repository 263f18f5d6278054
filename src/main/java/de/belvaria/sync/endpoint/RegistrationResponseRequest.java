package de.belvaria.sync.endpoint;

import de.belvaria.sync.endpoint.model.DeviceInfo;
import de.belvaria.sync.endpoint.model.RegistrationResponse;

/**
 * SyncEndpoint request for the {@link SyncEndpoint#registrationResponse(DeviceInfo)} method.
 */
@SuppressWarnings("javadoc")
public final class RegistrationResponseRequest extends AbstractSyncRequest<RegistrationResponse> {

    /**
     * The endpoint this request belongs to.
     */
    final SyncEndpoint endpoint;

    /**
     * Create a request for the method "registrationresponse".
     * 
     * @param content the {@link de.belvaria.sync.endpoint.model.DeviceInfo}
     */
    protected RegistrationResponseRequest(SyncEndpoint endpoint, DeviceInfo content) {
	// The path is all lower case, unlike the Java method name. Changing it changes the URL that is
	// requested.
	super(endpoint, "POST", "registrationresponse", content, RegistrationResponse.class);
	this.endpoint = endpoint;
    }

}
