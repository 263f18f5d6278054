/*
 * Applies each tick or untick in the weekday dialog at once: the list position becomes a calendar
 * day, that day is enabled or disabled on the lesson, the button label is rebuilt and saveHours
 * runs, leaving the dialog open.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

final class WeekdayChoiceListener implements
        DialogInterface.OnMultiChoiceClickListener {
    final WeekdayPickerClickListener parent;
    private final View button;

    WeekdayChoiceListener(WeekdayPickerClickListener weekdayPickerClickListener, View v) {
        parent = weekdayPickerClickListener;
        button= v;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item,
                              boolean checked) {
        // The position is mapped through Weekdays.toCalendarDay, so it must follow the order of
        // the names the picker shows.
        parent.editHours.weekday.lesson.setDayEnabled(Weekdays.toCalendarDay(item, parent.editHours),
                checked);
        ((Button) button).setText(parent.editHours.weekday.toString());
        parent.editHours.saveHours();
    }
}
