/*
 * Maps one homework row to fields and back, and takes part in mixed sorting through SortableItem.
 * getId reports the due date, getName the text, getSortKey the course UUID, and compareTo orders
 * by date.
 */
package de.belvaria.MyClassSchedule;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A homework has a due date
 * A homework is uniquely identified by the UUID
 * A homework is also associated with a course
 */
public class Homework extends SyncEntity implements SortableItem
{
    public String courseUuid;
    public long dateTime;
    public String text;
    public boolean done;

    public Homework(Cursor cursor)
    {
        super(cursor);
        this.courseUuid = cursor.getString(cursor.getColumnIndexOrThrow("course_uuid"));
        this.dateTime = cursor.getLong(cursor.getColumnIndexOrThrow("date_time"));
        this.text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
        // Any positive stored value counts as done.
        this.done = (cursor.getInt(cursor.getColumnIndexOrThrow("done")) > 0);
    }

    @Override
    public final ContentValues toContentValues()
    {
        ContentValues cv = super.toContentValues();
        cv.put("course_uuid", this.courseUuid);
        cv.put("date_time", this.dateTime);
        cv.put("text", this.text);
        cv.put("done", this.done);
        return cv;
    }

    @Override
    public final long getId()
    {
        // The due date stands in for the id because compareTo compares against other.getId(); this
        // keeps homework and exams sortable together by date.
        return this.dateTime;
    }

    @Override
    public final String getName()
    {
        return this.text;
    }

    @Override
    public final String getSortKey()
    {
        return this.courseUuid;
    }

    @Override
    public int compareTo(SortableItem other)
    {
        return Long.compare(this.dateTime, other.getId());
    }
}
