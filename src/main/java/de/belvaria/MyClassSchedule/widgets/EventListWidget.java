/*
 * Builds the remote views for a scrollable event list widget. If the widget size or widget type is
 * not available, it shows the unavailable layout with a note and stops. Otherwise it binds the
 * list to UpcomingEventsWidgetService, wires the header buttons to EventList and
 * TimetableActivity, and registers a broadcast template for list item taps sent to the calling
 * provider class. deleteWidgetData removes this widget's cached image file, if one exists,
 * together with its per-widget preference keys.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import de.belvaria.MyClassSchedule.AbstractWidgetProvider;
import de.belvaria.MyClassSchedule.EventList;
import de.belvaria.MyClassSchedule.LayoutIds;
import de.belvaria.MyClassSchedule.StringResourceIds;
import de.belvaria.MyClassSchedule.TimetableActivity;
import de.belvaria.MyClassSchedule.ViewIds;

import java.io.File;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class EventListWidget implements WidgetConfigurator {
    
	@Override
    public final void updateWidget(final Context c, final AppWidgetManager awm, final int appWidgetId, final AbstractWidgetProvider provider) {
        boolean available = provider.isWidgetAvailable(c);
		boolean typeAvailable = TimetableActivity.isWidgetTypeAvailable(c);
		
		// Size is checked before type, so a widget that fails both checks shows only the size
		// note.
		if (!available) {
			RemoteViews newView = new RemoteViews(c.getPackageName(), LayoutIds.dayview_appwidget_unavailable);
			newView.setTextViewText(ViewIds.textView1, c.getString(StringResourceIds.note_widget_size_unavailable));
			awm.updateAppWidget(appWidgetId, newView);
			return;
		}
		else if (!typeAvailable) {
			RemoteViews newView = new RemoteViews(c.getPackageName(), LayoutIds.dayview_appwidget_unavailable);
			newView.setTextViewText(ViewIds.textView1, c.getString(StringResourceIds.note_widget_type_unavailable));
			awm.updateAppWidget(appWidgetId, newView);
			return;
		}
        Intent i = new Intent(c, UpcomingEventsWidgetService.class);
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Intent extras do not count when intents are compared, but data does. Turning the intent,
        // widget id included, into its own data URI keeps each widget's adapter intent distinct,
        // so the service can tell the widgets apart.
        i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));
        
        RemoteViews newView = new RemoteViews(c.getPackageName(), LayoutIds.event_list_appwidget);
        newView.setRemoteAdapter(ViewIds.listView, i);
        newView.setEmptyView(ViewIds.listView, ViewIds.emptyView);
        // Asks the list to reload its items from the service on every update, not only when the
        // adapter is first bound.
        awm.notifyAppWidgetViewDataChanged(appWidgetId, ViewIds.listView);
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        // The header menu stays visible unless this widget's showMenu key was stored as false; a
        // missing key counts as true.
        if (!prefs.getBoolean("showMenu" + appWidgetId, true)) {
	        newView.setViewVisibility(ViewIds.headerMenu, View.GONE);
	        newView.setViewVisibility(ViewIds.headerMenuDivider, View.GONE); 
        }
        Intent intent = new Intent(c, EventList.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        // open the event list to add an exam or a task on tap
        intent.setAction("de.belvaria.MyClassSchedule.ACTION_ADD_EXAM");
        PendingIntent pi = PendingIntent.getActivity(c, 0, intent, 0);
        newView.setOnClickPendingIntent(ViewIds.addExamButton, pi);
        
        // The action counts when PendingIntents are matched. Both buttons therefore get separate
        // PendingIntents, even though both use request code 0 and flags 0.
        intent.setAction("de.belvaria.MyClassSchedule.ACTION_ADD_TASK");
        pi = PendingIntent.getActivity(c, 0, intent, 0);
        newView.setOnClickPendingIntent(ViewIds.addTaskButton, pi);


        // A fresh intent without an action, so tapping the app icon simply opens the timetable.
        intent = new Intent(c, TimetableActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pi = PendingIntent.getActivity(c, 0, intent, 0);
        newView.setOnClickPendingIntent(ViewIds.appIconButton, pi);
        
        
        Intent toastIntent = new Intent(c, provider.getClass());
        toastIntent.setAction("de.belvaria.MyClassSchedule.widget.ACTION_START_ACTIVITY");
        // List items fill in this broadcast template; the widget id as request code keeps each
        // widget's template apart, so FLAG_CANCEL_CURRENT replaces only this widget's earlier one.
        PendingIntent toastPendingIntent = PendingIntent.getBroadcast(c, appWidgetId, toastIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        newView.setPendingIntentTemplate(ViewIds.listView, toastPendingIntent);
        
        awm.updateAppWidget(appWidgetId, newView);
                
    }

    @Override
    public final void deleteWidgetData(final Context c, int widgetId) {
        // delete cached background image
        File file = c.getFileStreamPath("hourListWidgetBackground" + widgetId + ".png");
        if (file.exists())
            file.delete();
        
        // Each key is its name followed by the widget id; for widget 7, one key is showMenu7.
        // commit writes the removal before it returns.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(c).edit();
        editor.remove("typeWidget" + widgetId);
        editor.remove("showMenu" + widgetId);
        editor.remove("includeOverdue" + widgetId);
        editor.remove("includeClasses" + widgetId);
        editor.remove("includeTasks" + widgetId);
        editor.remove("includeExams" + widgetId);
        editor.remove("includeHolidays" + widgetId);
        editor.commit();
        
    }

}
