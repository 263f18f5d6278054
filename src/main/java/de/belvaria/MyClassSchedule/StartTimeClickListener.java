package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.Button;

/**
 * Opens the start-time chooser on fromTime; true marks the start side.
 */
final class StartTimeClickListener implements View.OnClickListener {
    final EditHours editHours;

    StartTimeClickListener(EditHours editHours) {
        this.editHours = editHours;
    }

    @Override
    public final void onClick(View v) {
        EditHours.showTimePicker(editHours, editHours.fromTime, true, (Button) v);
    }
}
