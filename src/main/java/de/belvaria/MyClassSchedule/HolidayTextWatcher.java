/*
 * Saves the holiday after each edit of the watched title. The before and during callbacks do
 * nothing, so each change leads to exactly one save once the text has been updated.
 */
package de.belvaria.MyClassSchedule;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Event handling class for when the user types in the holiday title.
 */
final class HolidayTextWatcher implements TextWatcher {

    final EditHoliday holiday;
    
    HolidayTextWatcher(EditHoliday holiday) {
        this.holiday = holiday;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        holiday.saveHoliday();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
