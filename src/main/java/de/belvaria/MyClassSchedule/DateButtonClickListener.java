/*
 * Opens a date picker preset to the dialog's stored date. It reads dateTime through a GMT
 * calendar, so the picker shows the same day as the dialog's date button. The picked date goes to
 * a DateSetListener, which reaches the dialog through this listener's field.
 */
package de.belvaria.MyClassSchedule;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

final class DateButtonClickListener implements View.OnClickListener {
    DateButtonClickListener(DateTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final DatePickerDialog.OnDateSetListener dateListener = new DateSetListener(this);

        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // dateTime is in seconds; multiplying by 1000 gives the milliseconds the calendar expects.
        mCalendar.setTimeInMillis(dialog.dateTime * 1000);

        DatePickerDialog dateDialog = new DatePickerDialog(dialog.getContext(), dateListener,
                mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    final DateTimeDialog dialog;
}
