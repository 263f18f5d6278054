/*
 * Callback DeleteDataTask invokes on the UI thread after a delete attempt.
 */
package de.belvaria.MyClassSchedule.sync;

public interface SyncResultListener {

	public void onSyncResult(SyncResult result);
	
}
