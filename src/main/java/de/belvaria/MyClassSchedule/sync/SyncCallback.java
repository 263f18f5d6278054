/*
 * Receives the delete task's outcome for the confirm handler. Success finishes registration, and
 * any other result unticks the enable checkbox so sync stays off.
 */
package de.belvaria.MyClassSchedule.sync;

import android.widget.CheckBox;

import de.belvaria.MyClassSchedule.ViewIds;

final class SyncCallback implements SyncResultListener {
final ConfirmClickListener clickListener;

SyncCallback(ConfirmClickListener clickListener) {
	 this.clickListener = clickListener;
}

public final void onSyncResult(SyncResult result) {
	 if (result == SyncResult.SUCCESS) {
			RegisterActivity.finishRegistration(this.clickListener.registerTask.activity);
	 } else {
			((CheckBox)this.clickListener.registerTask.activity.findViewById(ViewIds.enableCheckbox)).setChecked(false);
	 }
}
}
