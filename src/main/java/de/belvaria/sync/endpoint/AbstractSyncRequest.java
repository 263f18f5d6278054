package de.belvaria.sync.endpoint;

import com.google.a.a.f.ad;

/**
 * SyncEndpoint request base class.
 */
@SuppressWarnings("javadoc")
public abstract class AbstractSyncRequest<T> extends com.google.a.a.b.d.a.c<T> {

    @ad
    private String alt;

    @ad
    private String fields;

    @ad
    private String key;

    /**
     * Sent as the "oauth_token" parameter.
     */
    @ad(a = "oauth_token")
    private String oauthToken;

    @ad
    private Boolean prettyPrint;

    @ad
    private String quotaUser;

    @ad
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

    /**
     * This routes the inherited setter through set(), so callers get AbstractSyncRequest<T> back
     * and can chain calls without casting.
     */
    @Override
    public final com.google.a.a.b.d.a.c c(String parameterName, Object value) {
	return set(parameterName, value);
    }

    public AbstractSyncRequest<T> set(String parameterName, Object value) {
	// The cast holds only while the superclass method returns this same request object.
	return (AbstractSyncRequest<T>) super.c(parameterName, value);
    }

}
