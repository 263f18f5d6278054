/*
 * Widget provider with no overrides; AbstractWidgetProvider supplies all of its behavior.
 */
package de.belvaria.MyClassSchedule.widgets;

import de.belvaria.MyClassSchedule.AbstractWidgetProvider;

public class DayViewAppWidgetProviderUniform
	  extends AbstractWidgetProvider
{
public DayViewAppWidgetProviderUniform() {
}

}
