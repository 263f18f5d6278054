/*
 * Tests the home-screen widgets end to end under Robolectric. Widgets are created through
 * ShadowAppWidgetManager, set up on DayViewAppWidgetConfiguration and rendered by
 * AbstractWidgetProvider's update thread. Each check reads back the visible text of the views the
 * manager holds, and rendered waits for that thread between steps. Native graphics mode gives real
 * bitmap drawing for the timetable kind's image. The app and db fields and the lesson, task and
 * exam helpers are inherited from AgendaFixture. The tests cover licence gates per size and kind,
 * per-size refresh alarms, ticking a task from the widget, removal of widget settings, and the
 * DashClock extension publishing the current lesson.
 */
package de.belvaria.MyClassSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;
import com.google.android.apps.dashclock.api.internal.IExtension;
import com.google.android.apps.dashclock.api.internal.IExtensionHost;

import de.belvaria.MyClassSchedule.widgets.DashClockWidget;
import de.belvaria.MyClassSchedule.widgets.DayViewAppWidgetProvider2x2;
import de.belvaria.MyClassSchedule.widgets.DayViewAppWidgetProvider3x3;
import de.belvaria.MyClassSchedule.widgets.UpcomingEventsWidgetService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest extends AgendaFixture {

    /**
     * The manager and its shadow for this test; the shadow creates widgets and returns the views
     * last sent for an id.
     */
    AppWidgetManager awm;
    ShadowAppWidgetManager widgets;

    @Before
    public void setUpWidgets() {
        awm = AppWidgetManager.getInstance(app);
        widgets = shadowOf(awm);
    }

    /** Waits for the widget update thread to empty the queue. */
    void rendered() throws InterruptedException {
        // Idles first so broadcasts and posts already queued on the main thread can start the
        // update. It then polls up to 200 times 25 ms, about five seconds, while an update runs or
        // ids are waiting. A last idle runs whatever the update left queued on the main looper.
        // Running out of time does not fail here; the later assertions do.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && (AbstractWidgetProvider.updating || !AbstractWidgetProvider.pendingWidgetIds.isEmpty()); i++)
            Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Flattens a view tree into the text of its visible TextViews, each followed by "|", depth
     * first in child order. Hidden TextViews and other leaf views add nothing. So "Maths|R1|"
     * means the room's visible text comes straight after the course name's.
     */
    static String texts(View v) {
        if (v instanceof TextView)
            return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + "|" : "";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** Runs the configuration screen for the widget: picks the kind and presses OK. */
    Activity configure(int id, int kind) throws InterruptedException {
        // The widget id goes in the standard extra, and setup runs the screen through create,
        // start and resume.
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        ActivityController<DayViewAppWidgetConfiguration> c =
                Robolectric.buildActivity(DayViewAppWidgetConfiguration.class, intent).setup();
        Activity screen = c.get();
        ((Spinner) screen.findViewById(ViewIds.widgetTypeSpinner)).setSelection(kind);
        // Idles so the selection callback posted by the spinner runs before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(ViewIds.okButton).performClick();
        // Waits for the update that OK starts, and returns the screen so callers can check its
        // result code and notes.
        rendered();
        return screen;
    }

    @Test
    public void eachKindConfiguredOnItsScreenRendersTheDatabase() throws Exception {
        // One day into the trial: here the timetable kind is accepted, unlike in the test run 14
        // days after install.
        LicenceTest.installedDaysAgo(app, 1);
        lessons();
        Homework task = task(day(1) + 36000, false);
        exam(day(2) + 36000);

        // hour list: the coming lessons with their room
        int hours = widgets.createWidget(DayViewAppWidgetProvider2x2.class, LayoutIds.dayview_appwidget_unavailable);
        rendered();
        // Before it is configured, the new widget shows the loading note.
        assertTrue(texts(widgets.getViewFor(hours)).contains(app.getString(StringResourceIds.note_widget_loading)));
        assertEquals(Activity.RESULT_OK, shadowOf(configure(hours, 0)).getResultCode());
        String hourList = texts(widgets.getViewFor(hours));
        assertTrue(hourList, hourList.contains("Maths|R1|"));

        // timetable: the week drawn into an image
        int grid = widgets.createWidget(DayViewAppWidgetProvider2x2.class, LayoutIds.dayview_appwidget_unavailable);
        // Equal minimum and maximum of 250 fix the size the timetable image is drawn for.
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 250);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 250);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 250);
        awm.updateAppWidgetOptions(grid, size);
        // Android 7 and later refuse world-readable files to apps that target them
        app.getApplicationInfo().targetSdkVersion = 24;
        configure(grid, 1);
        // The image is saved in the app's file storage under a name ending in the widget id. A
        // non-zero length shows it was drawn and written, and the widget's ImageView must hold a
        // drawable.
        File image = app.getFileStreamPath("timetableWidgetBackground" + grid + ".png");
        assertTrue(image.length() > 0);
        assertTrue(((android.widget.ImageView) widgets.getViewFor(grid).findViewById(ViewIds.widgetBackground)).getDrawable() != null);

        // event list, without classes. Its list adapter needs a looper, so it is rendered here
        // rather than on the update thread (Robolectric applies the views where they are sent).
        int agenda = widgets.createWidget(DayViewAppWidgetProvider2x2.class, LayoutIds.dayview_appwidget_unavailable);
        rendered();
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, agenda);
        // Built by hand rather than through configure, so the include-classes box can be cleared
        // between choosing the kind and saving.
        DayViewAppWidgetConfiguration screen = Robolectric.buildActivity(DayViewAppWidgetConfiguration.class, intent).setup().get();
        ((Spinner) screen.findViewById(ViewIds.widgetTypeSpinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) screen.findViewById(ViewIds.includeClassesCheckbox)).setChecked(false);
        // save stores the settings without pressing OK, and updateWidget then renders this widget
        // on the test thread.
        screen.widget.save();
        AbstractWidgetProvider.createWidget(app, agenda).updateWidget(app, awm, agenda, new DayViewAppWidgetProvider2x2());
        assertTrue(texts(widgets.getViewFor(agenda)).contains(app.getString(StringResourceIds.upcoming_events)));
        // The rows come from the service's factory. onDataSetChanged loads them, and each
        // RemoteViews row is applied into a throwaway FrameLayout so its text can be read.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(UpcomingEventsWidgetService.class).create().get()
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, agenda));
        factory.onDataSetChanged();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < factory.getCount(); i++)
            rows.append(texts(factory.getViewAt(i).apply(app, new FrameLayout(app))));
        String list = rows.toString();
        assertTrue(list, list.contains("Maths|task " + (day(1) + 36000)) && list.contains("Maths|exam|"));
        // With classes excluded, no lesson row, and so no room, may appear.
        assertFalse(list, list.contains("R1"));

        // the task's tick box on the widget sends the list's template with the task id
        new DayViewAppWidgetProvider2x2().onReceive(app, new Intent("de.belvaria.MyClassSchedule.widget.ACTION_START_ACTIVITY")
                .putExtra("de.belvaria.MyClassSchedule.widget.EXTRA_ACTION", "de.belvaria.MyClassSchedule.widget.ACTION_CHECK_TASK")
                .putExtra("de.belvaria.MyClassSchedule.widget.EXTRA_TASKID", task.id));
        assertTrue(db.getHomework(task.id).done);

        // removing the widgets from the home screen drops all their settings
        new DayViewAppWidgetProvider2x2().onDeleted(app, new int[] { hours, grid, agenda });
        // No key may be letters followed by one of the three ids, such as "typeWidget" plus an id,
        // the key the last test writes.
        for (String key : PreferenceManager.getDefaultSharedPreferences(app).getAll().keySet())
            assertFalse(key, key.matches("[a-zA-Z]+(" + hours + "|" + grid + "|" + agenda + ")"));
    }

    @Test
    public void gridBlocksCarryTheAbbreviatedCourseNames() {
        lessons();
        // the timetable kind's default options, as TimetableWidgetConfig.renderTimetable sets them:
        // course names, abbreviated, no rooms
        TimetableStyle style = new LightGridStyle(app);
        style.showCourseNames = true;
        style.abbreviateCourseNames = true;
        style.showRooms = false;
        // Built directly, without a provider or a load, and rebuilt at once so the blocks exist.
        WeekPageView page = new WeekPageView(app, 480, false, style);
        page.fixedHourHeight = 480;
        page.weekStart = Calendar.getInstance();
        page.rebuild();
        String blocks = texts(page);
        // The abbreviation of Maths here is its first three letters, followed by the "|"
        // separator, and the full name must not appear.
        assertTrue(blocks, blocks.contains("Mat|") && !blocks.contains("Maths"));
    }

    @Test
    public void bigSizesAndTheTimetableAndAgendaKindsNeedTheFullVersion() throws Exception {
        // Fourteen days after install, the 2x2 hour list still renders, but the 3x3 size and the
        // timetable kind do not.
        LicenceTest.installedDaysAgo(app, 14);
        lessons();
        int small = widgets.createWidget(DayViewAppWidgetProvider2x2.class, LayoutIds.dayview_appwidget_unavailable);
        int big = widgets.createWidget(DayViewAppWidgetProvider3x3.class, LayoutIds.dayview_appwidget_unavailable);
        rendered();
        configure(small, 0);
        configure(big, 0);
        // one update broadcast renders each widget with its own provider's gate
        app.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.widget.DAYVIEW_APPWIDGET_UPDATE"));
        rendered();
        assertTrue(texts(widgets.getViewFor(small)).contains("Maths|R1|"));
        // The exact match with a single "|" means the big widget shows the size note and no other
        // visible text.
        assertEquals(app.getString(StringResourceIds.note_widget_size_unavailable) + "|", texts(widgets.getViewFor(big)));
        // each size class keeps its own refresh alarm
        assertEquals(2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());

        // the timetable kind cannot be chosen; one chosen during the trial shows the note after it
        Activity screen = configure(small, 1);
        // The screen refuses the kind: the result is cancelled and the note appears on the
        // configuration layout.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(texts(screen.findViewById(ViewIds.configurationLayout))
                .contains(app.getString(StringResourceIds.note_widget_type_unavailable)));
        // The kind is written straight into the widget's typeWidget key, bypassing the screen; the
        // task broadcast then renders the widget again.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("typeWidget" + small, 2).commit();
        app.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.TASK_MODIFIED"));
        rendered();
        assertEquals(app.getString(StringResourceIds.note_widget_type_unavailable) + "|", texts(widgets.getViewFor(small)));
    }

    @Test
    public void dashClockExtensionPublishesTheNextLesson() throws Exception {
        // a lesson today until 23:59: in the day's last minute, wait for the next day
        while (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 23 && Calendar.getInstance().get(Calendar.MINUTE) == 59)
            Thread.sleep(1000);
        // A lesson starting on day 0 that spans minutes 0 to 1439, so it is running whatever the
        // time, in room R2.
        Lesson l = db.getLesson(db.createLesson(db.getCourse(courseId).uuid));
        l.fromTime = 0;
        l.toTime = 1439;
        l.room = "R2";
        l.frequency = 0;
        l.startDate = day(0);
        db.saveLesson(l);

        // DashClock binds with its own signature
        String host = "net.nurik.roman.dashclock";
        // A package for the host, carrying the signature the extension library holds in its static
        // field.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = host;
        info.signatures = new android.content.pm.Signature[] {
                ReflectionHelpers.getStaticField(DashClockExtension.class, "DASHCLOCK_SIGNATURE") };
        shadowOf(app.getPackageManager()).installPackage(info);
        // The host package is tied to a uid, and the binder reports that uid as the caller, so
        // calls into the extension appear to come from the host.
        shadowOf(app.getPackageManager()).setPackagesForUid(4711, host);
        ShadowBinder.setCallingUid(4711);

        // The host stub stores the published data and releases the latch. The test waits up to
        // five seconds because the update may be published from another thread.
        final ExtensionData[] published = new ExtensionData[1];
        final CountDownLatch done = new CountDownLatch(1);
        IExtension extension = IExtension.Stub.asInterface(
                Robolectric.buildService(DashClockWidget.class).create().get().onBind(new Intent()));
        extension.onInitialize(new IExtensionHost.Stub() {
            @Override public void publishUpdate(ExtensionData data) { published[0] = data; done.countDown(); }
            @Override public void addWatchContentUris(String[] uris) {}
            @Override public void setUpdateWhenScreenOn(boolean on) {}
            @Override public void removeAllWatchContentUris() {}
        }, false);
        extension.onUpdate(DashClockExtension.UPDATE_REASON_INITIAL);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The visible status is the lesson's course, and the expanded title ends with its room
        // after a comma.
        assertTrue(published[0].visible());
        assertEquals("Maths", published[0].status());
        assertTrue(published[0].expandedTitle(), published[0].expandedTitle().endsWith(", R2"));
    }
}
