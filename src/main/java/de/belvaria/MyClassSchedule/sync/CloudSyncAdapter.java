/*
 * Runs one two-way sync with the cloud endpoint for the framework's sync adapter. It returns early
 * when the timetable isn't ready or no client can be built. Otherwise it sends the local changes
 * made since the stored last sync time, along with the stored server time and data version. It
 * then applies whatever the server returns and saves the new sync state. Failures are not thrown
 * but counted in the SyncResult stats for the framework to read, and a conflict also posts a
 * notification.
 */
package de.belvaria.MyClassSchedule.sync;

import android.accounts.Account;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import de.belvaria.MyClassSchedule.R;
import de.belvaria.MyClassSchedule.ScheduleException;
import de.belvaria.MyClassSchedule.StringResourceIds;
import de.belvaria.MyClassSchedule.SyncState;
import de.belvaria.MyClassSchedule.TimetableActivity;
import de.belvaria.MyClassSchedule.TimetableDatabase;
import de.belvaria.sync.endpoint.SyncEndpoint;
import de.belvaria.sync.endpoint.model.ClientSyncRequest;
import de.belvaria.sync.endpoint.model.SyncDataItem;
import de.belvaria.sync.endpoint.model.SyncResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

public final class CloudSyncAdapter
	  extends AbstractThreadedSyncAdapter {

/**
 * Creates a new CloudSyncAdapter.
 *
 * @param context Context
 */
public CloudSyncAdapter(Context context) {
	 // The second argument is the framework's auto-initialize flag, set here to true.
	 super(context, true);
}

public final void onPerformSync(Account account, Bundle extras, String authority,
										  ContentProviderClient provider, SyncResult syncResult) {
	 try {
			// When the timetable isn't ready, nothing is synced or counted and the stats stay
			// empty.
			if (!TimetableActivity.isReady(getContext())) {
				 return;
			}
			
			SyncEndpoint syncClient = RegisterActivity.createSyncClient(getContext());
			// A null client is counted as an auth exception, and nothing is sent.
			if (syncClient == null) {
				 ++syncResult.stats.numAuthExceptions;
				 return;
			}
			
			TimetableDatabase database = TimetableActivity.getDatabase(getContext());
			SyncState syncState = database.getSyncState();
			long lastSyncTime = syncState.lastSyncTime;
			// The second in which the changes are read (1234567 ms gives 1234) becomes the new last
			// sync time, so an edit stamped later, while the request is in flight, goes next time.
			long syncTime = System.currentTimeMillis() / 1000L;
			
			ClientSyncRequest clientSyncRequest = new ClientSyncRequest();
			clientSyncRequest.setDeviceInfo(RegisterActivity.createDeviceInfo(getContext()));
			clientSyncRequest.setLastSyncServerTime(Long.valueOf(syncState.lastSyncServerTime));
			clientSyncRequest.setSyncData(TimetableActivity.getDatabase(getContext()).getChangesSince(lastSyncTime));
			clientSyncRequest.setDataVersion(Long.valueOf(syncState.lastSyncDataVersion));
			
			SyncResponse serverChanges = syncClient.uploadClientChanges(clientSyncRequest).execute();
			List<SyncDataItem> inputData = serverChanges.getSyncData();
			// A server data version that differs from the stored one (stored 3, server 4) sets
			// requireServerReset, which goes to applySyncData with the incoming items.
			boolean requireServerReset = syncState.lastSyncDataVersion != serverChanges.getDataVersion().longValue();
			
			// With no incoming items nothing is applied, but the sync state below is still
			// updated.
			if (inputData != null) {
				 TimetableActivity.getDatabase(getContext()).applySyncData(inputData, requireServerReset,
					  syncResult.stats);
			}
			
			// The state is saved only after a successful upload and apply. Any exception above
			// skips this, so the same changes are sent again on the next run.
			syncState.lastSyncServerTime = serverChanges.getTimestamp();
			syncState.lastSyncTime = syncTime;
			syncState.lastSyncDataVersion = serverChanges.getDataVersion();
			database.saveSyncState(syncState);
			
			// applySyncData fills the insert, update and delete counters. The lesson-modified
			// broadcast goes out only when one of them is above zero.
			if ((syncResult.stats.numDeletes > 0L) || (syncResult.stats.numInserts > 0L) || (syncResult.stats.numUpdates > 0L)) {
				 getContext().sendBroadcast(new Intent("de.belvaria.MyClassSchedule.LESSON_MODIFIED"));
			}
	 } catch (com.google.api.client.googleapis.json.GoogleJsonResponseException e1) {
			// A status of 409 (conflict) counts as a conflict and notifies; any other counts as an
			// I/O error, so the framework tries again later.
			if (e1.getStatusCode() == HttpURLConnection.HTTP_CONFLICT) {
				 syncResult.stats.numConflictDetectedExceptions += 1L;
				 // The fixed notification id means a later conflict replaces this notification
				 // instead of adding another.
				 Notification.Builder notificationBuilder =
						new Notification.Builder(getContext()).setSmallIcon(R.drawable.icon)
								  .setContentTitle(getContext().getString(StringResourceIds.sync_error_databaseversion_notification_title))
								  .setContentText(getContext().getString(StringResourceIds.sync_error_databaseversion_notification_text));
				 Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
				 bigTextStyle.bigText(getContext().getString(StringResourceIds.sync_error_databaseversion_notification_bigtext));
				 notificationBuilder.setStyle(bigTextStyle);
				 ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).notify(831457,
					  notificationBuilder.build());
			} else {
				 syncResult.stats.numIoExceptions += 1L;
			}
	 } catch (IOException e) {
			// Network and read failures are counted as I/O errors.
			e.printStackTrace();
			syncResult.stats.numIoExceptions += 1L;
	 } catch (ScheduleException e) {
			e.printStackTrace();
			// A ScheduleException is counted as a parse error.
			syncResult.stats.numParseExceptions += 1L;
	 }
}
}
