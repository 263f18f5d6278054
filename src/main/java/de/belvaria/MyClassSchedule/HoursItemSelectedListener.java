/*
 * Reacts to the lesson type chosen in a spinner on the hours screen.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.AdapterView;

/**
 * Event handling class for hours screen field selection events.
 */
final class HoursItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final EditHours hours;
    
    HoursItemSelectedListener(EditHours hours) {
        this.hours = hours;
    }
    
    @Override
    public final void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
        // Selecting the current position again does nothing. Otherwise saveHours runs before
        // lessonType takes the new position, so the save still sees the previous type.
        if (position != hours.lessonType) {
            hours.saveHours();
            hours.lessonType = position;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

}
