package de.belvaria.MyClassSchedule;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A term is a time segment. It has a start and end date.
 * A term is uniquely identified by the UUID.
 */
public class Term extends SyncEntity
{
    public String name;
    public long startDate;
    public long endDate;
    public boolean shifted;

    public Term(Cursor cursor)
    {
        super(cursor);
        this.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        this.startDate = cursor.getLong(cursor.getColumnIndexOrThrow("start_date"));
        this.endDate = cursor.getLong(cursor.getColumnIndexOrThrow("end_date"));
        // The column is named "shift" and is read into shifted. Any positive value counts as true.
        this.shifted = (cursor.getInt(cursor.getColumnIndexOrThrow("shift")) > 0);
    }

    @Override
    public final ContentValues toContentValues()
    {
        ContentValues cv = super.toContentValues();
        cv.put("name", this.name);
        cv.put("start_date", this.startDate);
        cv.put("end_date", this.endDate);
        // Written back under the same "shift" column name it was read from.
        cv.put("shift", this.shifted);
        return cv;
    }
}
