package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.Button;

/**
 * Event handling class for when the user clicks on the (re-)define start date button on the holiday screen.
 */
final class HolidayStartClickListener implements View.OnClickListener {

    final EditHoliday holiday;
    
    HolidayStartClickListener(EditHoliday holiday) {
        this.holiday = holiday;
    }
    
    @Override
    public final void onClick(View v) {
        EditHoliday.showDatePicker(holiday, holiday.fromDate, true, (Button) v);
    }
}
