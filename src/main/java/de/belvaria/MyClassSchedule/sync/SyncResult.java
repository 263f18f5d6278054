/*
 * Outcome that DeleteDataTask reports to a SyncResultListener.
 */
package de.belvaria.MyClassSchedule.sync;

public enum SyncResult {
	SUCCESS, FAILED
}
