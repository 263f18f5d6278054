/*
 * Contract for per-widget handling keyed by an app widget id: deleting that widget's stored data,
 * and updating it through AppWidgetManager with a given provider.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import de.belvaria.MyClassSchedule.AbstractWidgetProvider;

public interface WidgetConfigurator {

	public abstract void deleteWidgetData(Context context, int appWidgetId);
	public abstract void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
			AbstractWidgetProvider widgetProvider);

}
