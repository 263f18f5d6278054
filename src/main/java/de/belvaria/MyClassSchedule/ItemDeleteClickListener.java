/*
 * On click, deletes the bound reminder from the timetable database by id, then asks the
 * notification manager to refresh its list so the removed row disappears.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;

final class ItemDeleteClickListener implements View.OnClickListener
{
	final NotificationManager manager;
	private final Reminder item;
	
	ItemDeleteClickListener(final NotificationManager manager, final Reminder item)
	{
		this.manager = manager;
		this.item = item;
	}
	
	@Override
	public final void onClick(final View v) 
	{
		TimetableActivity.getDatabase(this.manager.getContext()).deleteReminder(this.item.id);
		this.manager.refreshNotificationList();
	}
}
