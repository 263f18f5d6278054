package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.Button;

/**
 * Event handling class for when the user clicks on the (re-)define end date button on the holiday screen.
 */
final class HolidayEndClickListener implements View.OnClickListener {

    final EditHoliday holiday;
    
    HolidayEndClickListener(EditHoliday holiday) {
        this.holiday = holiday;
    }
    
    @Override
    public final void onClick(View v) {
        EditHoliday.showDatePicker(holiday, holiday.toDate, false, (Button) v);
    }

}
