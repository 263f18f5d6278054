/*
 * Saves a reminder's time whenever its spinner selection changes: the reminder and the row view
 * captured at construction go to NotificationManager.saveReminderTime; the selected position is
 * ignored, and clearing the selection saves nothing.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.AdapterView;

final class ItemSpinnerSelectedListener implements AdapterView.OnItemSelectedListener
{
	final NotificationManager manager;
	private final Reminder item;
	private final View view;
	
	ItemSpinnerSelectedListener(final NotificationManager manager, final Reminder item, final View view)
	{
		this.manager = manager;
		this.item = item;
		this.view = view;
	}
	
	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) 
	{
		NotificationManager.saveReminderTime(this.manager, this.item, this.view);
	}
	
	@Override
	public final void onNothingSelected(final AdapterView<?> parent) 
	{
		// nothing to do
	}
}
