/*
 * Adds the synchronization columns (uuid, created and updated times, deleted flag) to a row-backed
 * entity. Subclasses' toContentValues write only their own columns, while toFullContentValues
 * builds on that result and adds id and sync columns for a complete row.
 */
package de.belvaria.MyClassSchedule;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Parent class for all entity classes. Adds default fields for applications with server synchronization.
 */
public class SyncEntity extends Entity
{
    public String uuid;
    protected long createdAt;
    protected long updatedAt;
    protected boolean deleted;

    public SyncEntity() { }

    public SyncEntity(Cursor cursor)
    {
        super(cursor);
        this.uuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"));
        this.createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("created_at"));
        this.updatedAt = cursor.getLong(cursor.getColumnIndexOrThrow("updated_at"));
        // Any positive stored value marks the row deleted.
        this.deleted = (cursor.getInt(cursor.getColumnIndexOrThrow("is_deleted")) > 0);
    }

    public final ContentValues toFullContentValues()
    {
        // toContentValues is dispatched to the subclass, so the result holds its columns first;
        // the puts below replace any same-named keys.
        ContentValues cv = toContentValues();
        cv.put("_id", this.id);
        cv.put("uuid", this.uuid);
        cv.put("created_at", this.createdAt);
        cv.put("updated_at", this.updatedAt);
        cv.put("is_deleted", this.deleted);
        return cv;
    }
}
