package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.Button;

/**
 * Opens the end-time chooser on toTime; false marks the end side.
 */
final class EndTimeClickListener implements View.OnClickListener {
    final EditHours editHours;

    EndTimeClickListener(EditHours editHours) {
        this.editHours = editHours;
    }

    @Override
    public final void onClick(View v) {
        EditHours.showTimePicker(editHours, editHours.toTime, false, (Button) v);
    }
}
