/*
 * Supplies list widgets with their items: each view-factory request returns an
 * EventListRemoteViewsFactory built on the application context and the request intent.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViewsService;

@TargetApi(value = Build.VERSION_CODES.HONEYCOMB)
public class UpcomingEventsWidgetService
  extends RemoteViewsService
{
	 @Override
	 public RemoteViewsFactory onGetViewFactory(Intent intent) {
			return new EventListRemoteViewsFactory(this.getApplicationContext(), intent);
	 }
}
