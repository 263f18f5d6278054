/*
 * Writes a picked time into the dialog. Only the hour and minute of the stored dateTime change, so
 * the date stays; then the time button is relabelled.
 */
package de.belvaria.MyClassSchedule;

import android.app.TimePickerDialog;
import android.widget.Button;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.TimeZone;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {


    TimeSetListener(final TimeButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        mCalendar.setTimeInMillis(listener.dialog.dateTime * 1000);
        mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mCalendar.set(Calendar.MINUTE, minute);
        mCalendar.set(Calendar.SECOND, 0);
        // Seconds and milliseconds are cleared, so the result lies on a whole minute.
        mCalendar.set(Calendar.MILLISECOND, 0);
        // Converts back to seconds, the unit dateTime uses everywhere.
        listener.dialog.dateTime = mCalendar.getTimeInMillis() / 1000;
        // Minutes since midnight for TimeLabel, e.g. 14:05 gives 14*60+5 = 845.
        int dayMinute = mCalendar.get(Calendar.HOUR_OF_DAY) * 60 + mCalendar.get(Calendar.MINUTE);
        Button timeButton = ((Button) listener.dialog.findViewById(ViewIds.time));
        timeButton.setText((new TimeLabel(listener.dialog.getContext(), dayMinute)).toString());
    }

    final TimeButtonClickListener listener;
}
