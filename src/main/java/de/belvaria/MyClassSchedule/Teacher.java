/*
 * Maps one teacher row: the constructor reads name, office, office hours and contact columns from
 * a positioned cursor, and toContentValues writes them back under the same keys. Only these six
 * columns are added; uuid and sync columns come from SyncEntity, whose toFullContentValues adds
 * them.
 */
package de.belvaria.MyClassSchedule;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A teacher is associated with a lesson.
 * A teacher is uniquely identified by the UUID.
 */
public class Teacher extends SyncEntity
{
    public String name;
    public String office;
    public String officeHours;
    public String phone;
    public String mail;
    public String website;

    public Teacher(Cursor cursor)
    {
        super(cursor);
        // Every field is a String taken as stored; cursor.getString returns null for a NULL
        // column, so each field may be null.
        this.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        this.office = cursor.getString(cursor.getColumnIndexOrThrow("office"));
        this.officeHours = cursor.getString(cursor.getColumnIndexOrThrow("office_hours"));
        this.phone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
        this.mail = cursor.getString(cursor.getColumnIndexOrThrow("mail"));
        this.website = cursor.getString(cursor.getColumnIndexOrThrow("website"));
    }

    @Override
    public final ContentValues toContentValues()
    {
        // This starts from Entity's empty set, because SyncEntity does not override
        // toContentValues.
        ContentValues cv = super.toContentValues();
        cv.put("name", this.name);
        cv.put("office", this.office);
        cv.put("office_hours", this.officeHours);
        cv.put("phone", this.phone);
        cv.put("mail", this.mail);
        cv.put("website", this.website);
        return cv;
    }
}
