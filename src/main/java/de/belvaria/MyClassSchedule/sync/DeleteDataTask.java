/*
 * Clears this device's data on the sync server in the background while a progress dialog blocks
 * the screen. onPreExecute shows the dialog, doInBackground runs performDelete, which builds a
 * DeviceInfo and calls clearData, and onPostExecute turns the resulting RegistrationResult into a
 * toast and a SyncResult for the listener.
 */
package de.belvaria.MyClassSchedule.sync;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import de.belvaria.MyClassSchedule.StringResourceIds;
import de.belvaria.sync.endpoint.model.DeviceInfo;

import java.io.IOException;

public final class DeleteDataTask extends AsyncTask {

	private ProgressDialog progressDialog;
	private de.belvaria.sync.endpoint.SyncEndpoint syncClient;
	private SyncResultListener listener;
	private Context context;
	
	public DeleteDataTask(de.belvaria.sync.endpoint.SyncEndpoint syncClient, SyncResultListener listener, Context context) {
		this.context = context;
		this.syncClient = syncClient;
		this.listener = listener;
        // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
	}
	
	@Override
	protected final void onPreExecute() {
		this.progressDialog.show();
		this.progressDialog.setMessage(this.context.getString(StringResourceIds.sync_delete_data));
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return this.performDelete();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// doInBackground only ever returns performDelete's RegistrationResult, so this cast holds.
		RegistrationResult res = (RegistrationResult) result;
		if(this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		if (res == RegistrationResult.OK) {
			// The listener may be null, as DisableConfirmListener passes none, so each callback is
			// guarded.
			if (listener != null) {
				listener.onSyncResult(SyncResult.SUCCESS);
			}
		} else {
			// Any result other than OK, ERROR included, shows the connection message unless it is
			// FAILED_AUTHENTICATION.
			int message = StringResourceIds.sync_failed_connection;
			if (res == RegistrationResult.FAILED_AUTHENTICATION) {
				message = StringResourceIds.sync_failed_authentication;
			}
			Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
			if (listener != null) {
				listener.onSyncResult(SyncResult.FAILED);
			}
		}
	}
	
	private RegistrationResult performDelete() {
		// Starts as ERROR, so any other IOException leaves ERROR; only a clearData call that
		// returns normally sets OK.
		RegistrationResult ret = RegistrationResult.ERROR;
		// The authentication exception is caught before the general IOException, so sign-in
		// failures become FAILED_AUTHENTICATION rather than ERROR.
		try {
			DeviceInfo data = RegisterActivity.createDeviceInfo(this.context);
			this.syncClient.clearData(data).execute();
			// success
			ret = RegistrationResult.OK;
		} catch (com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException e) {
			e.printStackTrace();
			ret = RegistrationResult.FAILED_AUTHENTICATION;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

}
