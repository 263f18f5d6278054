package de.belvaria.sync.endpoint;

import com.google.api.client.util.Key;

/**
 * SyncEndpoint request base class.
 */
@SuppressWarnings("javadoc")
public abstract class AbstractSyncRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

    @Key
    private String alt;

    @Key
    private String fields;

    @Key
    private String key;

    /**
     * Sent as the "oauth_token" parameter.
     */
    @Key("oauth_token")
    private String oauthToken;

    @Key
    private Boolean prettyPrint;

    @Key
    private String quotaUser;

    @Key
    private String userIp;

    /**
     * @param client
     *            the endpoint client
     * @param requestMethod
     *            HTTP Request method
     * @param uriTemplate
     *            URI template for the path relative to the base URL
     * @param content
     *            the request content
     * @param responseClass
     *            response class to parse into
     */
    public AbstractSyncRequest(SyncEndpoint client, String requestMethod, String uriTemplate, Object content, Class<T> responseClass) {
	// Subclasses pass the HTTP method and a path relative to the base URL, not a full URL.
	super(client, requestMethod, uriTemplate, content, responseClass);
    }

    @Override
    public AbstractSyncRequest<T> set(String parameterName, Object value) {
	// The cast holds only while the superclass method returns this same request object.
	return (AbstractSyncRequest<T>) super.set(parameterName, value);
    }

}
