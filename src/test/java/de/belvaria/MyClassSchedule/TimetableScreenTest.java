/*
 * Drives TimetableActivity under Robolectric through its pager of day and week pages, its
 * navigation callbacks, broadcasts, preferences, licence notices and menu. Each test starts from a
 * database holding one daily course, Maths in room R101. It reads the shown page through
 * currentPage and checks the page's visible text with count or contains. Pages change through mode
 * switches, broadcasts or startLoad, and each change is followed by Screens.settle before the page
 * is read again, so the assertions see the reloaded content. Licence state is set with
 * LicenceTest.installedDaysAgo or a recorded purchase before the activity starts.
 */
package de.belvaria.MyClassSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.b.a.a.g;
import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSpinnerShadow.class)
public class TimetableScreenTest {
    /**
     * The Robolectric application, fetched again for each test in setUp and used for the database
     * and the default preferences.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The course is daily, so a day page holds one Maths lesson and a week page holds seven;
        // the counts below rely on this.
        Screens.addDailyCourse(app, "Maths", 0xff88cc88, "R101");
    }

    /** The page the pager shows. */
    static DayView currentPage(TimetableActivity activity) {
        // Reads the pager's current position each time and returns that adapter entry's item, so
        // after a mode switch or reload it gives the page now shown.
        ViewPager pager = (ViewPager) activity.findViewById(ViewIds.viewPager);
        return ((DayPagerAdapter) pager.getAdapter()).getEntryAt(pager.getCurrentItem()).item;
    }

    /**
     * Counts the occurrences of part in text. Splitting with limit -1 keeps trailing empty
     * strings, so the number of pieces is the number of matches plus one: "Maths|Maths|" split on
     * "Maths" gives "", "|" and "|", three pieces, so 2. Without -1, a match at the very end would
     * be lost. part is read as a regular expression.
     */
    static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    public void dayViewShowsTodaysLessonsAndWeekViewTheWeeks() {
        // A null intent means a plain start with no date extras, so the first page must be
        // today's.
        TimetableActivity activity = Screens.start(TimetableActivity.class, null);
        DayView day = currentPage(activity);
        assertTrue(TimetableActivity.isSameDay(day.date, Calendar.getInstance()));
        assertEquals(1, count(Screens.texts(day), "Maths"));
        // first start of this version: the changelog
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(ViewIds.changelogWebView));

        // the day/week radio of the navigation
        activity.navigationAdapter.modeListener.onModeChanged(2);
        Screens.settle();
        DayView week = currentPage(activity);
        assertTrue(week instanceof WeekPageView);
        // The daily course appears once in each of the week page's seven days.
        assertEquals(7, count(Screens.texts(week), "Maths"));
        // The chosen mode must also be written to the default preferences under
        // portraitScheduleViews.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("portraitScheduleViews", 0));

        // an editor's broadcast reloads the pages
        Screens.addDailyCourse(app, "Physics", 0xffcc8888, "R102");
        // Each new course is written straight to the database. Seven entries on the open week show
        // that the broadcast reloaded it, for the course broadcast here and the teacher broadcast
        // below.
        activity.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.COURSE_MODIFIED"));
        Screens.settle();
        assertEquals(7, count(Screens.texts(currentPage(activity)), "Physics"));
        Screens.addDailyCourse(app, "Chemistry", 0xff8888cc, "R103");
        activity.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.TEACHER_MODIFIED"));
        Screens.settle();
        assertEquals(7, count(Screens.texts(currentPage(activity)), "Chemistry"));

