package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.view.View;

/**
 * Listener for a button click to select date and time.
 */
final class DateTimePickClickListener implements View.OnClickListener {
    private final Context context;

    DateTimePickClickListener(DateTimePick pick, Context context) {
        this.pick = pick;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // Without a notification manager, the dialog gets a null course uuid.
        String courseUuid = null;

        if (pick.notificationManager != null) {
            courseUuid = pick.notificationManager.courseUuid;
        }

        final DateTimeDialog dateTimeDialog = new DateTimeDialog(context, courseUuid);
        dateTimeDialog.setTitle(StringResourceIds.date_time_dialog_title);
        dateTimeDialog.setDateTime(pick.dateTime);

        // The dialog's value is written back to pick on any dismissal: OK, choosing a slot, or
        // cancel.
        dateTimeDialog.setOnDismissListener(new DialogDismissListener(this, dateTimeDialog, context));
        dateTimeDialog.show();
    }

    final DateTimePick pick;
}
