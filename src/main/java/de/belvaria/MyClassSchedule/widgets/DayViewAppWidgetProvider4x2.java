/*
 * Widget size that reuses DayViewAppWidgetProvider2x2 and its inherited behavior unchanged.
 */
package de.belvaria.MyClassSchedule.widgets;

public class DayViewAppWidgetProvider4x2
	  extends DayViewAppWidgetProvider2x2
{
}
