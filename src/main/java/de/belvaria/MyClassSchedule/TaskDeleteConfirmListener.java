/*
 * Confirm handler that calls deleteAndFinish on the task editor, whichever button id arrives.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

final class TaskDeleteConfirmListener implements
		DialogInterface.OnClickListener {
    final EditTask editTask;

	TaskDeleteConfirmListener(EditTask editTask) {
		this.editTask=editTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
        editTask.deleteAndFinish();
	}
}
