package de.belvaria.MyClassSchedule;

import android.view.View;

final class AddNotificationClickListener implements View.OnClickListener
{
	final NotificationManager manager;
	
	AddNotificationClickListener(final NotificationManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public final void onClick(View v) 
	{
		// Any click on the view adds a notification through the manager.
		this.manager.addNotification();
	}	
}