        // a page loaded and built again keeps one header row above its grid
        WeekPageView shown = (WeekPageView) currentPage(activity);
        shown.startLoad();
        Screens.settle();
        assertEquals(2, shown.getChildCount());
        // Two rebuilds in a row, with no load between them, must still leave exactly two children.
        shown.rebuild();
        shown.rebuild();
        assertEquals(2, shown.getChildCount());
    }

    @Test
    public void customWeekNumbersCountBackBeforeTheReferenceWeek() {
        Calendar week = Calendar.getInstance();
        // clear drops the current time of day, so the reference is exactly midnight; otherwise the
        // stored millis would carry the time the test ran.
        week.clear();
        week.set(2027, Calendar.MARCH, 7); // a Sunday
        // A customised numbering that makes the week of the Sunday reference date week 1, with
        // weeks starting on Sunday ("1").
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("firstWeekDayPreference", "1").putInt("weekNumber", 1)
                .putBoolean("weekNumberCustomized", true).putLong("weekNumberDate", week.getTimeInMillis()).commit();
        // Going back 21 days lands exactly three weeks before week 1. The expected 50 means the
        // numbering wraps below week 1 instead of reaching zero or negative values.
        week.add(Calendar.DATE, -21);
        assertEquals(50, WeekPageView.getWeekNumber(app, week));
    }

    /**
     * xxhdpi makes one dp three pixels, so a height left in pixels would not match the dp values
     * expected below.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void hourHeightsCountTheScreenInDpAndStayOnReloads() {
        // Two lessons with the same times are written before the activity starts, so both day and
        // week pages already have content to size.
        ContentValues lesson = new ContentValues();
        lesson.put("from_time", 480);
        lesson.put("to_time", 525);
        for (int i = 0; i < 2; i++) TimetableActivity.getDatabase(app).insertHour("", lesson);
        // Stored before the start so that the first page already uses this zoom.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("zoomValue", 175).commit();
        TimetableActivity activity = Screens.start(TimetableActivity.class, null);
        int[] heights = new int[4];
        // Readings 0 and 1 come from day pages and readings 2 and 3 from week pages, after the
        // switch at i == 2. The startLoad after each reading reloads the page, so the next reading
        // of the same kind checks that a reload keeps the height.
        for (int i = 0; i < 4; i++) {
            if (i == 2) activity.navigationAdapter.modeListener.onModeChanged(2);
            Screens.settle();
            heights[i] = currentPage(activity).zoomHeight;
            currentPage(activity).startLoad();
        }
        // 45-minute lessons, 470 dp high: the base (100 dp a day, 50 a week) at zoom x2
        assertEquals("[200, 200, 100, 100]", java.util.Arrays.toString(heights));
    }

    @Test
    public void aNewFirstWeekdayRebuildsTheOpenWeekFromIt() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("firstWeekDayPreference", "1").commit();
        TimetableActivity activity = Screens.start(TimetableActivity.class, null);
        activity.navigationAdapter.modeListener.onModeChanged(2);
        Screens.settle();
        // The new first weekday is only stored here; the open week picks it up through the lesson
        // broadcast that follows. The value "2" must give Calendar.MONDAY, whose constant is also
        // 2.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("firstWeekDayPreference", "2").commit();
        activity.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.LESSON_MODIFIED"));
        Screens.settle();
        assertEquals(Calendar.MONDAY, ((WeekPageView) currentPage(activity)).weekStart.get(Calendar.DAY_OF_WEEK));
    }

    @Test
    public void opensTheWidgetsDateAndThePickedDate() {
        Calendar gmtDay = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        gmtDay.clear();
        gmtDay.set(2027, Calendar.MARCH, 3);
        // The date is passed as whole seconds since the epoch in an int, taken from midnight GMT
        // on 3 March 2027. With date_to_local set, the page must show that same calendar day in
        // the local zone.
        Intent intent = new Intent().putExtra("date", (int) (gmtDay.getTimeInMillis() / 1000)).putExtra("date_to_local", true);
        TimetableActivity activity = Screens.start(TimetableActivity.class, intent);
        Calendar shown = currentPage(activity).date;
        // Calendar.MONTH counts from zero, so "2027-2-3" is 3 March 2027.
        assertEquals("2027-2-3", shown.get(Calendar.YEAR) + "-" + shown.get(Calendar.MONTH) + "-" + shown.get(Calendar.DAY_OF_MONTH));
        assertTrue(Screens.texts(currentPage(activity)).contains("Maths"));

        // A separate NavigationListener on the same activity and action bar; the assertions expect
        // its calls to move the activity's pager.
        NavigationListener navigation = new NavigationListener(activity, activity.getSupportActionBar());
        // The date dialog's callback is called with no picker view; 1 April must become the
        // current page.
        new DatePickCallback(navigation).onDateSet(null, 2027, Calendar.APRIL, 1);
        Screens.settle();
        assertEquals(1, currentPage(activity).date.get(Calendar.DAY_OF_MONTH));

        // Selecting navigation item 3 must bring the pager back to today's page.
        navigation.onNavigationItemSelected(3, 3);
        Screens.settle();
        assertTrue(TimetableActivity.isSameDay(currentPage(activity).date, Calendar.getInstance()));
    }

    @Test
    public void trialNoticeAndAdFollowTheLicence() {
        // One day after install, the notice must count 13 days left and an AdView must be the
        // layout's first child.
        LicenceTest.installedDaysAgo(app, 1);
        TimetableActivity activity = Screens.start(TimetableActivity.class, null);
        LinearLayout main = (LinearLayout) activity.findViewById(ViewIds.linearLayout);
        assertTrue(main.getChildAt(0) instanceof AdView);
        assertTrue(Screens.texts(main).contains("ends in 13 days"));
        // Cancel hides the notice at once, and a fresh start of the activity must not show it
        // again.
        activity.findViewById(ViewIds.cancelButton).performClick();
        assertFalse(Screens.texts(main).contains("ends in"));
        assertFalse(Screens.texts(Screens.start(TimetableActivity.class, null).findViewById(ViewIds.linearLayout)).contains("ends in"));

        // the dismissed notice was the trial's; its end brings the next one
        LicenceTest.installedDaysAgo(app, 20);
        activity = Screens.start(TimetableActivity.class, null);
        assertTrue(Screens.texts(activity.findViewById(ViewIds.linearLayout)).contains("The trial has ended"));

        // the store reports the upgrade: the start-up check registers it and the ad goes
        g.recordPurchase("upgrade_to_paid");
        activity = Screens.start(TimetableActivity.class, null);
        main = (LinearLayout) activity.findViewById(ViewIds.linearLayout);
        // This start must record the purchase as hasPurchasedUpgrade and leave no ad in the first
        // position.
        assertTrue(TimetableActivity.hasPurchasedUpgrade(app));
        assertFalse(main.getChildAt(0) instanceof AdView);
        // A further start still has no ad and no trial text, so the purchase stays in effect
        // beyond the start that found it.
        main = (LinearLayout) Screens.start(TimetableActivity.class, null).findViewById(ViewIds.linearLayout);
        assertFalse(main.getChildAt(0) instanceof AdView);
        assertFalse(Screens.texts(main).contains("trial"));
    }

    @Test
    public void menuOpensTheManagersAndSettingsAndOffersTheImageSizes() {
        TimetableActivity activity = Screens.start(TimetableActivity.class, null);
        // getNextStartedActivity hands out each started intent once, so reading it right after
        // each click pairs every menu item with the screen that item opened.
        String[] opened = new String[3];
        int[] items = {ViewIds.manageCourses, ViewIds.manageTasks, ViewIds.settings};
        for (int i = 0; i < 3; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            opened[i] = shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
        }
        assertEquals("[.Overview, .EventList, .Preferences]", java.util.Arrays.toString(opened));

        // The share item must open a list dialog with four entries.
        shadowOf(activity).clickMenuItem(R.id.share);
        assertEquals(4, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
    }
}
