/*
 * Opens the date picker for the lesson's start date, fromDate, passing along the clicked button.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.Button;

final class ShowDatePickerClickListener implements View.OnClickListener {
    final EditHours editHours;

    ShowDatePickerClickListener(EditHours editHours) {
        this.editHours = editHours;
    }

    @Override
    public final void onClick(View v) {
        EditHours.showDatePicker(editHours, editHours.fromDate, (Button) v);
    }
}
