package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

/**
 * Positive-button handler that passes the confirmation to editTask.deleteAndFinish().
 */
final class TaskSaveClickListener implements
		DialogInterface.OnClickListener {
    final EditTask editTask;

	TaskSaveClickListener(EditTask task2) {
		editTask=task2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
        editTask.deleteAndFinish();
	}
}
