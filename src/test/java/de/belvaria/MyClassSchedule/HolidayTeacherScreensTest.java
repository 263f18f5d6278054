/*
 * Robolectric tests for the holiday and teacher screens. Items are created through the Overview
 * tabs and their edit screens, then checked in the list rows and in the timetable day view.
 * Further tests check the days-left counter and the date range that getTerm matches, and that an
 * invalid holiday keeps its screen open. They also check that new items finished without changes
 * are not kept. The helpers open Overview on a tab, find a tab's list, and pick a date through the
 * holiday screen's dialog.
 */
package de.belvaria.MyClassSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSpinnerShadow.class)
public class HolidayTeacherScreensTest {

    /**
     * Opens Overview on the tab named by the tabtag extra.
     */
    static Overview overview(String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Overview.class).putExtra("tabtag", tab);
        return Robolectric.buildActivity(Overview.class, intent).setup().get();
    }

    /** Clicks a date button of the holiday screen and picks the given day in its dialog. */
    static void pickDate(EditHoliday screen, int buttonId, Calendar day) {
        // The order matters: the click opens the dialog, the date is set, the positive button
        // confirms, and the idle lets the posted result update the screen.
        screen.findViewById(buttonId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListManager list(Overview overview, int page, int listId) {
        // Takes the list from the fragment's view, which exists once setup has run.
        return (ListManager) ((android.support.v4.app.Fragment) CourseScreensTest.page(overview, page)).getView().findViewById(listId);
    }

    @Test
    public void aHolidayMadeThroughTheScreenShowsInTheListWithItsDaysLeftAndInTheDayView() {
        // A daily course gives the day view a lesson that the holiday must keep from showing.
        Screens.addDailyCourse(RuntimeEnvironment.getApplication(), "Maths", 0xff88cc88, "R101");
        Overview overview = overview("holidayoverview");
        ListManager list = list(overview, 2, ViewIds.holiday_list);
        // With no holidays yet, position 0 is the add footer.
        list.performItemClick(list.getChildAt(0), 0, 0); // the add footer

        ActivityController<EditHoliday> editScreen = CourseScreensTest.follow(overview, EditHoliday.class);
        ((EditText) editScreen.get().findViewById(ViewIds.name)).setText("Autumn break");
        // Only the end date is picked, so the start keeps the screen's default.
        pickDate(editScreen.get(), ViewIds.toDate, TaskScreensTest.gmtDay(4));
        CourseScreensTest.back(overview, editScreen);
        // Saving must send this broadcast.
        assertTrue(TaskScreensTest.broadcast("de.belvaria.MyClassSchedule.HOLIDAY_MODIFIED"));

        assertEquals(2, list.getAdapter().getCount()); // the holiday and the add footer
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Autumn break", TaskScreensTest.text(row, ViewIds.text1));
        // The "left" form is the one the counter test below shows once the start is not in the
        // future, counting to the end.
        assertEquals("4 days left", TaskScreensTest.text(row, ViewIds.text3) + " " + TaskScreensTest.text(row, ViewIds.daysCounter));

        // Opens the day view on day 2, which lies inside the holiday. It must show the holiday's
        // name and not the daily Maths lesson.
        Intent dayView = new Intent().putExtra("date", (int) (TaskScreensTest.gmtDay(2).getTimeInMillis() / 1000)).putExtra("date_to_local", true);
        String day = Screens.texts(TimetableScreenTest.currentPage(Screens.start(TimetableActivity.class, dayView)));
        assertTrue(day, day.contains("Autumn break"));
        assertFalse(day, day.contains("Maths"));
    }

    @Test
    public void aTeacherMadeThroughTheScreenShowsAsACardAndIsPickedForALesson() {
        Overview overview = overview("teacheroverview");
        ListManager list = list(overview, 1, ViewIds.teacher_list);
        list.performItemClick(list.getChildAt(0), 0, 0); // the add footer

        ActivityController<EditTeacher> editScreen = CourseScreensTest.follow(overview, EditTeacher.class);
        ((EditText) editScreen.get().findViewById(ViewIds.teacherName)).setText("Ms Smith");
        ((EditText) editScreen.get().findViewById(ViewIds.teacherMail)).setText("smith@school.example");
        CourseScreensTest.back(overview, editScreen);

        assertEquals(2, list.getAdapter().getCount()); // the teacher and the add footer
        View card = list.getAdapter().getView(0, null, list);
        assertEquals("Ms Smith", TaskScreensTest.text(card, ViewIds.teacherName));
        // The mail address is rendered as a mailto link. The phone was left empty, so its view is
        // gone.
        assertEquals("mailto:smith@school.example", ((TextView) card.findViewById(ViewIds.teacherMail)).getUrls()[0].getURL());
        assertEquals(View.GONE, card.findViewById(ViewIds.teacherPhone).getVisibility());
        TableLayout details = (TableLayout) card.findViewById(ViewIds.teacherDetailsTable);
        // Column 0 holds mail, website and phone, and stays open because the mail is set. Column 1
        // holds office fields, and collapses because none are set.
        assertFalse(details.isColumnCollapsed(0)); // mail, website, phone
        assertTrue(details.isColumnCollapsed(1)); // office, office hours

        TimetableDatabase db = TimetableActivity.getDatabase(overview);
        // The course is added after the teacher, so the teacher is found by name and not created
        // by the lesson screen.
        Cursor lessons = db.getHoursForCourse(Screens.addDailyCourse(overview, "Maths", 0xff88cc88, "R101"));
        lessons.moveToFirst();
        Lesson lesson = new Lesson(lessons);
        Intent intent = new Intent(overview, EditHours.class).putExtra("action", "edit").putExtra("hourid", lesson.id);
        EditHours hours = Robolectric.buildActivity(EditHours.class, intent).setup().get();
        ((EditText) hours.findViewById(ViewIds.teacher)).setText("Ms Smith");
        // With the name typed in, the edit button links the lesson to the existing teacher and
        // opens EditTeacher with that teacher's data.
        hours.findViewById(ViewIds.teacherEditButton).performClick();

        Teacher teacher = db.getTeacherByName("Ms Smith");
        assertEquals(teacher.uuid, db.getLesson(lesson.id).teacherUuid);
        EditTeacher opened = CourseScreensTest.follow(hours, EditTeacher.class).get();
        assertEquals("smith@school.example", ((EditText) opened.findViewById(ViewIds.teacherMail)).getText().toString());

        // Without a date extra, the day view shows the current day, whose daily lesson must name
        // the teacher.
        String day = Screens.texts(TimetableScreenTest.currentPage(Screens.start(TimetableActivity.class, null)));
        assertTrue(day, day.contains("Ms Smith"));
    }

    @Test
    public void daysLeftCountToTheStartThenToTheEndAndAHolidayCoversItsFirstAndLastDay() {
        TimetableDatabase db = TimetableActivity.getDatabase(RuntimeEnvironment.getApplication());
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(LayoutIds.holiday_list_item, null);
        // The same moment is used for every binding, so the counts below all compare against one
        // instant.
        Calendar now = Calendar.getInstance();
        Term term = db.getHoliday(db.createHoliday());
        // The end is one second before day 5, so day 4 is the last covered day. With the start
        // three days ahead, the counter reads "3 days" to the start, with no "left".
        term.startDate = TaskScreensTest.gmtDay(3).getTimeInMillis() / 1000;
        term.endDate = TaskScreensTest.gmtDay(5).getTimeInMillis() / 1000 - 1;
        HolidayRowAdapter.bindView(row, term, now);
        assertEquals("3 days", TaskScreensTest.text(row, ViewIds.text3) + " " + TaskScreensTest.text(row, ViewIds.daysCounter));

        // With the start moved to yesterday, the counter counts to the end instead: "4 days left".
        term.startDate = TaskScreensTest.gmtDay(-1).getTimeInMillis() / 1000;
        HolidayRowAdapter.bindView(row, term, now);
        assertEquals("4 days left", TaskScreensTest.text(row, ViewIds.text3) + " " + TaskScreensTest.text(row, ViewIds.daysCounter));

        // Once the end is before today, the counter layout is hidden.
        term.endDate = TaskScreensTest.gmtDay(0).getTimeInMillis() / 1000 - 1;
        HolidayRowAdapter.bindView(row, term, now);
        assertEquals(View.GONE, row.findViewById(ViewIds.remainingTimeLayout).getVisibility());

        term.startDate = TaskScreensTest.gmtDay(3).getTimeInMillis() / 1000;
        term.endDate = TaskScreensTest.gmtDay(5).getTimeInMillis() / 1000 - 1;
        // Saved so getTerm reads the range from the database. Days 3 and 4 match, while day 2 and
        // day 5 fall outside because the end stops at day 4's last second.
        db.updateHoliday(term);
        assertNull(db.getTerm(TaskScreensTest.gmtDay(2)));
        assertNotNull(db.getTerm(TaskScreensTest.gmtDay(3)));
        assertNotNull(db.getTerm(TaskScreensTest.gmtDay(4)));
        assertNull(db.getTerm(TaskScreensTest.gmtDay(5)));
    }

    @Test
    public void anEndBeforeTheStartKeepsTheHolidayScreenOpenAndUntouchedNewItemsAreRemoved() {
        Intent create = new Intent(RuntimeEnvironment.getApplication(), EditHoliday.class).putExtra("action", "create");
        EditHoliday holiday = Robolectric.buildActivity(EditHoliday.class, create).setup().get();
        // An end date of yesterday, with the default start, puts the end before the start.
        pickDate(holiday, ViewIds.toDate, TaskScreensTest.gmtDay(-1));
        // Back is refused: the screen stays open and the end date button carries an error.
        holiday.onBackPressed();
        assertFalse(holiday.isFinishing());
        assertNotNull(((Button) holiday.findViewById(ViewIds.toDate)).getError());

        TimetableDatabase db = TimetableActivity.getDatabase(RuntimeEnvironment.getApplication());
        // A new holiday, and then a new teacher, are each finished without changes. The teacher
        // intent reuses the create action with only the class swapped.
        Robolectric.buildActivity(EditHoliday.class, create).setup().get().finish();
        Robolectric.buildActivity(EditTeacher.class, new Intent(create).setClass(RuntimeEnvironment.getApplication(), EditTeacher.class)).setup().get().finish();
        // Only the holiday edited above remains, and no teacher is kept.
        assertEquals(1, db.getHolidaysCursor().getCount()); // only the first, modified one
        assertEquals(0, db.getTeachers().getCount());
    }
}
