/*
 * Dismisses the dialog it is attached to by cancelling it when its button is pressed.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

final class WrongVersionOkListener implements DialogInterface.OnClickListener {
   final BackupActivity activity;
   
   WrongVersionOkListener(final BackupActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
