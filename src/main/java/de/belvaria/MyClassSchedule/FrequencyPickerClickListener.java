package de.belvaria.MyClassSchedule;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows a single-choice frequency list. frequencyIndex must be a valid index into
 * lesson_frequency_options.
 */
final class FrequencyPickerClickListener implements View.OnClickListener {
    final EditHours editHours;

    FrequencyPickerClickListener(EditHours editHours) {
        this.editHours = editHours;
    }

    @Override
    public final void onClick(View v) {
        // a list selector dialog for lesson frequency settings
        AlertDialog.Builder builder = new AlertDialog.Builder(editHours);
        builder.setTitle(StringResourceIds.pick_frequency);
        builder.setSingleChoiceItems(editHours.getResources().getStringArray(ArrayIds.lesson_frequency_options),
                editHours.frequency.frequencyIndex, new FrequencyChoiceListener(this, v));
        AlertDialog d = builder.create();
        d.show();
    }
}
