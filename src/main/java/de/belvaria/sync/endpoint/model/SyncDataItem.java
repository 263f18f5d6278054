package de.belvaria.sync.endpoint.model;

import com.google.api.client.util.Key;

/**
 * Model definition for SyncDataItem.
 * 
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the synchronizationEndpoint.
 * </p>
 * 
 */
@SuppressWarnings("javadoc")
public final class SyncDataItem extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private DataMap data;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String type;

    /**
     * @return value or {@code null} for none
     */
    public DataMap getData() {
	// This may be null. Nothing here ties the shape of data to type.
	return data;
    }

    /**
     * @param data
     *            data or {@code null} for none
     */
    public SyncDataItem setData(DataMap data) {
	// The map is kept by reference, so later edits to it reach this item.
	this.data = data;
	return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getType() {
	return type;
    }

    /**
     * @param type
     *            type or {@code null} for none
     */
    public SyncDataItem setType(String type) {
	// Any string is accepted, including null.
	this.type = type;
	return this;
    }

}
