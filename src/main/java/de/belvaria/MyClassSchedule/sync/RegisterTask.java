/*
 * Registers the device for sync in the background and reacts on the UI thread. The background step
 * gets a messaging registration id, saves it, and sends the device info to the sync endpoint.
 * Along the way it reports progress as string ids, which are shown in the activity's progress
 * dialog. onPostExecute then finishes registration, asks the user how to handle data already in
 * the cloud, or shows an error and unticks the enable checkbox. The dialog's listeners share this
 * task's activity and selectedIndex.
 */
package de.belvaria.MyClassSchedule.sync;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import de.belvaria.MyClassSchedule.ArrayIds;
import de.belvaria.MyClassSchedule.StringResourceIds;
import de.belvaria.MyClassSchedule.ViewIds;
import de.belvaria.sync.endpoint.model.RegistrationResponse;

import java.io.IOException;

final class RegisterTask
	  extends AsyncTask<Void, Integer, RegistrationResult> {
final RegisterActivity activity;
/**
 * Index of the chosen dialog option. Its start value 0 preselects the first option, and
 * ChoiceClickListener overwrites it.
 */
int selectedIndex = 0;

RegisterTask(RegisterActivity activity) {
	 this.activity = activity;
}

protected final RegistrationResult doInBackground(Void... params) {
	 return registerAccount();
}

protected final void onPostExecute(RegistrationResult result) {
	 if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
	 }
	 
	 if (result == RegistrationResult.OK) {
			RegisterActivity.finishRegistration(this.activity);
	 } else if (result == RegistrationResult.EXISTING_CLOUD_DATA) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle(StringResourceIds.sync_enable_existing_data_dialog_title)
				  .setSingleChoiceItems(ArrayIds.sync_enable_existing_data_dialog_options, this.selectedIndex,
						new ChoiceClickListener(this));

			builder.setPositiveButton(StringResourceIds.ok, new ConfirmClickListener(this));

			builder.setNegativeButton(StringResourceIds.cancel, new CancelClickListener(this));
			builder.create().show();
	 } else {
			int errorMessageId = StringResourceIds.sync_failed_connection;
			if (result == RegistrationResult.FAILED_AUTHENTICATION) {
				 errorMessageId = StringResourceIds.sync_failed_authentication;
			}
			Toast.makeText(this.activity, errorMessageId, Toast.LENGTH_LONG).show();
			((CheckBox) this.activity.findViewById(ViewIds.enableCheckbox)).setChecked(false);
	 }
}

protected final void onProgressUpdate(Integer... values) {
	 // values[0] is a string resource id, as passed to publishProgress in registerAccount.
	 this.activity.progressDialog.setMessage(this.activity.getString(values[0].intValue()));
}

protected final void onPreExecute() {
	 this.activity.progressDialog.show();
	 this.activity.progressDialog.setMessage(this.activity.getString(StringResourceIds.sync_registration_status_starting));
}

private RegistrationResult registerAccount() {
	 // Starts as ERROR, so a failed step or a null response ends as the connection-failure message
	 // in onPostExecute.
	 RegistrationResult res = RegistrationResult.ERROR;
	 
	 try {
			String registrationId = GoogleCloudMessaging.getInstance(this.activity).register("YOUR_GCM_SENDER_ID");
			RegisterActivity.saveRegistrationId(this.activity, registrationId);
			publishProgress(new Integer[] {StringResourceIds.sync_registration_status_connecting});
			RegistrationResponse response = this.activity.syncClient.registrationResponse(
					RegisterActivity.createDeviceInfo(this.activity)).execute();
			if (response != null) {
				 res = RegistrationResult.OK;
				 // A positive data version means the server already holds data: version 2 gives
				 // EXISTING_CLOUD_DATA, while 0 stays OK.
				 if (response.getDataVersion().longValue() > 0L) {
						res = RegistrationResult.EXISTING_CLOUD_DATA;
				 }
			}
	 } catch (com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException authException) {
			// GoogleAuthIOException is caught before the general IOException because it is one,
			// and it maps to the authentication message.
			authException.printStackTrace();
			res = RegistrationResult.FAILED_AUTHENTICATION;
	 } catch (IOException e) {
			e.printStackTrace();
	 } 
	 return res;
}
}
