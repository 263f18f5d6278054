package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

/**
 * Dialog listener for the weekday choice list preference
 *
 */
final class WeekdayPreferenceChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
    final WeekdayCheckboxListPreference preference;

    WeekdayPreferenceChoiceListener(WeekdayCheckboxListPreference preference)
    {
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked)
    {
        // which is the position of the tapped item, so mClickedDialogEntryIndices must follow the dialog's item
        // order.
        preference.mClickedDialogEntryIndices[which] = isChecked;
    }
}
