/*
 * Dialog button handler that cancels the dialog it belongs to, whichever button id arrives, and
 * changes nothing else in the teacher editor.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

final class TeacherCancelClickListener implements
		DialogInterface.OnClickListener {
    final EditTeacher editTeacher;

	TeacherCancelClickListener(EditTeacher editTeacher) {
		this.editTeacher=editTeacher;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
	}
}
