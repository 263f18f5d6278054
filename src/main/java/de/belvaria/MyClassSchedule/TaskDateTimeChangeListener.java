/*
 * On each date or time change the task preview is refreshed; first, when startStamp is 0, endStamp
 * is positive and the database reports default notifications enabled for 1, a notification is
 * added.
 */
package de.belvaria.MyClassSchedule;

final class TaskDateTimeChangeListener implements DateTimeChangeListener {
    final EditTask editTask;
    private final NotificationManager notificationManager;

	TaskDateTimeChangeListener(EditTask editTask, NotificationManager notificationManager) {
		this.editTask=editTask;
		this.notificationManager=notificationManager;
	}

	@Override
	public final void onDateTimeChanged(long startStamp, long endStamp) {
		if (startStamp==0 && endStamp>0) {
			if (TimetableActivity.getDatabase(editTask).isDefaultNotificationEnabled(1)==true) {
				notificationManager.addNotification();
			}
		}

		editTask.updatePreview();
	}
}
