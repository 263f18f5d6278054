package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

/**
 * Positive-button handler that passes the confirmation to editTeacher.deleteCurrentTeacher().
 */
final class TeacherSaveClickListener implements
		DialogInterface.OnClickListener {
    final EditTeacher editTeacher;

	TeacherSaveClickListener(EditTeacher editTeacher) {
		this.editTeacher=editTeacher;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
        editTeacher.deleteCurrentTeacher();
	}
}
