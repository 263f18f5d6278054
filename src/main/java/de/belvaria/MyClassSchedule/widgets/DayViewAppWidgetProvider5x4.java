/*
 * Widget size that reuses DayViewAppWidgetProvider4x4, including its readiness check, unchanged.
 */
package de.belvaria.MyClassSchedule.widgets;

public class DayViewAppWidgetProvider5x4
	  extends DayViewAppWidgetProvider4x4
{
}
