/*
 * A vertical layout that edits the reminders of one item, keyed by itemType and itemUuid, above an
 * "add" row. setItem must be called first; it loads the rows and wires the add button. Each row
 * shows a reminder's time as a number and a spinner unit; saveReminderTime turns them back into a
 * time and writes it. With a DateTimePick set, reminders also get an absolute dateTime equal to
 * the picker time minus their time. changeListener hears of each rebuild and change.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class NotificationManager
	extends LinearLayout {
	public int itemType;
	public String itemUuid;
	public String courseUuid;
	public View addItemView;
	public LinearLayout notificationsLayout;
	/**
	 * Null until setDateTimePicker; while null, reminders' dateTime is left unchanged.
	 */
	DateTimePick dateTimePicker;
	/**
	 * Lead time given to reminders added while a picker is set; unused otherwise.
	 */
	public int offset;
	OnUpdateListener		changeListener;
	
	public NotificationManager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		
		notificationsLayout = new LinearLayout(context);
		this.addView(notificationsLayout);
		notificationsLayout.setOrientation(LinearLayout.VERTICAL);
		
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the layout to this view and returns the root, so
		// addItemView is this view and its lookups search all children; notificationsLayout, added
		// first, sits above the add row.
		addItemView = li.inflate(LayoutIds.add_list_item, this);
		addItemView.findViewById(ViewIds.relativeLayout).setPadding(0, 0, 0, 0);
	}
	
	
	public final void setItem(int itemType, String itemUuid, String courseUuid) {
		this.itemType  = itemType;
		this.itemUuid  = itemUuid;
		this.courseUuid = courseUuid;
		refreshNotificationList();
		
		// Listener for adding a new notification
		AddNotificationClickListener onAddClickListener = new AddNotificationClickListener(this);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		// The theme preference, stored as a string, picks the add icon; 1 selects the dark one.
		if (Integer.valueOf(prefs.getString("themePreference", "0")) == 1) {
			((TextView) this.addItemView.findViewById(ViewIds.addButtonText)).
					setCompoundDrawablesWithIntrinsicBounds(0, 0, 
					R.drawable.add_notification_button_dark, 0);
		} else {
			((TextView) this.addItemView.findViewById(ViewIds.addButtonText)).
					setCompoundDrawablesWithIntrinsicBounds(0, 0, 
					R.drawable.add_notification_button, 0);
		}
		this.addItemView.findViewById(ViewIds.addButtonText).setOnClickListener(onAddClickListener);
	}

	
	// Add new Notification to list
	public final void addNotification() {
		// addReminder returns the new id; only with a picker is the reminder reloaded and given
		// offset and dateTime: picker time 10000 and offset 600 give 9400.
		long id = TimetableActivity.getDatabase(this.getContext()).addReminder(this.itemType, this.itemUuid);
		if (this.dateTimePicker != null) {
			Reminder r = TimetableActivity.getDatabase(this.getContext()).getReminder(id);
			r.time = this.offset;
			r.dateTime = this.dateTimePicker.getDateTime() - r.time;
			TimetableActivity.getDatabase(this.getContext()).updateReminder(r);
		}
		refreshNotificationList();
	}
	
	
	// Regenerate list of all notification items
	public final void refreshNotificationList() {
		// Clear items list
		notificationsLayout.removeAllViews();
		
		LayoutInflater li = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Reminder [] notifications = TimetableActivity.getDatabase(this.getContext()).getReminders(this.itemType, this.itemUuid);
		for (Reminder r : notifications) {
			// Inflate item layout
			View itemView = li.inflate(LayoutIds.notification_list_item, notificationsLayout, false);

			EditText timeView = (EditText) itemView.findViewById(ViewIds.timeValue);
			Spinner spinner = (Spinner) itemView.findViewById(ViewIds.spinner);
			// Walks the multipliers until one does not divide the time, keeping the last that did:
			// with an array 1, 60, 3600 a time of 7200 selects index 2 and shows 2, 90 stops at 60
			// and shows 90. A time of 0 selects the last index and shows 0.
			int index = 0;
			int value = (int) r.time;
			for (int m : this.getContext().getResources().getIntArray(ArrayIds.notification_time_multiplier_values)) {
				if (r.time % m != 0) {
					// Time is not a multiple of current multiplier
					break;
				}
				spinner.setSelection(index);
				value = (int) (r.time / m);
				index++;
			}
			timeView.setText(String.valueOf(value));
			spinner.setOnItemSelectedListener(new ItemSpinnerSelectedListener(this, r, itemView));
			timeView.addTextChangedListener(new ItemTextWatcher(this, r, itemView));

			ImageButton deleteButton = (ImageButton) itemView.findViewById(ViewIds.button1);
			deleteButton.setOnClickListener(new ItemDeleteClickListener(this, r));
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
			if (Integer.valueOf(prefs.getString("themePreference", "0")) == 1) {
				deleteButton.setImageResource(R.drawable.delete_button_selector_dark);
			}

			notificationsLayout.addView(itemView);
		}
		// Redraw element
		notificationsLayout.requestLayout();
		// Runs on every rebuild, including the first from setItem.
		if (changeListener != null) {
			// Notify listener about the change
			changeListener.onUpdate();
		}
		
		((TextView) this.findViewById(ViewIds.addButtonText)).setText(StringResourceIds.request_add_notification);
	}


	// Store the time entered in an item view into its reminder
	static void saveReminderTime(NotificationManager manager, Reminder r, View itemView) {
		// Text that is empty or not a number counts as 0.
		int value = 0;
		try {
			value = Integer.valueOf(((TextView) itemView.findViewById(ViewIds.timeValue)).getText().toString());
		} catch (NumberFormatException e) {
			// Invalid input counts as zero
		}
		// The time is the multiplier at the selected spinner position times the entered number: 2
		// with a multiplier of 60 gives 120.
		int time = manager.getContext().getResources().getIntArray(ArrayIds.notification_time_multiplier_values)[((Spinner) itemView.findViewById(ViewIds.spinner))
				.getSelectedItemPosition()] * value;
		// Nothing is written when the time is unchanged; note the listener is called before the
		// fields are updated.
		if (time != r.time) {
			if (manager.changeListener != null) {
				manager.changeListener.onUpdate();
			}
			// A changed reminder is marked undelivered so it is pending again.
			r.delivered = false;
			r.time = time;
			if (manager.dateTimePicker != null) {
				r.dateTime = manager.dateTimePicker.getDateTime() - r.time;
			}
			TimetableActivity.getDatabase(manager.getContext()).updateReminder(r);
		}
	}

	
	public final void setDateTimePicker(DateTimePick dtp) {
		this.dateTimePicker = dtp;
	}
	
	
	public void setOnNotificationChangeListener(OnUpdateListener obj) {
		this.changeListener = obj;
	}


	@Override
	public void setEnabled(boolean enabled) {
		// Children keep their own enabled state, so the add button is switched along with this
		// view.
		super.setEnabled(enabled);
		this.findViewById(ViewIds.addButtonText).setEnabled(enabled);
	}
	
}
