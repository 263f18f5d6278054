/*
 * Dialog button handler that cancels the dialog it belongs to, whichever button id arrives, and
 * changes nothing else.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

final class TaskCancelClickListener implements
		DialogInterface.OnClickListener {
    final EditTask editTask;

	TaskCancelClickListener(EditTask editTask) {
		this.editTask=editTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
	}
}
