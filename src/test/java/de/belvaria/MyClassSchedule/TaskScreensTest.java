/*
 * Checks tasks from their creation on the course screen through to due-date labels and the list of
 * overdue tasks. lessonTomorrow builds a weekly 8:00 lesson on tomorrow's weekday. gmtDay gives
 * GMT calendars on today's date, as TimetableDatabase.dayStart reports it, moved by whole days.
 * The tests compare stored due times in seconds against those days plus 8 hours. text reads a text
 * view of a list row, and broadcast scans the application's recorded broadcasts.
 */
package de.belvaria.MyClassSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {

    static Calendar gmtDay(int daysFromToday) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // dayStart is scaled by 1000, so it yields seconds. The GMT calendar then adds days
        // without any daylight-saving shift.
        day.setTimeInMillis(TimetableDatabase.dayStart(Calendar.getInstance()) * 1000L);
        day.add(Calendar.DAY_OF_YEAR, daysFromToday);
        return day;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static boolean broadcast(String action) {
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if (action.equals(sent.getAction())) return true;
        return false;
    }

    /** A course with a weekly lesson at 8:00 on tomorrow's weekday, from two weeks ago on. */
    static Course lessonTomorrow(TimetableDatabase db) {
        Course course = db.getCourse(db.createCourse());
        Lesson lesson = db.getLesson(db.createLesson(course.uuid));
        // The weekday comes from the same GMT calendar as the expected due times, so the two
        // agree.
        lesson.setDayEnabled(gmtDay(1).get(Calendar.DAY_OF_WEEK), true);
        lesson.frequency = 1;
        // Times are minutes of the day: 480 is 8:00 and 570 is 9:30. This is why the expected due
        // times add 8 * 3600 seconds.
        lesson.fromTime = 480;
        lesson.toTime = 570;
        // Starting two weeks back also places lessons in the past, which the second test relies
        // on.
        lesson.startDate = gmtDay(-14).getTimeInMillis() / 1000;
        db.saveLesson(lesson);
        return course;
    }

    @Test
    public void aTaskMadeThroughTheScreenIsDueAtTheNextLessonAndTickingItIsSaved() {
        TimetableDatabase db = TimetableActivity.getDatabase(RuntimeEnvironment.getApplication());
        Course course = lessonTomorrow(db);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageCourse.class)
                .putExtra("action", "edit").putExtra("courseuuid", course.uuid).putExtra("tabtag", "tasks");
        ManageCourse manage = Robolectric.buildActivity(ManageCourse.class, intent).setup().get();
        TaskListFragment tasks = CourseScreensTest.page(manage, 1);
        ListManager list = (ListManager) tasks.getView().findViewById(ViewIds.tasks_list);
        // While there are no tasks, row 0 is the add footer, and clicking it starts EditTask.
        list.performItemClick(list.getChildAt(0), 0, 0); // the add footer

        ActivityController<EditTask> editScreen = CourseScreensTest.follow(manage, EditTask.class);
        ((EditText) editScreen.get().findViewById(ViewIds.textTextEdit)).setText("Read chapter 3");
        // From here on, background loads run on the calling thread, so the dialog's lesson slots
        // are filled once the looper settles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editScreen.get().findViewById(ViewIds.time).performClick(); // the due date's dialog offers the course's lessons
        DateTimeDialog dialog = (DateTimeDialog) ShadowDialog.getLatestDialog();
        Screens.settle();
        // The slots come from the course's weekly lesson. The test only asks for at least four of
        // them.
        assertTrue(dialog.slots.size() >= 4);
        dialog.dismiss();
        // Going back from the edit screen saves the task, sends TASK_MODIFIED and refreshes the
        // list.
        CourseScreensTest.back(manage, editScreen);
        assertTrue(broadcast("de.belvaria.MyClassSchedule.TASK_MODIFIED"));

        assertEquals(2, list.getAdapter().getCount()); // the task and the add footer
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Read chapter 3", text(row, ViewIds.text1));
        assertTrue(text(row, ViewIds.dueDate), text(row, ViewIds.dueDate).contains("(Tomorrow)"));
        Homework task = (Homework) row.getTag();
        // Tomorrow's GMT midnight in seconds, plus the lesson's 480 minutes as 28800 seconds.
        assertEquals(gmtDay(1).getTimeInMillis() / 1000 + 8 * 3600, task.dateTime);

        row.findViewById(ViewIds.checkBox1).performClick();
        // Ticking the row's checkbox writes done to the database, where it is read back by uuid.
        assertTrue(db.getHomework(task.uuid).done);
    }

    @Test
    public void aTaskAddedOnAPastDayIsDueAtTheCoursesNextLessonAfterNow() {
        Course course = lessonTomorrow(TimetableActivity.getDatabase(RuntimeEnvironment.getApplication()));
        // The date extra is an int of seconds, here seven days back.
        Intent create = new Intent(RuntimeEnvironment.getApplication(), EditTask.class).putExtra("action", "create")
                .putExtra("courseuuid", course.uuid).putExtra("date", (int) (gmtDay(-7).getTimeInMillis() / 1000));
        EditTask screen = Robolectric.buildActivity(EditTask.class, create).setup().get();
        // the lesson six days ago lies after the given day but before now
        assertEquals(gmtDay(1).getTimeInMillis() / 1000 + 8 * 3600, ((DateTimePick) screen.findViewById(ViewIds.dateTimePick)).getDateTime());
    }

    @Test
    public void dueLabelsNameTodayAndTomorrowAndOnlyUndoneTasksPastDueAreOverdue() {
        TimetableDatabase db = TimetableActivity.getDatabase(RuntimeEnvironment.getApplication());
        long courseId = db.createCourse();
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(LayoutIds.task_list_item, null);
        // The same due and now calendars are passed to every bindTaskView call.
        Calendar due = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        Calendar now = gmtDay(0);
        String[] labels = new String[4];
        for (int days = 0; days < 4; days++) {
            Homework h = db.createHomework(courseId);
            // Noon keeps each due time well inside its day. Day 0 must read Today, day 1 Tomorrow,
            // and day 3 has no label in parentheses.
            h.dateTime = gmtDay(days).getTimeInMillis() / 1000 + 12 * 3600;
            TaskListAdapter.bindTaskView(row, h, RuntimeEnvironment.getApplication(), due, now);
            labels[days] = text(row, ViewIds.dueDate);
        }
        assertTrue(labels[0], labels[0].contains("(Today)"));
        assertTrue(labels[1], labels[1].contains("(Tomorrow)"));
        assertFalse(labels[3], labels[3].contains("("));

        Homework undated = db.createHomework(courseId);
        // A task whose due time was never set has its due label hidden.
        TaskListAdapter.bindTaskView(row, undated, RuntimeEnvironment.getApplication(), due, now);
        assertEquals(View.GONE, row.findViewById(ViewIds.dueDate).getVisibility());

        Homework late = db.createHomework(courseId);
        // Yesterday's midnight is before now, so both tasks are past due. Only the one not done
        // must come back as pending.
        late.dateTime = gmtDay(-1).getTimeInMillis() / 1000;
        db.saveHomework(late);
        Homework lateButDone = db.createHomework(courseId);
        lateButDone.dateTime = late.dateTime;
        lateButDone.done = true;
        db.saveHomework(lateButDone);
        assertEquals(1, db.getPendingHomework(Calendar.getInstance()).size());
        assertEquals(late.uuid, db.getPendingHomework(Calendar.getInstance()).get(0).uuid);
    }
}
