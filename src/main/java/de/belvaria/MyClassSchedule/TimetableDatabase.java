package de.belvaria.MyClassSchedule;

import android.content.ContentValues;
import android.content.Context;
import android.content.SyncStats;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import com.google.api.client.util.Data;

import de.belvaria.sync.endpoint.model.DataMap;
import de.belvaria.sync.endpoint.model.SyncDataItem;

/**
 * The app's store: courses, lessons (hours), exams, tasks, holidays, reminders (notifications),
 * teachers and the sync state. Rows carry a uuid and created_at/updated_at in seconds; deletes
 * only set is_deleted, so the sync can send them, and every read leaves such rows out.
 * Dates are wall-clock seconds read as GMT: a Calendar argument is read by its fields.
 */
public class TimetableDatabase extends SQLiteOpenHelper
{
    static final String LIVE = "is_deleted = 0";
    private static final long DAY = 86400L;
    private static final long WEEK = 7 * DAY;

    /** Table name, then its own columns; every table but sync_state also has the sync columns. */
    static final String[][] TABLES = {
        { "courses", "name TEXT", "color INTEGER DEFAULT 0", "color_position INTEGER DEFAULT 0", "color_saturation REAL DEFAULT 0" },
        { "hours", "course_uuid TEXT", "from_time INTEGER DEFAULT 0", "to_time INTEGER DEFAULT 0", "room TEXT", "teacher_uuid TEXT",
            "start_date INTEGER DEFAULT 0", "end_date INTEGER DEFAULT 0", "frequency INTEGER DEFAULT 1",
            "monday INTEGER DEFAULT 0", "tuesday INTEGER DEFAULT 0", "wednesday INTEGER DEFAULT 0", "thursday INTEGER DEFAULT 0",
            "friday INTEGER DEFAULT 0", "saturday INTEGER DEFAULT 0", "sunday INTEGER DEFAULT 0", "lesson_type INTEGER DEFAULT 0" },
        { "exams", "course_uuid TEXT", "name TEXT", "date_time INTEGER DEFAULT 0", "mark REAL DEFAULT 0", "weight REAL DEFAULT 1",
            "include_in_average INTEGER DEFAULT 0", "room TEXT", "text TEXT" },
        { "tasks", "course_uuid TEXT", "date_time INTEGER DEFAULT 0", "text TEXT", "done INTEGER DEFAULT 0" },
        { "holidays", "name TEXT", "start_date INTEGER DEFAULT 0", "end_date INTEGER DEFAULT 0", "shift INTEGER DEFAULT 0" },
        { "notifications", "type INTEGER DEFAULT 0", "association_uuid TEXT", "time INTEGER DEFAULT 0", "date_time INTEGER DEFAULT 0",
            "has_been_delivered INTEGER DEFAULT 0" },
        { "teachers", "name TEXT", "office TEXT", "office_hours TEXT", "phone TEXT", "mail TEXT", "website TEXT" },
        { "sync_state", "last_sync_time INTEGER DEFAULT 0", "last_sync_server_time INTEGER DEFAULT 0", "last_sync_data_version INTEGER DEFAULT 0" },
    };
    private static final String[] SYNC_COLUMNS = { "uuid TEXT", "created_at INTEGER DEFAULT 0", "updated_at INTEGER DEFAULT 0", "is_deleted INTEGER DEFAULT 0" };

    /** The entity of each synced table, in the order of TABLES. */
    @SuppressWarnings("unchecked")
    private static final RowReader<SyncEntity>[] SYNCED = new RowReader[] {
        Course::new, Lesson::new, Exam::new, Homework::new, Term::new, Reminder::new, Teacher::new };

    /** Builds an entity from the current row of a cursor. */
    interface RowReader<T>
    {
        T read(Cursor cursor);
    }

