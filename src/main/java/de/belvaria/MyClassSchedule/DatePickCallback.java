package de.belvaria.MyClassSchedule;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Opens the timetable on the date picked in the navigation's date dialog.
 */
final class DatePickCallback implements DatePickerDialog.OnDateSetListener {
	final NavigationListener listener;

	DatePickCallback(NavigationListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar date = Calendar.getInstance();
		date.clear();
		date.set(year, month, day);
		listener.activity.navigateToToday(date);
	}
}
