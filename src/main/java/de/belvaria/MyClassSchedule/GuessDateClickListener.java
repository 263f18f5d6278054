/*
 * Opens the date picker for the lesson's end date; while that date is unset (timestamp 0), the
 * picker is moved to an end date guessed by the database, given in seconds and read as a GMT
 * calendar day.
 */
package de.belvaria.MyClassSchedule;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;

import java.util.Calendar;
import java.util.TimeZone;

final class GuessDateClickListener implements View.OnClickListener {
    final EditHours editHours;

    GuessDateClickListener(EditHours editHours) {
        this.editHours = editHours;
    }

    @Override
    public final void onClick(View v) {
        DatePickerDialog dialog = EditHours.showDatePicker(editHours, editHours.toDate, (Button) v);
        if (editHours.toDate.timestamp==0L) {
            Calendar c=Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            c.setTimeInMillis(TimetableActivity.getDatabase(editHours).guessEndDate() * 1000L);
            dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
    }
}
