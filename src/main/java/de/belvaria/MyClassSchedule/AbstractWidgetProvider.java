package de.belvaria.MyClassSchedule;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.Queue;

import de.belvaria.MyClassSchedule.widgets.EventListWidget;
import de.belvaria.MyClassSchedule.widgets.HourListWidget;
import de.belvaria.MyClassSchedule.widgets.TimetableWidget;
import de.belvaria.MyClassSchedule.widgets.UnavailableDayWidget;
import de.belvaria.MyClassSchedule.widgets.WidgetConfigurator;

/**
 * Base class for all home screen widgets.
 */
public abstract class AbstractWidgetProvider extends AppWidgetProvider {

    /**
     * Queue of widget IDs of all widgets that need a visual update.
     */
    static Queue<Integer> pendingWidgetIds = new LinkedList<Integer>();
    /**
     * The provider each queued widget ID came from, in the same order.
     */
    static Queue<AbstractWidgetProvider> pendingProviders = new LinkedList<AbstractWidgetProvider>();
    /**
     * Set if a widget update thread is currently running.
     */
    static boolean updating = false;

    /**
     * Generates the "pending intent" broadcast for the periodic widget update of this provider class.
     * 
     * @see PendingIntent
     */
    private PendingIntent createUpdateIntent(Context context) {
        return PendingIntent.getBroadcast(
                context,
                0,
                new Intent("de.belvaria.MyClassSchedule.widget.DAYVIEW_APPWIDGET_UPDATE").setClass(context, getClass()),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void scheduleUpdates(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Updates every 15 minutes
        calendar.add(Calendar.MILLISECOND, 15 * 60 * 1000);
        am.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), 15 * 60 * 1000, createUpdateIntent(context));
    }
    
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        scheduleUpdates(context);
        // Update all instances of this widget type.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Updates the widget when its options change.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        updateWidget(context, appWidgetManager, appWidgetId);
    }
    
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Hands each deleted widget to the handler of its type.
        for (int appWidgetId : appWidgetIds) {
            createWidget(context, appWidgetId).deleteWidgetData(context, appWidgetId);
        }
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Creates an instance of a WidgetConfigurator of the correct type to handle the specified widget ID.
     * 
     * @param context
     *            The context in which the widget lives.
     * @param appWidgetId
     *            The ID of the widget
     * @return A WidgetConfigurator object of the correct type to handle the widget type.
     */
    static WidgetConfigurator createWidget(Context context, int appWidgetId) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int type = pref.getInt("typeWidget" + appWidgetId, -1);
        return (type == 1) ? new TimetableWidget() : (type == 0) ? new HourListWidget()
                : (type == 2) ? new EventListWidget() : new UnavailableDayWidget();
    }

    /**
     * Adds a widget to the list of widgets with queued updates and makes sure the queued updates are processed, then
     * returns control back to the UI thread.
     * 
     * @param context
     *            Context instance to use.
     * @param appWidgetManager
     *            AppWidgetManager responsible for widgets.
     * @param appWidgetId
     *            The ID of the widget that shall be updated.
     */
    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        synchronized (pendingWidgetIds) {
            pendingWidgetIds.add(appWidgetId);
            pendingProviders.add(this);
        }
        if (!updating) {
            updating = true;
            WidgetUpdateTask updateTask = new WidgetUpdateTask(this, context, appWidgetManager);
            Thread backgroundThread = new Thread(updateTask);
            backgroundThread.setPriority(Thread.MIN_PRIORITY);
            backgroundThread.start();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if ("de.belvaria.MyClassSchedule.widget.ACTION_START_ACTIVITY".equals(intent.getAction())) {
            // Handle a click on the widget.
            String widgetAction = intent.getStringExtra("de.belvaria.MyClassSchedule.widget.EXTRA_ACTION");
            if (widgetAction != null && "de.belvaria.MyClassSchedule.widget.ACTION_CHECK_TASK".equals(widgetAction)) {
                // Toggle the done state of a task when its checkbox is clicked.
                long homeworkId = intent.getLongExtra("de.belvaria.MyClassSchedule.widget.EXTRA_TASKID", 0);
                Homework h = TimetableActivity.getDatabase(context).getHomework(homeworkId);
                h.done = !h.done;
                TimetableActivity.getDatabase(context).saveHomework(h);
                context.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.TASK_MODIFIED"));
            } else {
                Intent targetIntent = new Intent();
                targetIntent.setClassName(context,
                        intent.getStringExtra("de.belvaria.MyClassSchedule.widget.EXTRA_ACTIVITY_CLASS"));
                targetIntent.putExtras(intent.getExtras());
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(targetIntent);
            }
        } else if ("de.belvaria.MyClassSchedule.widget.DAYVIEW_APPWIDGET_UPDATE".equals(intent.getAction())
                || "de.belvaria.MyClassSchedule.LESSON_MODIFIED".equals(intent.getAction())
                || "de.belvaria.MyClassSchedule.COURSE_MODIFIED".equals(intent.getAction())
                || "de.belvaria.MyClassSchedule.HOLIDAY_MODIFIED".equals(intent.getAction())
                || "de.belvaria.MyClassSchedule.EXAM_MODIFIED".equals(intent.getAction())
                || "de.belvaria.MyClassSchedule.TASK_MODIFIED".equals(intent.getAction())) {
            // Update all registered widgets of this class
            ComponentName cn = new ComponentName(context.getPackageName(), getClass().getName());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(cn);
            if (appWidgetIds.length > 0) {
                scheduleUpdates(context);
            }
            for (int appWidgetId : appWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId);
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createUpdateIntent(context));
    }

    /**
     * Returns whether this widget type is available; true by default.
     * 
     * @param context
     *            Context instance to use.
     * @return true if this widget is available.
     */
    public boolean isWidgetAvailable(Context context) {
        return true;
    }

}
