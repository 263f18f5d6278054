package de.belvaria.MyClassSchedule;

import android.app.Application;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A database with one course, and the agenda entries written compactly. */
public abstract class AgendaFixture {

    static final long DAY = 86400L;
    Application app;
    TimetableDatabase db;
    long courseId;

    @Before
    public void setUpDatabase() {
        // LoadEventsTask's background part runs at once; its UI part when the main looper idles
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        db = TimetableActivity.getDatabase(app);
        courseId = db.createCourse();
        Course course = db.getCourse(courseId);
        course.name = "Maths";
        db.updateCourse(course);
    }

    /** Midnight of today + offset days, wall clock as GMT seconds (the builder's day). */
    static long day(int offset) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000 + offset * DAY;
    }

    Homework task(long when, boolean done) {
        Homework h = db.createHomework(courseId);
        h.text = "task " + when;
        h.dateTime = when;
        h.done = done;
        db.saveHomework(h);
        return h;
    }

    void exam(long when) {
        Exam e = db.createExam(courseId);
        e.name = "exam";
        e.dateTime = when;
        db.updateExam(e);
    }

    void holiday(long first, long last) {
        Term t = db.getHoliday(db.createHoliday());
        t.name = "holiday";
        t.startDate = first;
        t.endDate = last + DAY - 1;
        db.updateHoliday(t);
    }

    /** A lesson every day from a week ago, 8:00 to 8:45, in room R1. */
    void lessons() {
        Lesson l = db.getLesson(db.createLesson(db.getCourse(courseId).uuid));
        l.fromTime = 480;
        l.toTime = 525;
        l.room = "R1";
        l.frequency = 1;
        l.startDate = day(-7);
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++)
            l.setDayEnabled(d, true);
        db.saveLesson(l);
    }

    /** Each entry as its kind and its day relative to today (overdue header: "H"). */
    static String describe(List<? extends ScheduleItems.ScheduleEntry> items) {
        StringBuilder s = new StringBuilder();
        for (ScheduleItems.ScheduleEntry e : items) {
            String kind = e instanceof ScheduleItems.HeaderEntry ? "H"
                    : e instanceof ScheduleItems.DateSeparator ? "D"
                    : e instanceof ScheduleItems.PendingTaskEntry ? "P"
                    : e instanceof ScheduleItems.TaskEntry ? "T"
                    : e instanceof ScheduleItems.ExamEntry ? "E"
                    : e instanceof ScheduleItems.HolidayEntry ? "V"
                    : e instanceof ScheduleItems.LessonEntry ? "L" : "?";
            s.append(kind);
            if (e.timestamp >= 0)
                s.append(Math.floorDiv(e.timestamp - day(0), DAY));
            s.append(' ');
        }
        return s.toString().trim();
    }

}
