/*
 * Robolectric tests for the event list screen and for the ScheduleBuilder behind it. Each test
 * seeds the database through the AgendaFixture helpers, then reads the result as one compact
 * string made by describe. The screen tests build EventList with setup() and idle the main looper
 * before reading the ListView. The two builder tests call buildItems() directly, without an
 * activity.
 */
package de.belvaria.MyClassSchedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EventListTest extends AgendaFixture {

    /**
     * Casts every adapter position to ScheduleEntry and passes them to describe, so a whole list
     * can be checked in one assertion. Any other item type in the adapter throws
     * ClassCastException here.
     */
    static String shown(ListView lv) {
        java.util.ArrayList<ScheduleItems.ScheduleEntry> items = new java.util.ArrayList<ScheduleItems.ScheduleEntry>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            items.add((ScheduleItems.ScheduleEntry) lv.getAdapter().getItem(i));
        return describe(items);
    }

    @Test
    public void showsTheUpcomingDaysWithTheOverdueTaskOnTopAndLoadsMoreOnScroll() {
        LicenceTest.installedDaysAgo(app, 14);
        task(day(-2) + 36000, false);
        Homework tomorrow = task(day(1) + 28800, false);
        exam(day(3) + 32400);
        holiday(day(5), day(6));
        lessons();
        // These three tasks lie beyond the first loaded range: the first expected string stops at
        // day 6, and they show only after the scroll below.
        for (int d = 8; d <= 10; d++)
            task(day(d) + 36000, false);

        EventList list = Robolectric.buildActivity(EventList.class).setup().get();
        // Runs the work posted on the main looper. The assertion below expects the list to be
        // filled once this returns.
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = (ListView) list.findViewById(ViewIds.listView);
        // lessons are not part of the event list; the holiday shows its first and last day
        assertEquals("H P-2 D1 T1 D3 E3 D5 V5 D6 V6", shown(lv));
        // the ad banner above the list (not ad-free)
        assertEquals(com.google.ads.AdView.class,
                ((android.view.ViewGroup) list.findViewById(ViewIds.linearLayout)).getChildAt(0).getClass());

        // ticking the task done, and a tap opening its editor
        android.view.View row = lv.getAdapter().getView(3, null, lv);
        // Position 3 is T1, the task due tomorrow: H is 0, P-2 is 1, D1 is 2 and T1 is 3. Ticking
        // its checkbox must write done to the database at once.
        row.findViewById(ViewIds.checkBox1).performClick();
        assertEquals(true, db.getHomework(tomorrow.id).done);
        // Clicking the same row, with position and id 3, must start EditTask.
        lv.performItemClick(row, 3, 3);
        assertEquals(EditTask.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // scrolled to the end: the next days come
        shadowOf(lv).getOnScrollListener().onScroll(lv, 6, 4, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("H P-2 D1 T1 D3 E3 D5 V5 D6 V6 D8 T8 D9 T9 D10 T10", shown(lv));
    }

    @Test
    public void theMenuAddsThroughTheCoursePickerAndTheContextMenuDeletesWithTheEmptiedDay() {
        Homework tomorrow = task(day(1) + 28800, false);
        exam(day(3) + 32400);
        EventList list = Robolectric.buildActivity(EventList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = (ListView) list.findViewById(ViewIds.listView);

        // The uuid of the fixture's course, compared against the courseuuid extra of each editor
        // that is started.
        String uuid = db.getCourse(courseId).uuid;
        int[] items = {ViewIds.addTaskButton, ViewIds.addExamButton};
        String opened = "";
        // For each menu item, the latest dialog's first course row is picked. The started
        // activity's short class name and extra check are then appended, so both editors are
        // checked in one string.
        for (int item : items) {
            shadowOf(list).clickMenuItem(item);
            ListView courses = (ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.listView);
            courses.performItemClick(courses.getAdapter().getView(0, null, courses), 0, 0);
            Intent started = shadowOf(list).getNextStartedActivity();
            opened += started.getComponent().getShortClassName() + " " + started.getStringExtra("courseuuid").equals(uuid) + " ";
        }
        assertEquals(".EditTask true .EditExam true ", opened);

        // Position 1 of "D1 T1 D3 E3" is the task due tomorrow. The view is left null because only
        // the position and id are passed.
        final AdapterView.AdapterContextMenuInfo row = new AdapterView.AdapterContextMenuInfo(null, 1, 1);
        // getMenuInfo is overridden because onContextItemSelected reads the row from it. Deleting
        // the only task of day 1 also drops the D1 separator, which leaves "D3 E3".
        list.onContextItemSelected(new RoboMenuItem(EventList.CONTEXT_DELETE_TASK) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return row;
            }
        });
        assertEquals("D3 E3", shown(lv));
        assertEquals(null, db.getHomework(tomorrow.uuid));
    }

    @Test
    public void aDaysSeparatorComesBeforeItsMidnightTaskAndOnlyUndoneTasksBeforeTodayAreOverdue() {
        // An undone task one minute before day 0 starts, and a done task from early the same day.
        // Only the undone one appears, as P-1, while the done one is dropped.
        task(day(-1) + DAY - 60, false);
        task(day(-1) + 60, true);
        // A task exactly at the start of day 0 must come after the D0 separator, not before it.
        task(day(0), false);
        task(day(0) + 25200, false);
        ScheduleBuilder builder = new ScheduleBuilder(app);
        builder.showEvents = true;
        builder.minItems = 1;
        assertEquals("H P-1 D0 T0 T0", describe(builder.buildItems()));
    }

    @Test
    public void aHolidayStartingOnTheScannedDayShowsItsFirstDay() {
        holiday(day(0), day(2));
        // A holiday from day 0 to day 2 yields entries for its first and last days only, with
        // nothing for day 1.
        assertEquals("D0 V0 D2 V2", describe(new ScheduleBuilder(app).buildItems()));
    }
}
