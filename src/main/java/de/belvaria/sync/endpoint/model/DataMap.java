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
public final class DataMap extends com.google.api.client.json.GenericJson {

    @Override
    public DataMap set(String key, Object value) {
	// The cast relies on the superclass returning this same map.
	return (DataMap) super.set(key, value);
    }

}