    public TimetableDatabase(Context context)
    {
        super(context, "TimetableDatabase", null, 22);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        createMissing(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // An older file (a restored backup) gets the tables and columns it lacks.
        createMissing(db);
    }

    private static void createMissing(SQLiteDatabase db)
    {
        for (String[] table : TABLES)
        {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table[0] + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Cursor info = db.rawQuery("PRAGMA table_info(" + table[0] + ")", null);
            List<String> present = new ArrayList<String>();
            while (info.moveToNext())
                present.add(info.getString(info.getColumnIndexOrThrow("name")));
            info.close();
            for (String column : columns(table))
                if (!present.contains(column.split(" ")[0]))
                    db.execSQL("ALTER TABLE " + table[0] + " ADD COLUMN " + column);
        }
        if (DatabaseUtils.queryNumEntries(db, "sync_state") == 0)
            db.insert("sync_state", "last_sync_time", new ContentValues());
    }

    /** The table's column definitions: the sync columns (but for sync_state), then its own. */
    private static List<String> columns(String[] table)
    {
        List<String> columns = new ArrayList<String>(Arrays.asList(table).subList(1, table.length));
        if (!table[0].equals("sync_state"))
            columns.addAll(0, Arrays.asList(SYNC_COLUMNS));
        return columns;
    }

    static long now()
    {
        return System.currentTimeMillis() / 1000L;
    }

    /** GMT-midnight seconds of the calendar's own date. */
    static long dayStart(Calendar c)
    {
        Calendar g = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        g.clear();
        g.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return g.getTimeInMillis() / 1000L;
    }

    /** The calendar's wall-clock time as GMT seconds. */
    static long wallTime(Calendar c)
    {
        return dayStart(c) + c.get(Calendar.HOUR_OF_DAY) * 3600L + c.get(Calendar.MINUTE) * 60L + c.get(Calendar.SECOND);
    }

    // ---- generic row access -------------------------------------------------------------------

    private long insertRow(String table, ContentValues values)
    {
        ContentValues v = new ContentValues(values);
        long time = now();
        if (!v.containsKey("uuid"))
            v.put("uuid", UUID.randomUUID().toString());
        v.put("created_at", time);
        v.put("updated_at", time);
        v.put("is_deleted", 0);
        return getWritableDatabase().insert(table, null, v);
    }

    private int updateRows(String table, ContentValues values, String where, String... args)
    {
        ContentValues v = new ContentValues(values);
        v.put("updated_at", now());
        return getWritableDatabase().update(table, v, where, args);
    }

    private void updateEntity(String table, Entity e)
    {
        updateRows(table, e.toContentValues(), "_id = ?", String.valueOf(e.id));
    }

    /** Marks rows deleted and stamps them, so the sync sends the deletion. */
    private void softDelete(String table, String where, String... args)
    {
        ContentValues v = new ContentValues();
        v.put("is_deleted", 1);
        updateRows(table, v, LIVE + " AND (" + where + ")", args);
    }

    private Cursor live(String table, String where, String order, String... args)
    {
        return getReadableDatabase().query(table, null, where == null ? LIVE : LIVE + " AND (" + where + ")", args, null, null, order);
    }

    private static <T> List<T> readAll(Cursor c, RowReader<T> reader)
    {
        List<T> result = new ArrayList<T>();
        while (c.moveToNext())
            result.add(reader.read(c));
        c.close();
        return result;
    }

    private <T> T first(String table, RowReader<T> reader, String where, String order, String... args)
    {
        for (String arg : args)
            if (arg == null)
                return null;
        List<T> rows = readAll(getReadableDatabase().query(table, null, LIVE + " AND (" + where + ")", args, null, null, order, "1"), reader);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private <T> T byId(String table, RowReader<T> reader, long id)
    {
        return first(table, reader, "_id = ?", null, String.valueOf(id));
    }

    private <T> T byUuid(String table, RowReader<T> reader, String uuid)
    {
        return first(table, reader, "uuid = ?", null, uuid);
    }

    private long count(String table)
    {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), table, LIVE);
    }

    private String courseUuid(long courseId)
    {
        Course course = getCourse(courseId);
        return course == null ? null : course.uuid;
    }

    private static ContentValues courseValues(String courseUuid, ContentValues v)
    {
        ContentValues result = new ContentValues(v);
        result.put("course_uuid", courseUuid);
        return result;
    }

    // ---- courses ------------------------------------------------------------------------------

    public long createCourse()
    {
        return insertRow("courses", new ContentValues());
    }

    public long insertCourse(ContentValues v)
    {
        return insertRow("courses", v);
    }

