/*
 * Closes the credits dialog when its button is clicked by calling cancel on the Dialog it was
 * given.
 */
package de.belvaria.MyClassSchedule;

import android.app.Dialog;
import android.view.View;

final class CreditsDialogCloseListener implements View.OnClickListener {
    final CreditsClickListener owner;
    private final Dialog dialog;

    CreditsDialogCloseListener(CreditsClickListener owner, final Dialog d) {
        this.owner = owner;
        dialog = d;
    }

    @Override
    public final void onClick(final View view) {
        dialog.cancel();
    }
}
