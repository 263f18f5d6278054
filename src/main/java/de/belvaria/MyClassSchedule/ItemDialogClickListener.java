package de.belvaria.MyClassSchedule;

import android.view.View;

final class ItemDialogClickListener implements View.OnClickListener
{
	final NotificationManager dialog;
	
	ItemDialogClickListener(final NotificationManager dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) 
	{
		// Any click on the view adds a notification through the dialog.
		this.dialog.addNotification();
	}	
}
