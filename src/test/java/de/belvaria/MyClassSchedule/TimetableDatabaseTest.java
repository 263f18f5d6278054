/*
 * Exercises TimetableDatabase directly. It covers which lessons fall on a day, minute suggestions,
 * soft deletion and its sync records, applying incoming sync items, reminder order, and opening an
 * older database file. Each test gets a new database with one course. lesson() adds a 45-minute
 * Monday lesson to that course, given its start minute, frequency and date range. fromTimes lists
 * the start minutes of the lessons returned for a date at 15:00 local time, separated by spaces,
 * and the assertions compare these as strings.
 */
package de.belvaria.MyClassSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SyncStats;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.belvaria.sync.endpoint.model.DataMap;
import de.belvaria.sync.endpoint.model.SyncDataItem;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimetableDatabaseTest {
	/**
	 * Dates in these tests are seconds at GMT midnight. Days are added as multiples of DAY.
	 */
	private static final long MON_JAN_5_2026 = 1767571200L; // GMT midnight
	private static final long DAY = 86400L;
	private TimetableDatabase db;
	private String course;

	@Before
	public void open() {
		db = new TimetableDatabase(RuntimeEnvironment.getApplication());
		// Every lesson made by lesson() belongs to this course, which is referred to by uuid.
		course = db.getCourse(db.createCourse()).uuid;
	}

	@After
	public void close() {
		db.close();
	}

	private Lesson lesson(long from, int frequency, long start, long end) {
		Lesson l = db.getLesson(db.createLesson(course));
		l.fromTime = from;
		// Every lesson lasts 45 minutes; for example, 555 runs to 600, that is from 9:15 to 10:00.
		l.toTime = from + 45;
		l.frequency = frequency;
		l.startDate = start;
		l.endDate = end;
		// Only Monday is set. Tests that want other days change the flags and save again.
		l.monday = true;
		db.saveLesson(l);
		return l;
	}

	/** Local-zone calendar on the given GMT-midnight date, at 15:00. */
	private static Calendar day(long gmtMidnight) {
		Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		gmt.setTimeInMillis(gmtMidnight * 1000L);
		Calendar local = Calendar.getInstance();
		// The date fields are copied rather than the instant, so the calendar day stays the same
		// in any local zone.
		local.set(gmt.get(Calendar.YEAR), gmt.get(Calendar.MONTH), gmt.get(Calendar.DAY_OF_MONTH), 15, 0, 0);
		return local;
	}

	private String fromTimes(long date) {
		StringBuilder s = new StringBuilder();
		for (Lesson l : db.getLessons(day(date), RuntimeEnvironment.getApplication()))
			s.append(l.fromTime).append(' ');
		return s.toString().trim();
	}

	@Test
	public void lessonsOfADayFollowWeekdaysDatesFrequencyAndHolidays() {
		lesson(600, 1, MON_JAN_5_2026, 0);                        // weekly, open end
		lesson(480, 2, MON_JAN_5_2026, 0);                        // every 2nd week
		lesson(700, 1, MON_JAN_5_2026, MON_JAN_5_2026 + 7 * DAY); // ends on the second Monday
		lesson(900, 0, MON_JAN_5_2026 + 8 * DAY, 0);              // once, on a Tuesday
		Lesson deleted = lesson(300, 1, MON_JAN_5_2026, 0);
		db.deleteLesson(deleted.id);

		// On the first Monday all three Monday series are on, and the deleted lesson at 300 is
		// gone.
		assertEquals("480 600 700", fromTimes(MON_JAN_5_2026));
		assertEquals("", fromTimes(MON_JAN_5_2026 + DAY));           // Tuesday: no weekday flag
		// In week two, the every-2nd-week lesson at 480 is off. The lesson at 700 still shows,
		// because its end date falls on this Monday, so the end date counts.
		assertEquals("600 700", fromTimes(MON_JAN_5_2026 + 7 * DAY));
		assertEquals("900", fromTimes(MON_JAN_5_2026 + 8 * DAY));
		// In week three, 480 is back and 700 has ended.
		assertEquals("480 600", fromTimes(MON_JAN_5_2026 + 14 * DAY));
		assertEquals("", fromTimes(MON_JAN_5_2026 - 7 * DAY));       // before the start date

		// A one-week holiday that shifts the series: no lessons inside it, and the 2-week lesson
		// moves on by a week after it.
		long holiday = db.createHoliday();
		Term t = db.getHoliday(holiday);
		t.startDate = MON_JAN_5_2026 + 21 * DAY;
		// The holiday spans seven days and ends one second before the Monday at day 28.
		t.endDate = t.startDate + 7 * DAY - 1;
		t.shifted = true;
		db.updateHoliday(t);
		assertEquals("", fromTimes(MON_JAN_5_2026 + 21 * DAY));
		// Without the holiday, 480 would fall on day 28 (its weeks are days 0, 14 and 28). The
		// shift moves it on to day 35.
		assertEquals("600", fromTimes(MON_JAN_5_2026 + 28 * DAY));
		assertEquals("480 600", fromTimes(MON_JAN_5_2026 + 35 * DAY));
		// Day 27 lies inside the holiday, so getTerm returns it.
		assertEquals(t.uuid, db.getTerm(day(MON_JAN_5_2026 + 27 * DAY)).uuid);
	}

	@Test
	public void everyNthWeekCountsCalendarWeeks() {
		// Monday and Friday every 2nd week from the default start date 0, a Thursday: both days
		// fall in the same weeks
		Lesson both = lesson(600, 2, 0, 0);
		both.friday = true;
		db.saveLesson(both);
		assertEquals("|", fromTimes(MON_JAN_5_2026) + "|" + fromTimes(MON_JAN_5_2026 + 4 * DAY));
		assertEquals("600|600", fromTimes(MON_JAN_5_2026 + 7 * DAY) + "|" + fromTimes(MON_JAN_5_2026 + 11 * DAY));
		db.deleteLesson(both.id);

		// A Friday series every 2nd week split on Fri Jan 16, as "only this lesson" does: the rest
		// starts on the Saturday and keeps the series' weeks
		Lesson rest = lesson(480, 2, MON_JAN_5_2026 + 12 * DAY, 0);
		rest.monday = false;
		rest.friday = true;
		db.saveLesson(rest);
		// Day 18 is the first Friday after the split start and is off. Day 25 is on, keeping the
		// weeks of the series before the split.
		assertEquals("|480", fromTimes(MON_JAN_5_2026 + 18 * DAY) + "|" + fromTimes(MON_JAN_5_2026 + 25 * DAY));
	}

	@Test
	public void minuteSuggestionsFollowTheLessonsOfThatHour() {
		lesson(555, 1, MON_JAN_5_2026, 0); // 9:15 to 10:00
		lesson(480, 1, MON_JAN_5_2026, 0); // 8:00 to 8:45
		// In hour 9, the 9:15 lesson suggests 15. In hour 8, the lesson ending at 8:45 suggests 45
		// as the end minute.
		assertEquals(15, db.suggestStartMinute(9, 0));
		assertEquals(45, db.suggestEndMinute(8, 0));
	}

	@Test
	public void softDeleteHidesTheRowAndIsSentAsChange() {
		String examUuid = db.createExam(db.getCourseId(course)).uuid;
		// Deleting the course also hides its exam: getExam returns null for it afterwards.
		db.deleteCourse(course);
		assertNull(db.getCourse(course));
		assertNull(db.getExam(examUuid));
		Cursor c = db.getCoursesCursor();
		assertEquals(0, c.getCount());
		c.close();
		assertEquals(0, db.getCourseCount());

		int tombstones = 0;
		// Deleted rows still come back from getChangesSince(0) with is_deleted true. The loop
		// counts the course's and the exam's records by uuid, and exactly two must be found.
		for (SyncDataItem item : db.getChangesSince(0))
			if (Boolean.TRUE.equals(item.getData().get("is_deleted")))
				tombstones += item.getData().get("uuid").equals(item.getType().equals("courses") ? course : examUuid) ? 1 : 0;
		assertEquals(2, tombstones);
		// Asking for changes after now() + 10 returns none, so the deletions carry a time no later
		// than that.
		assertTrue(db.getChangesSince(TimetableDatabase.now() + 10).isEmpty());
	}

	private static SyncDataItem item(String type, Object... keyValues) {
		DataMap data = new DataMap();
		// keyValues alternate key and value; for example, ("uuid", "x") sets uuid to x.
		for (int i = 0; i < keyValues.length; i += 2)
			data.set((String) keyValues[i], keyValues[i + 1]);
		return new SyncDataItem().setType(type).setData(data);
	}

	@Test
	public void applySyncDataInsertsUpdatesAndDeletesByUuid() throws ScheduleException {
		String examUuid = db.createExam(db.getCourseId(course)).uuid;
		SyncStats stats = new SyncStats();
		// The teacher is new, so it is inserted. The course exists under its uuid, so it is
		// updated even though a different _id, 99, comes with it. The exam is flagged deleted.
		// Together they give one insert, one update and one delete, and the BigDecimal color is
		// stored as 255.
		db.applySyncData(Arrays.asList(
				item("teachers", "uuid", "t-1", "name", "Ms Smith", "is_deleted", false, "updated_at", 5),
				item("courses", "_id", 99, "uuid", course, "name", "Maths", "color", new java.math.BigDecimal(255)),
				item("exams", "uuid", examUuid, "is_deleted", true)), false, stats);
		assertEquals(1, stats.numInserts);
		assertEquals(1, stats.numUpdates);
		assertEquals(1, stats.numDeletes);
		assertEquals("Ms Smith", db.getTeacherByName("Ms Smith").name);
		assertEquals("Maths", db.getCourse(course).name);
		assertEquals(255, db.getCourse(course).color);
		assertNull(db.getExam(examUuid));

		try {
			// An unknown type makes applySyncData throw ScheduleException. Reaching fail() would
			// mean it did not.
			db.applySyncData(Collections.singletonList(item("nothing", "uuid", "x")), false, stats);
			fail();
		} catch (ScheduleException expected) {
		}
	}

	@Test
	public void pendingRemindersComeInTimeOrder() {
		long[] times = { 3000, 1000, 2000 };
		for (long time : times) {
			Reminder r = db.getReminder(db.addReminder(0, "x"));
			r.dateTime = time;
			db.updateReminder(r);
		}
		// The delivered reminder has the earliest time, 500, so its absence from the list shows
		// that delivered reminders are left out.
		Reminder delivered = db.getReminder(db.addReminder(1, "y"));
		delivered.dateTime = 500;
		delivered.delivered = true;
		db.updateReminder(delivered);

		StringBuilder order = new StringBuilder();
		for (Reminder r : db.getPendingReminders())
			order.append(r.dateTime).append(' ');
		assertEquals("1000 2000 3000", order.toString().trim());
	}

	@Test
	public void anOlderFileOpensWithTheMissingTablesAndColumns() {
		db.close();
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.deleteDatabase("TimetableDatabase");
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("TimetableDatabase"), null);
		// The file holds only a courses table with three columns and is stamped as version 12.
		// Opening it must add the other tables and columns while keeping the row.
		old.execSQL("CREATE TABLE courses (_id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, name TEXT)");
		old.execSQL("INSERT INTO courses (uuid, name) VALUES ('c1', 'Old')");
		old.setVersion(12);
		old.close();
		db = new TimetableDatabase(ctx);
		assertEquals("Old", db.getCourse("c1").name);
		// The sync state of the upgraded file starts with lastSyncTime 0.
		assertEquals(0, db.getSyncState().lastSyncTime);
		// A lesson created in the upgraded lessons table gets frequency 1.
		assertEquals(1, db.getLesson(db.createLesson("c1")).frequency);
	}
}
