/*
 * Widget provider that takes all its behavior from AbstractWidgetProvider unchanged.
 */
package de.belvaria.MyClassSchedule.widgets;

import de.belvaria.MyClassSchedule.AbstractWidgetProvider;

public class DayViewAppWidgetProvider2x2
	  extends AbstractWidgetProvider
{

}
