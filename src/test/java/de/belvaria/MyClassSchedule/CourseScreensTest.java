/*
 * Robolectric tests that go through the course screens (Overview's course list, ManageCourse,
 * EditHours) and the timetable's day view, then check what the database and the day view show.
 * follow and back chain the screens: follow builds the activity a caller started for result. back
 * finishes it and hands its result to the caller, as Android does when the user goes back. page
 * finds a pager fragment by the tag FragmentPagerAdapter gives it. The seeding helper weeklyLesson
 * stores a course with a weekly Wednesday lesson. dayView and rooms read back what a day shows in
 * the timetable screen and in the database.
 */
package de.belvaria.MyClassSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest {

    static <T> T page(FragmentActivity activity, int position) {
        // FragmentPagerAdapter tags each page as "android:switcher:" plus the pager's view id and
        // the page position.
        return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.pager + ":" + position);
    }

    /** Starts the activity the caller asked for (created, started, resumed). */
    static <T extends Activity> ActivityController<T> follow(Activity caller, Class<T> type) {
        // The caller's latest startActivityForResult; its target must be the expected class.
        IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup();
    }

    /** Finishes the activity through its own finish, pauses it and hands its result to the caller. */
    static void back(Activity caller, ActivityController<? extends Activity> done) {
        // finish comes before the lifecycle steps, in the order Android uses on Back.
        done.get().finish();
        done.pause().stop().destroy();
        // Passes the request intent, result code and result data to the caller's onActivityResult.
        shadowOf(caller).receiveResult(done.get().getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
    }

    @Test
    public void aCourseWithALessonMadeThroughTheScreensShowsInTheListAndOnItsDay() {
        Overview overview = Robolectric.buildActivity(Overview.class).setup().get();
        CourseOverviewFragment courses = page(overview, 0);
        // Asks the overview to start ManageCourse for a new course.
        courses.addCourse();

        ActivityController<ManageCourse> manageScreen = follow(overview, ManageCourse.class);
        ManageCourse manage = manageScreen.get();
        CourseEditFragment settings = page(manage, 0);
        ((EditText) manage.findViewById(ViewIds.course_name)).setText("Physics");
        // Asks the course screen to start EditHours for a new lesson.
        settings.addHour();

        ActivityController<EditHours> hoursScreen = follow(manage, EditHours.class);
        EditHours hours = hoursScreen.get();
        hours.findViewById(ViewIds.weekday).performClick();
        AlertDialog weekdays = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Finds Wednesday's row by mapping each row through Weekdays.toCalendarDay, instead of
        // assuming a row order.
        int wednesday = 0;
        while (Weekdays.toCalendarDay(wednesday, hours) != Calendar.WEDNESDAY) wednesday++;
        shadowOf(weekdays.getListView()).performItemClick(wednesday);
        ((EditText) hours.findViewById(ViewIds.room)).setText("H1");
        // Closes the lesson screen first, then the course screen, each handing its result back.
        back(manage, hoursScreen);

        back(overview, manageScreen);
        ListManager list = (ListManager) overview.findViewById(ViewIds.course_list);
        assertEquals(2, list.getCount()); // the course and the add footer
        assertEquals("Physics", ((TextView) list.getAdapter().getView(0, null, list).findViewById(ViewIds.courseName)).getText().toString());

        // Next week's Wednesday shows the new lesson, and the day after shows none.
        assertEquals("H1 Physics", dayView(wednesday(1)));
        assertEquals("", dayView(wednesday(1).getTimeInMillis() / 1000 + 86400));
    }

    /** The room and course of each lesson the timetable's day view shows for that GMT day. */
    static String dayView(Calendar day) {
        return dayView(day.getTimeInMillis() / 1000);
    }

    static String dayView(long gmtDay) {
        Intent open = new Intent().putExtra("date", (int) gmtDay).putExtra("date_to_local", true);
        // Starts the timetable on that day and takes the page currently shown.
        DayView shown = TimetableScreenTest.currentPage(Screens.start(TimetableActivity.class, open));
        StringBuilder lessons = new StringBuilder();
        cells(shown, lessons);
        return lessons.toString().trim();
    }

    static void cells(View view, StringBuilder out) {
        // Each CellView adds its lesson's room and course name. Other groups are walked child by
        // child, depth first.
        if (view instanceof CellView) {
            out.append(((CellView) view).lesson.room).append(' ').append(((CellView) view).course.name).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) cells(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static Calendar wednesday(int weeksFromNow) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Today's start, since dayStart returns seconds. The loop then moves forward to the coming
        // Wednesday, or stays on today if it is one. On a Friday, wednesday(0) is 5 days ahead and
        // wednesday(-4) is 23 days back.
        day.setTimeInMillis(TimetableDatabase.dayStart(day) * 1000L);
        while (day.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) day.add(Calendar.DAY_OF_YEAR, 1);
        day.add(Calendar.DAY_OF_YEAR, 7 * weeksFromNow);
        return day;
    }

    /** A course with a weekly Wednesday lesson in room H1 from four weeks ago on; returns the lesson. */
    static Lesson weeklyLesson(TimetableDatabase db, String name) {
        Course course = db.getCourse(db.createCourse());
        course.name = name;
        db.updateCourse(course);
        Lesson lesson = db.getLesson(db.createLesson(course.uuid));
        lesson.wednesday = true;
        lesson.frequency = 1;
        lesson.fromTime = 480;
        lesson.toTime = 570;
        lesson.room = "H1";
        // Starts four weeks back, so the series has Wednesdays before, on and after wednesday(0).
        lesson.startDate = wednesday(-4).getTimeInMillis() / 1000;
        db.saveLesson(lesson);
        return lesson;
    }

    static String rooms(TimetableDatabase db, Calendar day) {
        StringBuilder rooms = new StringBuilder();
        // The rooms of the lessons the database gives for that day, in the order returned.
        for (Lesson l : db.getLessons(day, RuntimeEnvironment.getApplication())) rooms.append(l.room).append(' ');
        return rooms.toString().trim();
    }

    @Test
    public void deletingACourseFromItsMenuEmptiesTheListAndItsDays() {
        TimetableDatabase db = TimetableActivity.getDatabase(RuntimeEnvironment.getApplication());
        weeklyLesson(db, "Physics");
        Overview overview = Robolectric.buildActivity(Overview.class).setup().get();
        CourseOverviewFragment courses = page(overview, 0);
        // Row 0 with no view, as the menu info of a long press on the first course.
        final AdapterView.AdapterContextMenuInfo row = new AdapterView.AdapterContextMenuInfo(null, 0, 0);
        // The context item with id 1 for that row, which the test expects to delete the course.
        courses.onContextItemSelected(new RoboMenuItem(1) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return row;
            }
        });
        // Only the add footer is left.
        assertEquals(1, ((ListManager) overview.findViewById(ViewIds.course_list)).getCount());
        assertEquals("", dayView(wednesday(1)));
    }

    @Test
    public void editingOneLessonOfASeriesSplitsItOnce() {
        TimetableDatabase db = TimetableActivity.getDatabase(RuntimeEnvironment.getApplication());
        Lesson lesson = weeklyLesson(db, "Physics");
        // Opens the lesson for editing with exitmode 2 and the date of next week's Wednesday.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditHours.class)
                .putExtra("action", "edit").putExtra("hourid", lesson.id)
                .putExtra("exitmode", 2).putExtra("date", (int) (wednesday(1).getTimeInMillis() / 1000));
        ActivityController<EditHours> screen = Robolectric.buildActivity(EditHours.class, edit).setup();
        ((EditText) screen.get().findViewById(ViewIds.room)).setText("H2");
        screen.pause().resume().pause(); // a second pause must not split again

        // Only next week's Wednesday is changed; the weeks on either side keep H1.
        assertEquals("H1", rooms(db, wednesday(0)));
        assertEquals("H2", rooms(db, wednesday(1)));
        assertEquals("H1", rooms(db, wednesday(2)));
        Cursor rows = db.getHoursForCourse(lesson.courseUuid);
        // The split leaves three rows: the series before, the one changed Wednesday and the series
        // after.
        assertEquals(3, rows.getCount());
        rows.close();
    }

    @Test
    public void aNewTeacherTypedOverAPartlyMatchingOneIsCreatedForTheLesson() {
        TimetableDatabase db = TimetableActivity.getDatabase(RuntimeEnvironment.getApplication());
        Lesson lesson = weeklyLesson(db, "Physics");
        Teacher known = db.getTeacher(db.createTeacher());
        known.name = "Anna Berg";
        db.updateTeacher(known);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditHours.class)
                .putExtra("action", "edit").putExtra("hourid", lesson.id);
        ActivityController<EditHours> screen = Robolectric.buildActivity(EditHours.class, edit).setup();
        AutoCompleteTextView teacher = (AutoCompleteTextView) screen.get().findViewById(ViewIds.teacher);
        teacher.setText("Anna");
        TeacherSuggestAdapter suggestions = (TeacherSuggestAdapter) teacher.getAdapter();
        // Loads the suggestion cursor by hand, so the partly matching "Anna Berg" is offered while
        // "Anna" is typed.
        suggestions.changeCursor(suggestions.runQueryOnBackgroundThread("Anna")); // "Anna Berg" is suggested
        // Pausing the screen saves the lesson.
        screen.pause();
        // The lesson gets a new teacher named "Anna", not the suggested one.
        assertEquals("Anna", db.getTeacher(db.getLesson(lesson.id).teacherUuid).name);
    }

    @Test
    public void aLessonRowShowsTheTypeIconOfItsOwnLessonOnly() {
        TimetableDatabase db = TimetableActivity.getDatabase(RuntimeEnvironment.getApplication());
        Lesson typed = weeklyLesson(db, "Physics");
        // One lesson is given type 1, and the second lesson added below keeps the default type.
        typed.lessonType = 1;
        db.saveLesson(typed);
        db.createLesson(typed.courseUuid);
        // A row adapter over both of the course's lessons.
        LessonRowAdapter rows = new LessonRowAdapter(RuntimeEnvironment.getApplication(), R.layout.hour_list_item,
                db.getHoursForCourse(typed.courseUuid), new String[] {"from_time"}, new int[] {R.id.text1});
        View row = null;
        for (int position : new int[] {0, 1, 0}) { // the one row view recycled for both lessons
            row = rows.getView(position, row, null);
            // An icon shows only when the row's own lesson has a type above 0, so the recycled
            // view must drop the icon for the untyped row.
            assertEquals(((Lesson) row.getTag()).lessonType > 0, ((TextView) row.findViewById(ViewIds.text1)).getCompoundDrawables()[0] != null);
        }
    }

    @Test
    public void anOpenEndDateIsGuessedFromTheOtherLessons() {
        TimetableDatabase db = TimetableActivity.getDatabase(RuntimeEnvironment.getApplication());
        Lesson ending = weeklyLesson(db, "Physics");
        // The other course's lesson ends ten Wednesdays from now.
        ending.endDate = wednesday(10).getTimeInMillis() / 1000;
        db.saveLesson(ending);
        Lesson open = weeklyLesson(db, "Maths");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditHours.class)
                .putExtra("action", "edit").putExtra("hourid", open.id);
        EditHours hours = Robolectric.buildActivity(EditHours.class, edit).setup().get();
        // Opens the date picker for the open lesson's end date.
        hours.findViewById(ViewIds.toDate).performClick();
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        Calendar end = wednesday(10);
        // Calendar and DatePicker both count months from 0, so the strings compare directly.
        assertEquals(end.get(Calendar.YEAR) + "-" + end.get(Calendar.MONTH) + "-" + end.get(Calendar.DAY_OF_MONTH),
                picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());
    }

    @Test
    public void aNewCourseLeftUntouchedIsRemovedAlsoAfterARotation() {
        TimetableDatabase db = TimetableActivity.getDatabase(RuntimeEnvironment.getApplication());
        Intent create = new Intent(RuntimeEnvironment.getApplication(), ManageCourse.class).putExtra("action", "create");
        // recreate imitates a rotation before the screen is left.
        ActivityController<ManageCourse> screen = Robolectric.buildActivity(ManageCourse.class, create).setup().recreate();
        screen.get().finish();
        screen.pause().stop().destroy();
        // A new course left untouched is not kept.
        assertEquals(0, db.getCourses().size());

        screen = Robolectric.buildActivity(ManageCourse.class, create).setup().recreate();
        ((EditText) screen.get().findViewById(ViewIds.course_name)).setText("Art");
        screen.get().finish();
        screen.pause().stop().destroy();
        assertEquals("Art", db.getCourses().get(0).name);
        assertEquals(1, shadowOf(screen.get()).getResultCode());
    }

    @Test
    public void aLessonOfASeriesIsChangedOrDeletedOnItsDayFromTheDayViewsMenu() {
        TimetableDatabase db = TimetableActivity.getDatabase(RuntimeEnvironment.getApplication());
        weeklyLesson(db, "Physics");
        long day = wednesday(1).getTimeInMillis() / 1000;
        TimetableActivity timetable = Screens.start(TimetableActivity.class,
                new Intent().putExtra("date", (int) day).putExtra("date_to_local", true));
        // Cell ids are the lesson id plus 100, so 101 is the cell of the fresh database's lesson
        // with id 1.
        View cell = TimetableScreenTest.currentPage(timetable).findViewById(101); // lesson id + 100
        // The long press opens the context menu for that cell.
        assertTrue(cell.performLongClick());

        timetable.onContextItemSelected(new RoboMenuItem(ViewIds.editThis));
        Intent edit = shadowOf(timetable).getNextStartedActivity();
        // Editing this one lesson starts EditHours with exitmode 2 and the day shown.
        assertEquals(EditHours.class.getName() + " 2 " + day, edit.getComponent().getClassName() + " "
                + edit.getIntExtra("exitmode", -1) + " " + edit.getIntExtra("date", -1));

        // Deleting this one lesson removes only that Wednesday from the series.
        timetable.onContextItemSelected(new RoboMenuItem(ViewIds.deleteThis));
        assertEquals("H1", rooms(db, wednesday(0)));
        assertEquals("", rooms(db, wednesday(1)));
        assertEquals("H1", rooms(db, wednesday(2)));
    }
}
