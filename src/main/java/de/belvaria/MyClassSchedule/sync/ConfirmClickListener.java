/*
 * Handles the OK button of the existing-cloud-data dialog. With choice 0 it resets the local sync
 * state and finishes registration; otherwise it starts a delete task through the sync client that
 * reports back via SyncCallback.
 */
package de.belvaria.MyClassSchedule.sync;

import android.content.DialogInterface;

import de.belvaria.MyClassSchedule.TimetableActivity;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
final RegisterTask registerTask;

ConfirmClickListener(RegisterTask registerTask) {
	 this.registerTask = registerTask;
}

public final void onClick(DialogInterface dialog, int which) {
	 if (this.registerTask.selectedIndex == 0) {
			TimetableActivity.getDatabase(this.registerTask.activity).resetSyncState();
			RegisterActivity.finishRegistration(this.registerTask.activity);
	 } else {
			new DeleteDataTask(this.registerTask.activity.syncClient, new SyncCallback(this),
				  this.registerTask.activity)
					.execute(new Void[0]);
	 }
}
}
