/*
 * Handles Google Cloud Messaging broadcasts: send-error and deleted-message types are only logged,
 * and every other intent, including ones with a different action, requests a sync of the first
 * account of the app's sync type. The result code is set to RESULT_OK in each case.
 */
package de.belvaria.MyClassSchedule.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
        GoogleCloudMessaging.getInstance(context);
        String messageType = null;
        // A RECEIVE intent without a message_type extra gets the type "gcm", which matches neither
        // error type and so leads to a sync request.
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
        	messageType = intent.getStringExtra("message_type");
        	if (messageType == null) {
        		messageType = "gcm";
        	}
        }
		if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
			Log.e("###", "GCM ERROR: " + intent.getExtras().toString());
		} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
			Log.e("###", "Deleted messages on server: " + intent.getExtras().toString());
		} else {
			AccountManager am = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
			Account[] accounts = am.getAccountsByType(RegisterActivity.getSyncAccountType(context));
			// With no account of the sync type, no sync is requested.
			if (accounts.length > 0) {
				ContentResolver.requestSync(accounts[0], RegisterActivity.getSyncAuthority(context), new Bundle());
			}
		}
		setResultCode(Activity.RESULT_OK);

	}	
	
}
