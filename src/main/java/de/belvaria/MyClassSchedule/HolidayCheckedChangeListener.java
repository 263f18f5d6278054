package de.belvaria.MyClassSchedule;

import android.widget.CompoundButton;

/**
 * Event handling class for when the user toggles a checkable button on the holiday screen.
 */
final class HolidayCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final EditHoliday holiday;
    
    HolidayCheckedChangeListener(EditHoliday holiday) {
        this.holiday = holiday;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holiday.saveHoliday();
    }
}
