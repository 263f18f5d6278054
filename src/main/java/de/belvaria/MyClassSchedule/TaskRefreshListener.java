/*
 * Refreshes the task editor's preview on every update notification.
 */
package de.belvaria.MyClassSchedule;

final class TaskRefreshListener implements OnUpdateListener {
    final EditTask editTask;

	TaskRefreshListener(EditTask editTask) {
		this.editTask=editTask;
	}

	@Override
	public final void onUpdate() {
		editTask.updatePreview();
	}
}
