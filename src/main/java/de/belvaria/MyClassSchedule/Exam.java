/*
 * Maps one exam row to fields and back, and takes part in mixed sorting through SortableItem.
 * getId reports the due date, getSortKey the course UUID, and compareTo orders by date against
 * another item's getId. Column keys in the constructor and toContentValues must stay identical for
 * a round trip.
 */
package de.belvaria.MyClassSchedule;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * An exam has a due date
 * An exam is uniquely identified by the UUID
 * An exam is also associated with a course
 */
public class Exam extends SyncEntity implements SortableItem
{
    public String name;
    public long dateTime;
    public String courseUuid;
    public float mark;
    public boolean includeInAverage;
    public float weight;
    public String room;
    public String text;

    public Exam(Cursor cursor)
    {
        super(cursor);
        this.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        this.dateTime = cursor.getLong(cursor.getColumnIndexOrThrow("date_time"));
        this.courseUuid = cursor.getString(cursor.getColumnIndexOrThrow("course_uuid"));
        this.mark = cursor.getFloat(cursor.getColumnIndexOrThrow("mark"));
        this.weight = cursor.getFloat(cursor.getColumnIndexOrThrow("weight"));
        // Any positive stored value counts as included; 0 or a negative value counts as excluded.
        this.includeInAverage = (cursor.getInt(cursor.getColumnIndexOrThrow("include_in_average")) > 0);
        this.room = cursor.getString(cursor.getColumnIndexOrThrow("room"));
        this.text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
    }

    @Override
    public final ContentValues toContentValues()
    {
        ContentValues cv = super.toContentValues();
        cv.put("name", this.name);
        cv.put("date_time", this.dateTime);
        cv.put("course_uuid", this.courseUuid);
        cv.put("mark", this.mark);
        cv.put("weight", this.weight);
        // The flag is put as a Boolean, the counterpart of the int read in the constructor.
        cv.put("include_in_average", this.includeInAverage);
        cv.put("room", this.room);
        cv.put("text", this.text);
        return cv;
    }

    @Override
    public final long getId()
    {
        // This returns the due date, not the row id, because compareTo reads other.getId() as a
        // date. Homework does the same, so exams and homeworks sort together by date.
        return this.dateTime;
    }

    @Override
    public final String getName()
    {
        return this.name;
    }

    @Override
    public final String getSortKey()
    {
        return this.courseUuid;
    }

    @Override
    public int compareTo(SortableItem other)
    {
        // Long.compare avoids the overflow a subtraction of two timestamps could cause.
        return Long.compare(this.dateTime, other.getId());
    }
}
