package de.belvaria.MyClassSchedule;

import android.view.View;

final class ItemDialogClickListener implements View.OnClickListener
{
	final NotificationManager manager;
	
	ItemDialogClickListener(final NotificationManager manager)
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
