/*
 * Widget size that reuses DayViewAppWidgetProvider3x3, including its readiness check, unchanged.
 */
package de.belvaria.MyClassSchedule.widgets;

public class DayViewAppWidgetProvider2x3
	  extends DayViewAppWidgetProvider3x3
{
}
