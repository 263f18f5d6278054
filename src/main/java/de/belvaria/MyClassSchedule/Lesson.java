/*
 * Maps a recurring lesson row: times, date range, frequency, seven weekday flags, type and teacher
 * are read from a cursor and written back by toContentValues under the same keys. The weekday
 * flags are reached by Calendar day number through isDayEnabled and setDayEnabled. Static helpers
 * split a minute count into hours and minutes. The fields sequence, position, color and linked are
 * neither read from the cursor nor written here, so a lesson built from a row keeps their defaults
 * until something assigns them.
 */
package de.belvaria.MyClassSchedule;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Calendar;

/**
 * A lesson takes place regularly. Time and weekdays are set in the lesson information.
 * A lesson is uniquely identified by the UUID.
 * A lesson is also associated with a course.
 */
public class Lesson extends SyncEntity
{
    public String courseUuid;
    /**
     * fromTime and toTime are handled as minute counts by minutesToHours and minuteOfHour.
     */
    public long fromTime;
    public long toTime;
    public String room;
    public String teacherUuid;
    public long startDate;
    public long endDate;
    public int frequency;
    public boolean monday;
    public boolean tuesday;
    public boolean wednesday;
    public boolean thursday;
    public boolean friday;
    public boolean saturday;
    public boolean sunday;
    public int lessonType;
    /**
     * LessonComparator sorts by this first; a cursor-built lesson keeps 0, so such lessons compare
     * by fromTime alone.
     */
    public long sequence;
    public int position;
    public int color;
    public Lesson linked;

    /**
     * Any positive stored weekday value enables that day; 0 or a negative value disables it.
     */
    public Lesson(Cursor cursor)
    {
        super(cursor);
        this.courseUuid = cursor.getString(cursor.getColumnIndexOrThrow("course_uuid"));
        this.fromTime = cursor.getLong(cursor.getColumnIndexOrThrow("from_time"));
        this.toTime = cursor.getLong(cursor.getColumnIndexOrThrow("to_time"));
        this.room = cursor.getString(cursor.getColumnIndexOrThrow("room"));
        this.startDate = cursor.getLong(cursor.getColumnIndexOrThrow("start_date"));
        this.endDate = cursor.getLong(cursor.getColumnIndexOrThrow("end_date"));
        this.frequency = cursor.getInt(cursor.getColumnIndexOrThrow("frequency"));
        this.monday = (cursor.getInt(cursor.getColumnIndexOrThrow("monday")) > 0);
        this.tuesday = (cursor.getInt(cursor.getColumnIndexOrThrow("tuesday")) > 0);
        this.wednesday = (cursor.getInt(cursor.getColumnIndexOrThrow("wednesday")) > 0);
        this.thursday = (cursor.getInt(cursor.getColumnIndexOrThrow("thursday")) > 0);
        this.friday = (cursor.getInt(cursor.getColumnIndexOrThrow("friday")) > 0);
        this.saturday = (cursor.getInt(cursor.getColumnIndexOrThrow("saturday")) > 0);
        this.sunday = (cursor.getInt(cursor.getColumnIndexOrThrow("sunday")) > 0);
        this.lessonType = cursor.getInt(cursor.getColumnIndexOrThrow("lesson_type"));
        this.teacherUuid = cursor.getString(cursor.getColumnIndexOrThrow("teacher_uuid"));
    }

    /**
     * @param time Time in minutes
     * @return The full number of hours represented in minutes
     */
    public static int minutesToHours(long time)
    {
        // Integer division truncates: 135 minutes gives 2; a negative value rounds toward zero, so
        // -75 gives -1.
        return (int)(time/60);
    }

    /**
     * @param time Time in minutes
     * @return The minutes value, but without the hour
     */
    public static int minuteOfHour(long time)
    {
        // 135 minutes gives 15; Java's remainder keeps the sign, so -75 gives -15.
        return (int)(time%60);
    }

    @Override
    public final ContentValues toContentValues()
    {
        ContentValues cv = super.toContentValues();
        cv.put("course_uuid", this.courseUuid);
        cv.put("from_time", this.fromTime);
        cv.put("to_time", this.toTime);
        cv.put("room", this.room);
        cv.put("start_date", this.startDate);
        cv.put("end_date", this.endDate);
        cv.put("frequency", this.frequency);

        // Each flag is put as a Boolean, the counterpart of the int test in the constructor.
        cv.put("monday", this.monday);
        cv.put("tuesday", this.tuesday);
        cv.put("wednesday", this.wednesday);
        cv.put("thursday", this.thursday);
        cv.put("friday", this.friday);
        cv.put("saturday", this.saturday);
        cv.put("sunday", this.sunday);

        cv.put("lesson_type", this.lessonType);
        cv.put("teacher_uuid", this.teacherUuid);
        return cv;
    }

    /**
     * @param day The calendar weekday number to check
     * @return Whether the given day of week is enabled for this lesson
     */
    public final boolean isDayEnabled(int day)
    {
        // A number outside Calendar.SUNDAY (1) to Calendar.SATURDAY (7) matches no case and
        // returns false.
        boolean result = false;

        // The cases use Calendar constants, so callers must pass Calendar day numbers, not 0-based
        // relative days.
        switch(day)
        {
            case Calendar.SUNDAY:
                result = this.sunday;
                break;

            case Calendar.MONDAY:
                result = this.monday;
                break;

            case Calendar.TUESDAY:
                result = this.tuesday;
                break;

            case Calendar.WEDNESDAY:
                result = this.wednesday;
                break;

            case Calendar.THURSDAY:
                result = this.thursday;
                break;

            case Calendar.FRIDAY:
                result = this.friday;
                break;

            case Calendar.SATURDAY:
                result = this.saturday;
                break;
        }

        return result;
    }

    /**
     * @param day The calendar weekday number
     * @param value Whether the lesson takes place on that day
     */
    public final void setDayEnabled(int day, boolean value)
    {
        // A number outside 1 to 7 matches no case, and the call changes nothing, without an error.
        switch(day)
        {
            case Calendar.SUNDAY:
                this.sunday = value;
                break;

            case Calendar.MONDAY:
                this.monday = value;
                break;

            case Calendar.TUESDAY:
                this.tuesday = value;
                break;

            case Calendar.WEDNESDAY:
                this.wednesday = value;
                break;

            case Calendar.THURSDAY:
                this.thursday = value;
                break;

            case Calendar.FRIDAY:
                this.friday = value;
                break;

            case Calendar.SATURDAY:
                this.saturday = value;
                break;
        }
    }
}
