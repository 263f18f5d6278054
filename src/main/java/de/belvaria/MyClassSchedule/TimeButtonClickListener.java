/*
 * Opens a time picker preset to the hour and minute of the dialog's dateTime, read in GMT to match
 * how it is stored. The picker uses 12- or 24-hour mode as the device setting says, and
 * TimeSetListener applies the result.
 */
package de.belvaria.MyClassSchedule;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

final class TimeButtonClickListener implements View.OnClickListener {


    TimeButtonClickListener(DateTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final TimePickerDialog.OnTimeSetListener timeListener = new TimeSetListener(this);

        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // dateTime is in seconds; multiplying by 1000 gives the calendar's milliseconds.
        mCalendar.setTimeInMillis(dialog.dateTime * 1000);

        TimePickerDialog timeDialog = new TimePickerDialog(dialog.getContext(), timeListener,
                mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE),
                android.text.format.DateFormat.is24HourFormat(dialog.getContext()));
        timeDialog.show();
    }

    final DateTimeDialog dialog;
}
