/*
 * Answers the delete dialog's no button by cancelling the dialog, leaving the course untouched.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
   final CourseEditFragment fragment;
   
   DeleteCancelListener(final CourseEditFragment fragment) {
      this.fragment = fragment;
   }
   
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
