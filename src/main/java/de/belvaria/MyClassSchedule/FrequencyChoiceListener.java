/*
 * Handles a tap in the frequency list: the tapped position becomes frequencyIndex, the button
 * label is redrawn from the updated frequency, saveHours runs, and the dialog closes on that
 * single tap.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * Stores the chosen frequency index, updates the label and marks the lesson modified.
 */
final class FrequencyChoiceListener implements
        DialogInterface.OnClickListener {
    final FrequencyPickerClickListener parent;
    private final View button;

    FrequencyChoiceListener(FrequencyPickerClickListener frequencyPickerClickListener, View v) {
        parent = frequencyPickerClickListener;
        button=v;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the list position, so it must line up with the lesson_frequency_options entries
        // the picker shows.
        parent.editHours.frequency.frequencyIndex = which;
        ((Button) button).setText(parent.editHours.frequency.toString());

        parent.editHours.saveHours();

        dialog.dismiss();
    }
}
