package de.belvaria.MyClassSchedule;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Time point at which a notification is delivered to the user.
 * A reminder is uniquely identified by the UUID
 * A reminder is also associated with another object through its UUID
 */
public class Reminder extends SyncEntity
{
    public long time;               ///< Reminder time
    public long dateTime;           ///< Reminder date and time
    public long type;               ///< Reminder type
    public boolean delivered;       ///< Whether the reminder message has been delivered already
    public String associationUuid;  ///< This is the UUID referring to the associated object

    /**
     * Leaves every field at its default: id 0, uuid null, delivered false.
     */
    public Reminder()
    {

    }

    public Reminder(Cursor cursor)
    {
        super(cursor);
        this.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
        this.dateTime = cursor.getLong(cursor.getColumnIndexOrThrow("date_time"));
        // The column "has_been_delivered" maps to delivered. Any positive value counts as true.
        this.delivered = (cursor.getInt(cursor.getColumnIndexOrThrow("has_been_delivered")) > 0);
        this.type = cursor.getLong(cursor.getColumnIndexOrThrow("type"));
        this.associationUuid = cursor.getString(cursor.getColumnIndexOrThrow("association_uuid"));
    }

    @Override
    public final ContentValues toContentValues()
    {
        // Only reminder columns. The shared sync columns come from toFullContentValues.
        ContentValues cv = super.toContentValues();
        cv.put("time", this.time);
        cv.put("date_time", this.dateTime);
        cv.put("has_been_delivered", this.delivered);
        cv.put("type", this.type);
        cv.put("association_uuid", this.associationUuid);
        return cv;
    }
}
