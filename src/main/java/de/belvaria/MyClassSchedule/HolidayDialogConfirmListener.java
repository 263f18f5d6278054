package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

/**
 * Event handling class for when the user selects "delete" in a dialog.
 */
final class HolidayDialogConfirmListener implements DialogInterface.OnClickListener {

    final EditHoliday holiday;
    
    HolidayDialogConfirmListener(EditHoliday holiday) {
        this.holiday = holiday;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        holiday.deleteCurrent();
    }

}
