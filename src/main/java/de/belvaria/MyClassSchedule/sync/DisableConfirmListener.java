/*
 * Handles the OK button of the disable-sync dialog: it builds a fresh sync client from the saved
 * account name, stores it on the activity, and starts a DeleteDataTask without a listener.
 */
package de.belvaria.MyClassSchedule.sync;

import android.content.DialogInterface;

final class DisableConfirmListener implements DialogInterface.OnClickListener {
	
	final SyncToggleListener parent;
	
	DisableConfirmListener(SyncToggleListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.parent.activity.syncClient = RegisterActivity.createSyncClient(this.parent.activity);
		new DeleteDataTask(this.parent.activity.syncClient, null, this.parent.activity).execute();	
	}
	
}
