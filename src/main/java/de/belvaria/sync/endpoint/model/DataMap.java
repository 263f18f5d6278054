package de.belvaria.sync.endpoint.model;

/**
 * Model definition for DataMap.
 * 
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the synchronizationEndpoint.
 * </p>
 * 
 */
@SuppressWarnings("javadoc")
public final class DataMap extends com.google.a.a.d.b_2 {

    /**
     * This overrides the inherited setter only to return DataMap through set(), so chained calls
     * keep the concrete type.
     */
    @Override
    public com.google.a.a.d.b_2 a(String key, Object value) {
	return set(key, value);
    }

    public DataMap set(String key, Object value) {
	// The cast relies on the superclass returning this same map.
	return (DataMap) super.a(key, value);
    }

}
