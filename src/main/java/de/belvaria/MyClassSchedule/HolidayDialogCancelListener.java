package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

/**
 * Event handling class for when the user cancels the delete dialog.
 */
final class HolidayDialogCancelListener implements DialogInterface.OnClickListener {

    final EditHoliday holiday;
    
    HolidayDialogCancelListener(EditHoliday holiday) {
        this.holiday = holiday;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}
