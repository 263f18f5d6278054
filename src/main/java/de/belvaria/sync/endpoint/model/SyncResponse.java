package de.belvaria.sync.endpoint.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;
import com.google.api.client.util.Data;

import java.util.List;

/**
 * Model definition for SyncResponse.
 * 
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the synchronizationEndpoint.
 * </p>
 * 
 */
@SuppressWarnings("javadoc")
public final class SyncResponse extends com.google.api.client.json.GenericJson {

    /**
     * The Data Version the Server currently has
     * 
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long dataVersion;

    /**
     * The Data to be synced
     * 
     * The value may be {@code null}.
     */
    @Key
    private List<SyncDataItem> syncData;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long timestamp;

    static {
	Data.nullOf(SyncDataItem.class);
    }

    /**
     * The Data Version the Server currently has
     * 
     * @return value or {@code null} for none
     */
    public Long getDataVersion() {
	// This may be null. Check it before comparing it with a local version as a primitive.
	return dataVersion;
    }

    /**
     * The Data to be synced
     * 
     * @return value or {@code null} for none
     */
    public List<SyncDataItem> getSyncData() {
	// This may be null rather than empty. The stored list itself is returned, so edits to it
	// change this response.
	return syncData;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getTimestamp() {
	// This may be null. It is the only time value in the reply.
	return timestamp;
    }

}
