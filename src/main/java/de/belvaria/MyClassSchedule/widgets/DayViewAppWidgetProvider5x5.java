/*
 * Widget provider that reports itself available only when the timetable is ready, leaving all
 * other behavior to AbstractWidgetProvider.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.content.Context;

import de.belvaria.MyClassSchedule.AbstractWidgetProvider;
import de.belvaria.MyClassSchedule.TimetableActivity;

public class DayViewAppWidgetProvider5x5
	  extends AbstractWidgetProvider
{
public DayViewAppWidgetProvider5x5() {
}


@Override
public final boolean isWidgetAvailable(Context context) {
	 return TimetableActivity.isReady(context);
}
}