    public Course getCourse(long id)
    {
        return byId("courses", Course::new, id);
    }

    public Course getCourse(String uuid)
    {
        return byUuid("courses", Course::new, uuid);
    }

    public long getCourseId(String uuid)
    {
        Course course = getCourse(uuid);
        return course == null ? 0 : course.id;
    }

    public void updateCourse(Course c)
    {
        updateEntity("courses", c);
    }

    /** Deletes the course with its lessons, exams, tasks and their reminders. */
    public void deleteCourse(String uuid)
    {
        softDelete("notifications", "association_uuid IN (SELECT uuid FROM exams WHERE course_uuid = ?) OR association_uuid IN (SELECT uuid FROM tasks WHERE course_uuid = ?)", uuid, uuid);
        for (String table : new String[] { "hours", "exams", "tasks" })
            softDelete(table, "course_uuid = ?", uuid);
        softDelete("courses", "uuid = ?", uuid);
    }

    public Cursor getCoursesCursor()
    {
        return live("courses", null, "name COLLATE NOCASE");
    }

    public List<Course> getCourses()
    {
        return readAll(getCoursesCursor(), Course::new);
    }

    public int getCourseCount()
    {
        return (int) count("courses");
    }

    public Cursor queryCourses(CharSequence prefix)
    {
        return live("courses", "name LIKE ?", "name COLLATE NOCASE", (prefix == null ? "" : prefix.toString()) + "%");
    }

    /** The teacher most of the course's lessons have; null if none. */
    public String getTeacherUuidOfCourse(String courseUuid)
    {
        Cursor c = getReadableDatabase().rawQuery("SELECT teacher_uuid FROM hours WHERE " + LIVE
                + " AND course_uuid = ? AND teacher_uuid IS NOT NULL GROUP BY teacher_uuid ORDER BY COUNT(*) DESC LIMIT 1",
                new String[] { courseUuid });
        String result = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return result;
    }

    // ---- lessons ------------------------------------------------------------------------------

    public long createLesson(String courseUuid)
    {
        return insertRow("hours", courseValues(courseUuid, new ContentValues()));
    }

    public long insertHour(String courseUuid, ContentValues v)
    {
        return insertRow("hours", courseValues(courseUuid, v));
    }

    public Lesson getLesson(long id)
    {
        return byId("hours", Lesson::new, id);
    }

    public void saveLesson(Lesson l)
    {
        updateEntity("hours", l);
    }

    /** Writes the values (e.g. another lesson's) onto the row of target. */
    public void updateHour(Lesson target, ContentValues v)
    {
        updateRows("hours", v, "_id = ?", String.valueOf(target.id));
    }

    public void deleteLesson(long id)
    {
        softDelete("hours", "_id = ?", String.valueOf(id));
    }

    public void deleteLesson(String uuid)
    {
        softDelete("hours", "uuid = ?", uuid);
    }

    public Cursor getHoursForCourse(String courseUuid)
    {
        return live("hours", "course_uuid = ?", "from_time", courseUuid);
    }

    public int getLessonCount()
    {
        return (int) count("hours");
    }

    /**
     * The lessons held on the calendar's date, sorted by start. None inside a holiday. Frequency 0
     * is the start date only, 1 every week, n every n-th calendar week (from the user's first
     * weekday) from the start date's week, where holidays marked shift that lie in between push
     * the series back by their length in weeks.
     */
    public Lesson[] getLessons(Calendar day, Context ctx)
    {
        long date = dayStart(day);
        int firstDay = TimetableActivity.getFirstDayOfWeek(ctx, day);
        if (getTerm(day) != null)
            return new Lesson[0];
        List<Term> shifts = readAll(live("holidays", "shift > 0 AND end_date < ?", null, String.valueOf(date)), Term::new);
        List<Lesson> result = new ArrayList<Lesson>();
        for (Lesson l : readAll(live("hours", "start_date <= ? AND (end_date = 0 OR end_date >= ?)", "from_time",
                String.valueOf(date), String.valueOf(date)), Lesson::new))
        {
            if (l.frequency == 0)
            {
                if (l.startDate == date)
                    result.add(l);
                continue;
            }
            if (!l.isDayEnabled(day.get(Calendar.DAY_OF_WEEK)))
                continue;
            long weeks = (weekStart(date, firstDay) - weekStart(l.startDate, firstDay)) / WEEK;
            for (Term t : shifts)
                if (t.startDate >= l.startDate)
                    weeks -= (t.endDate + 1 - t.startDate) / WEEK;
            if (l.frequency == 1 || weeks % l.frequency == 0)
                result.add(l);
        }
        return result.toArray(new Lesson[result.size()]);
    }

