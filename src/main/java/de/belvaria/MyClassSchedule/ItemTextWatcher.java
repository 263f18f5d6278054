/*
 * Saves a reminder's time after each edit of a text field, passing the reminder and row view
 * captured at construction to NotificationManager.saveReminderTime.
 */
package de.belvaria.MyClassSchedule;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ItemTextWatcher implements TextWatcher
{
	final NotificationManager manager;
	private final Reminder item;
	private final View view;
	
	ItemTextWatcher(final NotificationManager manager, final Reminder item, final View view)
	{
		this.manager = manager;
		this.item = item;
		this.view = view;
	}
	
	/**
	 * Runs once per change, after the text is updated, so every keystroke triggers a save; the
	 * Editable itself is not read.
	 */
	@Override
	public final void afterTextChanged(final Editable s) 
	{
		NotificationManager.saveReminderTime(this.manager, this.item, this.view);
	}
	
	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) 
	{
		// nothing to do
	}
	
	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) 
	{
		// nothing to do
	}	
}
