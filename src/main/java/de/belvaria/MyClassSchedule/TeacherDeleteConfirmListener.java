/*
 * Confirm handler that calls deleteCurrentTeacher on the teacher editor, whichever button id
 * arrives, with no further check here.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

final class TeacherDeleteConfirmListener implements
		DialogInterface.OnClickListener {
    final EditTeacher editTeacher;

	TeacherDeleteConfirmListener(EditTeacher editTeacher) {
		this.editTeacher=editTeacher;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
        editTeacher.deleteCurrentTeacher();
	}
}