    /** The first day (GMT seconds) of the calendar week that holds date, weeks starting on firstDay. */
    private static long weekStart(long date, int firstDay)
    {
        long weekday = (date / DAY + 4) % 7 + 1; // 1970-01-01 was a Thursday
        return date - (weekday - firstDay + 7) % 7 * DAY;
    }

    /** The lessons of the seven days from weekStart; sequence is each one's Calendar weekday. */
    public Lesson[] getLessonsForWeek(Calendar weekStart, Context ctx)
    {
        List<Lesson> result = new ArrayList<Lesson>();
        Calendar day = (Calendar) weekStart.clone();
        for (int i = 0; i < 7; i++)
        {
            for (Lesson l : getLessons(day, ctx))
            {
                l.sequence = day.get(Calendar.DAY_OF_WEEK);
                result.add(l);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        Lesson[] lessons = result.toArray(new Lesson[result.size()]);
        Arrays.sort(lessons, new LessonComparator(this));
        return lessons;
    }

    /** The most common value of an expression over the lessons; fallback if there are none. */
    private int mostCommon(String expression, String where, int fallback, String... args)
    {
        Cursor c = getReadableDatabase().rawQuery("SELECT " + expression + " AS v FROM hours WHERE " + LIVE + " AND " + where
                + " GROUP BY v ORDER BY COUNT(*) DESC, v LIMIT 1", args);
        int result = c.moveToFirst() ? c.getInt(0) : fallback;
        c.close();
        return result;
    }

    /** The usual lesson length in minutes; 45 without lessons. */
    public int getLessonDuration()
    {
        return mostCommon("to_time - from_time", "to_time > from_time", 45);
    }

    public int getDefaultStartTime(int lessonId)
    {
        return mostCommon("from_time", "_id != ?", 480, String.valueOf(lessonId));
    }

    public int suggestStartMinute(int hour, int lessonId)
    {
        return mostCommon("from_time % 60", "from_time / 60 = CAST(? AS INTEGER) AND _id != ?", 0, String.valueOf(hour), String.valueOf(lessonId));
    }

    public int suggestEndMinute(int hour, int lessonId)
    {
        return mostCommon("to_time % 60", "to_time / 60 = CAST(? AS INTEGER) AND _id != ?", 0, String.valueOf(hour), String.valueOf(lessonId));
    }

    /** The latest end date of the lessons, or today (GMT midnight) when none has one. */
    public long guessEndDate()
    {
        Cursor c = getReadableDatabase().rawQuery("SELECT MAX(end_date) FROM hours WHERE " + LIVE, null);
        long result = c.moveToFirst() ? c.getLong(0) : 0;
        c.close();
        return result > 0 ? result : dayStart(Calendar.getInstance());
    }

    // ---- tasks --------------------------------------------------------------------------------

    public Homework createHomework(long courseId)
    {
        return getHomework(insertRow("tasks", courseValues(courseUuid(courseId), new ContentValues())));
    }

    public long insertTask(String courseUuid, ContentValues v)
    {
        return insertRow("tasks", courseValues(courseUuid, v));
    }

    public Homework getHomework(String uuid)
    {
        return byUuid("tasks", Homework::new, uuid);
    }

    public Homework getHomework(long id)
    {
        return byId("tasks", Homework::new, id);
    }

    public void saveHomework(Homework h)
    {
        updateEntity("tasks", h);
    }

    public void deleteHomework(String uuid)
    {
        softDelete("notifications", "association_uuid = ?", uuid);
        softDelete("tasks", "uuid = ?", uuid);
    }

    public Cursor getTasksCursor(String courseUuid)
    {
        return live("tasks", "course_uuid = ?", "date_time", courseUuid);
    }

    /** Tasks due in the given number of days from the start's date. */
    public List<Homework> getHomework(Calendar start, int days)
    {
        return dated("tasks", Homework::new, start, days);
    }

    /** The table's rows dated in the given number of days from the start's date, earliest first. */
    private <T> List<T> dated(String table, RowReader<T> reader, Calendar start, int days)
    {
        long from = dayStart(start);
        return readAll(live(table, "date_time >= ? AND date_time < ?", "date_time", String.valueOf(from),
                String.valueOf(from + days * DAY)), reader);
    }

    public Homework getNextHomework(Calendar from)
    {
        return first("tasks", Homework::new, "date_time >= ?", "date_time", String.valueOf(wallTime(from)));
    }

    /** Tasks not done that were due before the given time. */
    public List<Homework> getPendingHomework(Calendar before)
    {
        return readAll(live("tasks", "done = 0 AND date_time > 0 AND date_time < ?", "date_time", String.valueOf(wallTime(before))),
                Homework::new);
    }

    // ---- exams --------------------------------------------------------------------------------

    public Exam createExam(long courseId)
    {
        return getExam(insertRow("exams", courseValues(courseUuid(courseId), new ContentValues())));
    }

    public long insertExam(String courseUuid, ContentValues v)
    {
        return insertRow("exams", courseValues(courseUuid, v));
    }

    public Exam getExam(String uuid)
    {
        return byUuid("exams", Exam::new, uuid);
    }

    public Exam getExam(long id)
    {
        return byId("exams", Exam::new, id);
    }

    public void updateExam(Exam e)
    {
        updateEntity("exams", e);
    }

    public void deleteExam(String uuid)
    {
        softDelete("notifications", "association_uuid = ?", uuid);
        softDelete("exams", "uuid = ?", uuid);
    }

    public Cursor getExamsForCourse(String courseUuid)
    {
        return live("exams", "course_uuid = ?", "date_time", courseUuid);
    }

    public List<Exam> getExams(String courseUuid)
    {
        return readAll(getExamsForCourse(courseUuid), Exam::new);
    }

    public List<Exam> getExams(Calendar start, int days)
    {
        return dated("exams", Exam::new, start, days);
    }

    public Exam getNextExam(Calendar from)
    {
        return first("exams", Exam::new, "date_time >= ?", "date_time", String.valueOf(wallTime(from)));
    }

    /** Rooms used by exams that start with the prefix: columns _id, room. */
    public Cursor queryExamRooms(String prefix)
    {
        return queryRooms("exams", prefix);
    }

    // ---- holidays -----------------------------------------------------------------------------

    public long createHoliday()
    {
        return insertRow("holidays", new ContentValues());
    }

    public long insertHoliday(ContentValues v)
    {
        return insertRow("holidays", v);
    }

    public Term getHoliday(long id)
    {
        return byId("holidays", Term::new, id);
    }

    public void updateHoliday(Term t)
    {
        updateEntity("holidays", t);
    }

    public void deleteHoliday(long id)
    {
        softDelete("holidays", "_id = ?", String.valueOf(id));
    }

    public void deleteHoliday(String uuid)
    {
        softDelete("holidays", "uuid = ?", uuid);
    }

    public Cursor getHolidaysCursor()
    {
        return live("holidays", null, "start_date");
    }

    /** The holiday that includes the calendar's date; null if none. */
    public Term getTerm(Calendar day)
    {
        String date = String.valueOf(dayStart(day));
        return first("holidays", Term::new, "start_date <= ? AND end_date >= ?", "start_date", date, date);
    }

    /** The first holiday that has not ended at the given time. */
    public Term getNextTerm(Calendar from)
    {
        return first("holidays", Term::new, "end_date >= ?", "start_date", String.valueOf(wallTime(from)));
    }

    // ---- teachers -----------------------------------------------------------------------------

    public long createTeacher()
    {
        return insertRow("teachers", new ContentValues());
    }

    public long insertTeacher(ContentValues v)
    {
        return insertRow("teachers", v);
    }

    public Teacher getTeacher(long id)
    {
        return byId("teachers", Teacher::new, id);
    }

    public Teacher getTeacher(String uuid)
    {
        return byUuid("teachers", Teacher::new, uuid);
    }

    public Teacher getTeacherByName(String name)
    {
        return first("teachers", Teacher::new, "name = ?", null, name);
    }

    public void updateTeacher(Teacher t)
    {
        updateEntity("teachers", t);
    }

    public void deleteTeacher(long id)
    {
        softDelete("teachers", "_id = ?", String.valueOf(id));
    }

    public void deleteTeacher(String uuid)
    {
        softDelete("teachers", "uuid = ?", uuid);
    }

    public Cursor getTeachers()
    {
        return live("teachers", null, "name COLLATE NOCASE");
    }

    /** Teachers whose name starts with the prefix: columns _id, name, uuid. */
    public Cursor queryTeachers(String prefix)
    {
        return getReadableDatabase().query("teachers", new String[] { "_id", "name", "uuid" }, LIVE + " AND name LIKE ?",
                new String[] { prefix + "%" }, null, null, "name COLLATE NOCASE");
    }

    // ---- reminders ----------------------------------------------------------------------------

    /**
     * A reminder for the item, the default offset before the item's date. A reminder without an
     * item (association_uuid NULL) is the default of its type.
     */
    public long addReminder(int type, String associationUuid)
    {
        ContentValues v = new ContentValues();
        v.put("type", type);
        v.put("association_uuid", associationUuid);
        long offset = getDefaultNotificationOffset(type);
        v.put("time", offset);
        SortableItem item = type == 0 ? getExam(associationUuid) : getHomework(associationUuid);
        v.put("date_time", item == null ? 0 : item.getId() - offset);
        return insertRow("notifications", v);
    }

    public Reminder getReminder(long id)
    {
        return byId("notifications", Reminder::new, id);
    }

    public Reminder[] getReminders(int type, String associationUuid)
    {
        List<Reminder> list = readAll(live("notifications", "type = ? AND association_uuid = ?", "time",
                String.valueOf(type), associationUuid), Reminder::new);
        return list.toArray(new Reminder[list.size()]);
    }

    /** Reminders not delivered yet, earliest first. */
    public List<Reminder> getPendingReminders()
    {
        return readAll(live("notifications", "has_been_delivered = 0", "date_time"), Reminder::new);
    }

    public void updateReminder(Reminder r)
    {
        updateEntity("notifications", r);
    }

    public void deleteReminder(long id)
    {
        softDelete("notifications", "_id = ?", String.valueOf(id));
    }

    private Reminder defaultReminder(int type)
    {
        return first("notifications", Reminder::new, "type = ? AND association_uuid IS NULL", null, String.valueOf(type));
    }

    /** Whether new items of the type get a reminder: a default reminder of the type exists. */
    public boolean isDefaultNotificationEnabled(int type)
    {
        return defaultReminder(type) != null;
    }

    /** The default reminder's offset in seconds; one day without one. */
    public int getDefaultNotificationOffset(int type)
    {
        Reminder r = defaultReminder(type);
        return r == null ? (int) DAY : (int) r.time;
    }

    // ---- sync state ---------------------------------------------------------------------------

    public SyncState getSyncState()
    {
        Cursor c = getReadableDatabase().query("sync_state", null, null, null, null, null, "_id", "1");
        c.moveToFirst();
        SyncState state = new SyncState(c);
        c.close();
        return state;
    }

    public void saveSyncState(SyncState s)
    {
        getWritableDatabase().update("sync_state", s.toContentValues(), "_id = ?", new String[] { String.valueOf(s.id) });
    }

    /** The next sync starts from nothing. */
    public void resetSyncState()
    {
        ContentValues v = new ContentValues();
        for (int i = 1; i < TABLES[7].length; i++)
            v.put(TABLES[7][i].split(" ")[0], 0);
        getWritableDatabase().update("sync_state", v, null, null);
    }

    /** Every row counts as changed now, and deletions already made are forgotten. */
    public void resetSyncData()
    {
        ContentValues v = new ContentValues();
        v.put("updated_at", now());
        for (int i = 0; i < SYNCED.length; i++)
        {
            getWritableDatabase().delete(TABLES[i][0], "is_deleted > 0", null);
            getWritableDatabase().update(TABLES[i][0], v, null, null);
        }
    }

    /** Values from outside for an update: the row keeps its identity and is stamped now. */
    public static void prepareUpdateValues(ContentValues v)
    {
        v.remove("_id");
        v.remove("uuid");
        v.remove("created_at");
        v.put("updated_at", now());
    }

    /** Rooms used by lessons that start with the prefix: columns _id, room. */
    public Cursor queryLessonRooms(String prefix)
    {
        return queryRooms("hours", prefix);
    }

    /** The rooms of the table's rows that start with the prefix: columns _id, room. */
    private Cursor queryRooms(String table, String prefix)
    {
        return getReadableDatabase().rawQuery("SELECT MIN(_id) AS _id, room FROM " + table + " WHERE " + LIVE
                + " AND room LIKE ? GROUP BY room ORDER BY room", new String[] { prefix + "%" });
    }

    /** Every row of the synced tables written after the given time, deletions included; type is the table. */
    public List<SyncDataItem> getChangesSince(long sinceSeconds)
    {
        List<SyncDataItem> items = new ArrayList<SyncDataItem>();
        for (int i = 0; i < SYNCED.length; i++)
        {
            Cursor c = getReadableDatabase().query(TABLES[i][0], null, "updated_at > ?", new String[] { String.valueOf(sinceSeconds) },
                    null, null, "_id");
            for (SyncEntity e : readAll(c, SYNCED[i]))
            {
                DataMap data = new DataMap();
                for (Map.Entry<String, Object> value : e.toFullContentValues().valueSet())
                    data.set(value.getKey(), value.getValue());
                items.add(new SyncDataItem().setType(TABLES[i][0]).setData(data));
            }
        }
        return items;
    }

    /**
     * Applies the server's items by uuid: a new uuid is inserted, a known one updated, one marked
     * deleted removed; the counts go into stats. requireServerReset replaces all local data.
     */
    public void applySyncData(List<SyncDataItem> items, boolean requireServerReset, SyncStats stats) throws ScheduleException
    {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try
        {
            if (requireServerReset)
                for (int i = 0; i < SYNCED.length; i++)
                    stats.numDeletes += db.delete(TABLES[i][0], null, null);
            for (SyncDataItem item : items)
            {
                String[] table = syncedTable(item.getType());
                if (table == null || item.getData() == null)
                    throw new ScheduleException(this);
                ContentValues v = new ContentValues();
                for (Map.Entry<String, Object> entry : item.getData().entrySet())
                    if (!entry.getKey().equals("_id") && hasColumn(table, entry.getKey()))
                        putValue(v, entry.getKey(), entry.getValue());
                String uuid = v.getAsString("uuid");
                if (uuid == null)
                    throw new ScheduleException(this);
                String[] args = { uuid };
                boolean known = DatabaseUtils.queryNumEntries(db, table[0], "uuid = ?", args) > 0;
                Long deleted = v.getAsLong("is_deleted");
                if (deleted != null && deleted > 0)
                {
                    if (known)
                        stats.numDeletes += db.delete(table[0], "uuid = ?", args);
                }
                else if (known)
                    stats.numUpdates += db.update(table[0], v, "uuid = ?", args);
                else if (db.insert(table[0], null, v) != -1)
                    stats.numInserts++;
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    private static String[] syncedTable(String type)
    {
        for (int i = 0; i < SYNCED.length; i++)
            if (TABLES[i][0].equals(type))
                return TABLES[i];
        return null;
    }

    private static boolean hasColumn(String[] table, String name)
    {
        for (String column : columns(table))
            if (column.split(" ")[0].equals(name))
                return true;
        return false;
    }

    /** A JSON value as a column value: booleans as 1/0, whole numbers as long. */
    private static void putValue(ContentValues v, String key, Object value)
    {
        if (value == null || Data.isNull(value))
            v.putNull(key);
        else if (value instanceof Boolean)
            v.put(key, (Boolean) value ? 1 : 0);
        else if (value instanceof Number)
        {
            Number n = (Number) value;
            if (n.doubleValue() == n.longValue())
                v.put(key, n.longValue());
            else
                v.put(key, n.doubleValue());
        }
        else
            v.put(key, value.toString());
    }
}
