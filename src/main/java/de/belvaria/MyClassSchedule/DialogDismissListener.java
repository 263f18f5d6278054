/*
 * Runs whenever the date-time dialog closes, whether by OK, back or a slot tap. It copies the
 * dialog's dateTime into the pick. When the pick has a notification manager, it also moves each
 * stored reminder of that item so it stays relative to the new time.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final DateTimeDialog dialog;
    private final Context context;

    DialogDismissListener(DateTimePickClickListener caller, DateTimeDialog dialog, Context context) {
        this.listener = caller;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onDismiss(DialogInterface d) {
        listener.pick.setDateTime(dialog.getDateTime());

        if (listener.pick.notificationManager != null) {
            // Move the reminders along with the new date
            for (Reminder r : TimetableActivity.getDatabase(context).getReminders(listener.pick.notificationManager.itemType, listener.pick.notificationManager.itemUuid)) {
                r.delivered = false;
                // Each reminder keeps its lead time r.time. For example, a new dateTime of 10000
                // with a time of 600 gives 9400. Clearing delivered lets the moved reminder fire
                // again.
                r.dateTime = listener.pick.dateTime - r.time;
                TimetableActivity.getDatabase(context).updateReminder(r);
            }
        }
    }

    final DateTimePickClickListener listener;
}
