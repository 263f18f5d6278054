/*
 * Writes a picked date back into the dialog. The current dateTime is loaded into a GMT calendar
 * and only year, month and day are replaced, so the chosen hour and minute stay; then the date
 * button is relabelled.
 */
package de.belvaria.MyClassSchedule;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.TimeZone;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    DateSetListener(final DateButtonClickListener caller) {
        this.listener = caller;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        mCalendar.setTimeInMillis(listener.dialog.dateTime * 1000);
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, monthOfYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Seconds and milliseconds are cleared, so the stored value lands on a whole minute.
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        // Converts back to seconds since the epoch, the unit every reader of dateTime uses.
        listener.dialog.dateTime = mCalendar.getTimeInMillis() / 1000;
        Button dateButton = ((Button) listener.dialog.findViewById(ViewIds.date));
        dateButton.setText((new TimestampDisplay(listener.dialog.getContext(), listener.dialog.dateTime)).toString());
    }

    final DateButtonClickListener listener;
}
