package de.belvaria.sync.endpoint.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for DeviceInfo.
 * 
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the synchronizationEndpoint.
 * </p>
 * 
 */
@SuppressWarnings("javadoc")
public final class DeviceInfo extends com.google.api.client.json.GenericJson {

    /**
     * The database version of the app.
     * 
     * The value may be {@code null}.
     */
    @Key
    private Integer databaseVersion;

    /**
     * The device's unique identifier
     * 
     * The value may be {@code null}.
     */
    @Key
    private String deviceUUID;

    /**
     * Client Identifier for Google Cloud Messaging
     * 
     * The value may be {@code null}.
     */
    @Key
    private String gcmkey;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long timestamp;

    /**
     * The database version of the app.
     * 
     * @param databaseVersion
     *            databaseVersion or {@code null} for none
     */
    public DeviceInfo setDatabaseVersion(Integer databaseVersion) {
	// Null is allowed. Returning this lets the device details be set in one chain.
	this.databaseVersion = databaseVersion;
	return this;
    }

    /**
     * The device's unique identifier
     * 
     * @param deviceUUID
     *            deviceUUID or {@code null} for none
     */
    public DeviceInfo setDeviceUUID(String deviceUUID) {
	// This is stored as given, with no check of format or uniqueness.
	this.deviceUUID = deviceUUID;
	return this;
    }

    /**
     * Client Identifier for Google Cloud Messaging
     * 
     * @param gcmkey
     *            gcmkey or {@code null} for none
     */
    public DeviceInfo setGcmkey(String gcmkey) {
	// This is stored as given. An empty or null key is not rejected here.
	this.gcmkey = gcmkey;
	return this;
    }

    /**
     * @param timestamp
     *            timestamp or {@code null} for none
     */
    public DeviceInfo setTimestamp(Long timestamp) {
	// This is stored unchanged. Nothing here fixes its unit or clock, so sender and reader must
	// agree on both.
	this.timestamp = timestamp;
	return this;
    }

}
