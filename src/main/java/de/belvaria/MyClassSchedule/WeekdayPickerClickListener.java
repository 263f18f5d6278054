/*
 * Shows a multi-choice weekday dialog whose ticks start from the lesson's current day flags; each
 * tick takes effect at once through WeekdayChoiceListener, so OK only closes the dialog.
 */
package de.belvaria.MyClassSchedule;

import android.app.AlertDialog;
import android.view.View;

final class WeekdayPickerClickListener implements View.OnClickListener {
    final EditHours editHours;

    WeekdayPickerClickListener(EditHours editHours) {
        this.editHours = editHours;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(editHours);
        builder.setTitle(StringResourceIds.pick_weekday);
        // The names and flags arrays must have the same length, one entry per list position.
        builder.setMultiChoiceItems(Weekdays.getWeekdayNames(editHours),
                editHours.weekday.getDayFlags(editHours),
                new WeekdayChoiceListener(this, v));

        builder.setPositiveButton(StringResourceIds.ok, null);

        AlertDialog d = builder.create();
        d.show();
    }
}
