/*
 * Turns a date picked for a holiday into a GMT timestamp in seconds, stores it in the given
 * display field, shows it on the button, then saves the holiday and refreshes its shift label.
 */
package de.belvaria.MyClassSchedule;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Event handling class for when the user chooses a day for the from/to dates of the holiday.
 */
final class HolidayDateSetListener implements DatePickerDialog.OnDateSetListener {

    final EditHoliday holiday;
    private final boolean isStartDate;
    private final TimestampDisplay dateField;
    private final Button button;
    
    HolidayDateSetListener(EditHoliday holiday, boolean isStartDate,
            TimestampDisplay dateField, Button button) {
        this.holiday = holiday;
        this.isStartDate = isStartDate;
        this.dateField = dateField;
        this.button = button;
    }
    
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // GMT keeps the stored day independent of the device time zone; month is 0-based, as
        // DatePicker reports it.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // An end date covers the whole day: the start of the next day minus 1 ms. For example,
        // picking 5 March gives 5 March 23:59:59.999 GMT.
        if (!isStartDate) {
            c.add(Calendar.DAY_OF_YEAR, 1);
            c.add(Calendar.MILLISECOND, -1);
        }
        // Dividing by 1000 drops the milliseconds, so an end date is stored as 86399 seconds after
        // the start of its day.
        dateField.timestamp = c.getTimeInMillis() / 1000;
        button.setText(dateField.toString());
        holiday.saveHoliday();
        holiday.updateShiftLabel();
    }
    
}
