/*
 * Widget provider that reports itself available only when the timetable is ready, leaving all
 * other behavior to AbstractWidgetProvider.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.content.Context;

import de.belvaria.MyClassSchedule.AbstractWidgetProvider;
import de.belvaria.MyClassSchedule.TimetableActivity;

public class DayViewAppWidgetProvider3x3
	  extends AbstractWidgetProvider {
public DayViewAppWidgetProvider3x3() {
}


@Override
public final boolean isWidgetAvailable(Context context) {
	 return TimetableActivity.isReady(context);
}
}
