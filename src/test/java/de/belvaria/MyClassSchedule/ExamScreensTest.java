/*
 * Robolectric tests for the exam screens: creating an exam from the course manager, exam
 * reminders, binding and ordering exam rows, and the weighted grade average. Exams are written
 * straight to the database through the exam helper. The screens are driven with
 * CourseScreensTest's page, follow and back helpers, which open the next started activity and
 * return from it. All dates are seconds measured against NOW.
 */
package de.belvaria.MyClassSchedule;

import static de.belvaria.MyClassSchedule.CourseScreensTest.back;
import static de.belvaria.MyClassSchedule.CourseScreensTest.follow;
import static de.belvaria.MyClassSchedule.CourseScreensTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExamScreensTest {

    /**
     * Epoch seconds, taken once when the class loads, so every test works from the same instant
     * however long the run takes.
     */
    static final long NOW = System.currentTimeMillis() / 1000;

    /**
     * Creates an exam under the course whose id is looked up from its uuid, sets the fields and
     * saves them. Later changes to the returned object need another updateExam, as in the average
     * test.
     */
    static Exam exam(TimetableDatabase db, String courseUuid, float mark, float weight, boolean included, long dateTime) {
        Exam exam = db.createExam(db.getCourseId(courseUuid));
        exam.mark = mark;
        exam.weight = weight;
        exam.includeInAverage = included;
        exam.dateTime = dateTime;
        db.updateExam(exam);
        return exam;
    }

    @Test
    public void anExamMadeWithAGradeShowsInTheCourseListAndMovesTheAverage() {
        TimetableDatabase db = TimetableActivity.getDatabase(RuntimeEnvironment.getApplication());
        String course = CourseScreensTest.weeklyLesson(db, "Physics").courseUuid;
        // Mark 3 with weight 1, dated yesterday, so the average reads "3.00" before anything is
        // added.
        exam(db, course, 3, 1, true, NOW - 86400);
        Reminder byDefault = db.getReminder(db.addReminder(0, null)); // new exams get a reminder an hour before
        // 3600 seconds, so the new exam's reminder below is expected at its time minus one hour.
        byDefault.time = 3600;
        db.updateReminder(byDefault);
        // The date extra NOW - 60 becomes the new exam's dateTime, which the assertion further
        // down checks.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ManageCourse.class)
                .putExtra("action", "edit").putExtra("courseuuid", course).putExtra("tabtag", "exams")
                .putExtra("date", (int) (NOW - 60));
        ManageCourse manage = Robolectric.buildActivity(ManageCourse.class, open).setup().get();
        ExamListFragment exams = page(manage, 2);
        assertEquals("3.00", ((TextView) manage.findViewById(ViewIds.averageGrade)).getText().toString());

        exams.addExam();
        // addExam starts EditExam. follow opens it, and back closes it, after which the list and
        // average reflect the saved exam.
        ActivityController<EditExam> screen = follow(manage, EditExam.class);
        ((EditText) screen.get().findViewById(ViewIds.nameTextEdit)).setText("Test 1");
        ((EditText) screen.get().findViewById(ViewIds.markTextEdit)).setText("1");
        back(manage, screen);

        assertEquals(3, ((ListManager) manage.findViewById(ViewIds.exams_list)).getCount()); // two exams and the add row
        // Marks 3 and 1, each with weight 1, give (3 + 1) / 2 = 2.00.
        assertEquals("2.00", ((TextView) manage.findViewById(ViewIds.averageGrade)).getText().toString());
        Exam made = db.getExams(course).get(1);
        assertEquals("Test 1 " + (NOW - 60), made.name + " " + made.dateTime);
        // The default reminder is placed 3600 seconds before the date taken from the intent.
        assertEquals(NOW - 60 - 3600, db.getReminders(0, made.uuid)[0].dateTime);
    }

    @Test
    public void aReminderAddedToAnExamIsPendingAtItsOffsetAndFollowsTheExam() {
        TimetableDatabase db = TimetableActivity.getDatabase(RuntimeEnvironment.getApplication());
        String course = CourseScreensTest.weeklyLesson(db, "Physics").courseUuid;
        // Ten days ahead, so a reminder offset of one day or a few hours still falls after NOW.
        Exam exam = exam(db, course, 0, 1, false, NOW + 10 * 86400);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditExam.class)
                .putExtra("action", "edit").putExtra("examuuid", exam.uuid);
        ActivityController<EditExam> screen = Robolectric.buildActivity(EditExam.class, open).setup();
        NotificationManager reminders = (NotificationManager) screen.get().findViewById(ViewIds.notificationManager);

        reminders.findViewById(ViewIds.addButtonText).performClick();
        List<Reminder> pending = db.getPendingReminders();
        assertEquals(1, pending.size());
        // Pressing add alone writes a reminder to the database.
        assertEquals(exam.dateTime - 86400, pending.get(0).dateTime); // the default offset: one day

        ((Spinner) reminders.notificationsLayout.getChildAt(0).findViewById(ViewIds.spinner)).setSelection(1); // hours
        ((EditText) reminders.notificationsLayout.getChildAt(0).findViewById(ViewIds.timeValue)).setText("2");
        // Unit hours with value 2 gives 2 × 3600 = 7200. The change is checked straight from the
        // database, with no save step in between.
        assertEquals(exam.dateTime - 7200, db.getPendingReminders().get(0).dateTime);

        // Moving the exam a day later moves the reminder with it while keeping the two-hour
        // offset.
        screen.get().findViewById(ViewIds.time).performClick();
        DateTimeDialog dialog = (DateTimeDialog) ShadowDialog.getLatestDialog();
        dialog.setDateTime(exam.dateTime + 86400);
        dialog.findViewById(ViewIds.okButton).performClick();
        // Lets the posted date change run before the database is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(exam.dateTime + 86400 - 7200, db.getPendingReminders().get(0).dateTime);
    }

    @Test
    public void anUndatedExamShowsNoDayCounterInARecycledRowAndSortsBeforeDatedOnes() {
        TimetableDatabase db = TimetableActivity.getDatabase(RuntimeEnvironment.getApplication());
        String course = CourseScreensTest.weeklyLesson(db, "Physics").courseUuid;
        Exam undated = exam(db, course, 0, 1, false, 0);
        undated.room = "H1";
        // One row view is bound first to a dated exam and then to the undated one. The check shows
        // that binding hides the counter layout rather than keeping the earlier row's state.
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(LayoutIds.exam_list_item, null);
        for (Exam shown : new Exam[] {exam(db, course, 0, 1, false, NOW + 3 * 86400), undated})
            EventRowAdapter.bindView(row, shown, RuntimeEnvironment.getApplication(), Calendar.getInstance(), Calendar.getInstance());
        assertEquals(View.GONE, row.findViewById(ViewIds.remainingTimeLayout).getVisibility());
        // An exam with dateTime 0 orders before a dated exam far in the future.
        assertTrue(undated.compareTo(exam(db, course, 0, 1, false, 2208988800L)) < 0); // an exam in 2040
    }

    @Test
    public void theAverageWeighsPastIncludedMarksOnly() {
        TimetableDatabase db = TimetableActivity.getDatabase(RuntimeEnvironment.getApplication());
        String course = CourseScreensTest.weeklyLesson(db, "Physics").courseUuid;
        // Counted marks are 2 at weight 1 (yesterday) and 3 at weight 3 (undated). The excluded
        // mark and the future exam are left out, giving points 2 + 9 = 11, weight 4 and a grade of
        // 11 / 4 = 2.75.
        exam(db, course, 2, 1, true, NOW - 86400);
        exam(db, course, 3, 3, true, 0);
        Exam excluded = exam(db, course, 6, 1, false, NOW - 86400);
        exam(db, course, 1, 1, true, NOW + 86400);
        CourseGrades grades = ManageCourse.computeWeightedAverage(RuntimeEnvironment.getApplication(), course);
        assertEquals("11.0 4.0 2.75", grades.points + " " + grades.weightSum + " " + grades.grade);

        // With the 6 included: (11 + 6) / (4 + 1) = 3.4.
        excluded.includeInAverage = true;
        db.updateExam(excluded);
        assertEquals(3.4f, ManageCourse.computeWeightedAverage(RuntimeEnvironment.getApplication(), course).grade, 0.0001f);

        String other = CourseScreensTest.weeklyLesson(db, "Maths").courseUuid;
        exam(db, other, 1.4f, 1, true, NOW - 86400);
        CourseScreensTest.weeklyLesson(db, "Art"); // no grade: left out of the mean
        Overview overview = Robolectric.buildActivity(Overview.class).setup().get();
        // The overview takes the plain mean of the course grades: (3.4 + 1.4) / 2 = 2.40. Counting
        // the gradeless course would give 1.60 instead.
        assertEquals("2.40", ((TextView) overview.findViewById(ViewIds.averageGrade)).getText().toString());
    }
}
