package de.belvaria.MyClassSchedule;

import android.view.View;

final class ItemDeleteClickListener implements View.OnClickListener
{
	final NotificationManager dialog;
	private final Reminder item;
	
	ItemDeleteClickListener(final NotificationManager dialog, final Reminder item)
	{
		this.dialog = dialog;
		this.item = item;
	}
	
	@Override
	public final void onClick(final View v) 
	{
		// Deletes at once with no confirmation, then rebuilds the list so the removed reminder
		// disappears.
		TimetableActivity.getDatabase(this.dialog.getContext()).deleteReminder(this.item.id);
		this.dialog.refreshNotificationList();
	}
}
