package de.belvaria.sync.endpoint.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;
import com.google.api.client.util.Data;

import java.util.List;

/**
 * Model definition for ClientSyncRequest.
 * 
 * 
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the synchronizationEndpoint.
 * </p>
 * 
 */
@SuppressWarnings("javadoc")
public final class ClientSyncRequest extends com.google.api.client.json.GenericJson {

    /**
     * The Data Version the Client currently has
     * 
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long dataVersion;

    /**
     * Info about the current device.
     * 
     * The value may be {@code null}.
     */
    @Key
    private DeviceInfo deviceInfo;

    /**
     * The last known Sync Timestamp from the Server
     * 
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long lastSyncServerTime;

    /**
     * The Data to be synced
     * 
     * The value may be {@code null}.
     */
    @Key
    private List<SyncDataItem> syncData;

    static {
	// This runs once when the class loads, before any instance is built or read. SyncResponse does
	// the same for the same item class.
	Data.nullOf(SyncDataItem.class);
    }

    /**
     * The Data Version the Client currently has
     * 
     * @param dataVersion
     *            dataVersion or {@code null} for none
     */
    public ClientSyncRequest setDataVersion(Long dataVersion) {
	// Null is allowed here. Every setter returns this, so a request can be built in one chain.
	this.dataVersion = dataVersion;
	return this;
    }

    /**
     * Info about the current device.
     * 
     * @param deviceInfo
     *            deviceInfo or {@code null} for none
     */
    public ClientSyncRequest setDeviceInfo(DeviceInfo deviceInfo) {
	this.deviceInfo = deviceInfo;
	return this;
    }

    /**
     * The last known Sync Timestamp from the Server
     * 
     * @param lastSyncServerTime
     *            lastSyncServerTime or {@code null} for none
     */
    public ClientSyncRequest setLastSyncServerTime(Long lastSyncServerTime) {
	// This is stored unchanged. Nothing here checks it against dataVersion or the current time.
	this.lastSyncServerTime = lastSyncServerTime;
	return this;
    }

    /**
     * The Data to be synced
     * 
     * @param syncData
     *            syncData or {@code null} for none
     */
    public ClientSyncRequest setSyncData(List<SyncDataItem> syncData) {
	// The list is kept by reference, not copied, so the caller's later edits show up in this
	// request. Null and empty are both accepted.
	this.syncData = syncData;
	return this;
    }

}
