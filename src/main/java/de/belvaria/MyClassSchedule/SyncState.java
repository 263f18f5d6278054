/*
 * Holds the sync bookkeeping row: last local sync time, last server time and data version. It
 * extends Entity, not SyncEntity, so it has no uuid or sync timestamps.
 */
package de.belvaria.MyClassSchedule;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Stores the state of the sync process.
 */
public final class SyncState extends Entity
{
    public long lastSyncTime;
    public long lastSyncServerTime;
    public long lastSyncDataVersion;

    public SyncState(Cursor cursor)
    {
        super(cursor);
        this.lastSyncTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_sync_time"));
        this.lastSyncServerTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_sync_server_time"));
        this.lastSyncDataVersion = cursor.getLong(cursor.getColumnIndexOrThrow("last_sync_data_version"));
    }

    /**
     * The id is not included, since Entity.toContentValues starts empty; a caller updating this
     * row has to select it by id itself.
     */
    @Override
    public final ContentValues toContentValues()
    {
        ContentValues cv = super.toContentValues();
        cv.put("last_sync_time", this.lastSyncTime);
        cv.put("last_sync_server_time", this.lastSyncServerTime);
        cv.put("last_sync_data_version", this.lastSyncDataVersion);
        return cv;
    }
}
