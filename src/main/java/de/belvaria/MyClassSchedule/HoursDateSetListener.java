package de.belvaria.MyClassSchedule;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Stores the picked day as the lesson's start or end date, in seconds at GMT midnight, then
 * refreshes the button label and marks the lesson modified.
 */
final class HoursDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EditHours editHours;
    private final TimestampDisplay dateField;

    private final Button button;

	HoursDateSetListener(EditHours editHours, TimestampDisplay dateField, Button button) {
		this.editHours=editHours;
		this.dateField=dateField;
		this.button=button;
	}

	@Override
	public final void onDateSet(DatePicker picker, int year, int month, int day) {
	    // Clearing every time field makes the stamp exactly midnight; otherwise it would keep the
	    // current time of day.
	    Calendar c=Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        dateField.timestamp=c.getTimeInMillis()/1000;

        button.setText(dateField.toString());

        editHours.saveHours();
	}
}
