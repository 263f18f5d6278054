/*
 * The OK button only cancels the dialog; the dismiss listener then reads the dateTime that the
 * other controls have already set.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;

final class DialogOkListener implements View.OnClickListener {
    DialogOkListener(DateTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }

    final DateTimeDialog dialog;
}
