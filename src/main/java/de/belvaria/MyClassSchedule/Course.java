/*
 * Maps one course row: the constructor reads name and color columns from a cursor positioned on
 * that row, and toContentValues writes those same four columns back, leaving uuid and sync columns
 * to SyncEntity.
 */
package de.belvaria.MyClassSchedule;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A course can have multiple lessons assigned.
 * A course is uniquely identified by the UUID.
 */
public class Course extends SyncEntity
{
    public float colorSaturation;
    public long color;
    public long colorPosition;
    public String name;

    public Course(Cursor cursor)
    {
        super(cursor);
        // getColumnIndexOrThrow throws IllegalArgumentException if the query did not select a
        // column, so callers must project all of these plus the SyncEntity columns.
        this.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        this.color = cursor.getLong(cursor.getColumnIndexOrThrow("color"));
        this.colorPosition = cursor.getLong(cursor.getColumnIndexOrThrow("color_position"));
        this.colorSaturation = cursor.getFloat(cursor.getColumnIndexOrThrow("color_saturation"));
    }

    @Override
    public final ContentValues toContentValues()
    {
        ContentValues cv = super.toContentValues();
        cv.put("name", this.name);
        cv.put("color", this.color);
        cv.put("color_position", this.colorPosition);
        cv.put("color_saturation", this.colorSaturation);
        return cv;
    }
}
