/*
 * Fills a widget with the unavailable layout as a placeholder. Its message says either that the
 * widget size is unavailable or, when the size is available, that content is loading. Tapping the
 * widget opens TimetableActivity.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import de.belvaria.MyClassSchedule.AbstractWidgetProvider;
import de.belvaria.MyClassSchedule.LayoutIds;
import de.belvaria.MyClassSchedule.StringResourceIds;
import de.belvaria.MyClassSchedule.TimetableActivity;
import de.belvaria.MyClassSchedule.ViewIds;

public final class UnavailableDayWidget implements WidgetConfigurator {
	
	@Override
	public final void updateWidget(final Context c, final AppWidgetManager awm, final int appWidgetId,
			final AbstractWidgetProvider provider) {
		boolean available = provider.isWidgetAvailable(c);
		
		RemoteViews newView = new RemoteViews(c.getPackageName(), LayoutIds.dayview_appwidget_unavailable);
		
		// tapping opens the app
		Intent intent = new Intent(c, TimetableActivity.class);
		PendingIntent pi = PendingIntent.getActivity(c, 0, intent, 0);
		newView.setOnClickPendingIntent(ViewIds.appLinearLayout, pi);
		
		// isWidgetAvailable alone picks the message; this class never checks the widget type.
		if (!available)
			newView.setTextViewText(ViewIds.textView1, c.getString(StringResourceIds.note_widget_size_unavailable));
		else
			newView.setTextViewText(ViewIds.textView1, c.getString(StringResourceIds.note_widget_loading));
		awm.updateAppWidget(appWidgetId, newView);
	}
	
	/**
	 * This class stores no per-widget files or preferences, so there is nothing to remove.
	 */
	@Override
	public final void deleteWidgetData(Context c, int appWidgetId) {}

}
