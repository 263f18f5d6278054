/*
 * Registers with Google Cloud Messaging off the main thread, saves the returned id through
 * RegisterActivity.saveRegistrationId, and then requests a sync of the first account of the app's
 * sync type.
 */
package de.belvaria.MyClassSchedule.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public final class GcmRegisterTask extends AsyncTask {
	
	private Context context;
	
	public GcmRegisterTask(Context context) {
		this.context = context;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return this.registerGcm();
	}
	
	private Void registerGcm() {
		try {
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this.context);
			String regid = gcm.register("YOUR_GCM_SENDER_ID");
			// The new id is stored with the current version code and a fresh one-week expiry,
			// replacing any earlier one.
			RegisterActivity.saveRegistrationId(context, regid);
			AccountManager am = (AccountManager) this.context.getSystemService(Context.ACCOUNT_SERVICE);
			Account[] accounts = am.getAccountsByType(RegisterActivity.getSyncAccountType(this.context));
			if (accounts.length > 0) {
				ContentResolver.requestSync(accounts[0], RegisterActivity.getSyncAuthority(context), new Bundle());
			}
		} catch (IOException ex) {
			// On IOException nothing is saved and no sync is requested; the task still returns
			// null.
			ex.printStackTrace();
		}
		
		return null;
   	}
	
}
