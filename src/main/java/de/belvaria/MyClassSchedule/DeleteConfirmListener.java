/*
 * Answers the delete dialog's yes button: removes the course, broadcasts the change, sets result 1
 * and finishes the activity. Both flags are cleared before finishing so the fragment's onPause
 * does not write the deleted course back.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;
import android.content.Intent;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
   final CourseEditFragment fragment;
   
   DeleteConfirmListener(final CourseEditFragment fragment) {
      this.fragment = fragment;
   }
   
   @Override
   public final void onClick(DialogInterface dialog, int which) {          
      TimetableActivity.getDatabase(fragment.getActivity()).deleteCourse(fragment.courseUuid);
      
      Intent i = new Intent("de.belvaria.MyClassSchedule.COURSE_MODIFIED");
      fragment.getActivity().sendBroadcast(i);
      
      fragment.getActivity().setResult(1);
      fragment.hasBeenModified = false;
      fragment.isNew = false;
      fragment.getActivity().finish();
   }
}
