/*
 * Reacts to the sync checkbox on RegisterActivity. Each change first ensures a device uuid is
 * stored and sets the activity's account to the local sync account. Checking verifies Google Play
 * services and then opens the account chooser with request code 1, which
 * RegisterActivity.onActivityResult handles. Unchecking while sync is enabled turns off automatic
 * sync and asks whether to delete server data, passing this listener to DisableConfirmListener,
 * which reaches the activity through it.
 */
package de.belvaria.MyClassSchedule.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import de.belvaria.MyClassSchedule.StringResourceIds;

import java.io.Serializable;
import java.util.UUID;

final class SyncToggleListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity activity;
	
	SyncToggleListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
		// The uuid is generated once and then kept, so createDeviceInfo sends the same value for
		// this install across toggles.
		String devUUID = prefs.getString("syncDeviceUUID", null);
		if (devUUID == null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("syncDeviceUUID", UUID.randomUUID().toString());
			editor.commit();
		}
		
		// getSyncAccount creates the local account on first use, so finishRegistration and the
		// disable path below have an account to act on.
		this.activity.account = RegisterActivity.getSyncAccount(this.activity);
		if (isChecked) {			
			// Check for Google Play Services
			int checkResult = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.activity);
		    // Only a user-recoverable error shows the Play services dialog and unchecks the box; a
		    // non-recoverable error goes on to the chooser just as success does.
		    if (checkResult != ConnectionResult.SUCCESS && GooglePlayServicesUtil.isUserRecoverableError(checkResult)) {
		    	GooglePlayServicesUtil.getErrorDialog(checkResult, this.activity, 0).show();
		    	checkbox.setChecked(false);
		    } else {
		    	// let the user choose a Google account
		    	Account selectedAccount = this.activity.credential.getSelectedAccount();
		    	String[] accountTypes = {"com.google"};
		    	Intent intent = AccountManager.newChooseAccountIntent(selectedAccount, null, accountTypes, true, null, null, null, null);
		    	// These extras repeat the chooser's own arguments under explicit key names and add
		    	// setGmsCoreAccount false.
		    	intent.putExtra("allowableAccounts", (Serializable) null);
		    	intent.putExtra("allowableAccountTypes", accountTypes);
		    	intent.putExtra("addAccountOptions", (Bundle) null);
		    	intent.putExtra("selectedAccount", selectedAccount);
		    	intent.putExtra("alwaysPromptForAccount", true);
		    	intent.putExtra("descriptionTextOverride", (String) null);
		    	intent.putExtra("authTokenType", (String) null);
		    	intent.putExtra("addAccountRequiredFeatures", (String[]) null);
		    	intent.putExtra("setGmsCoreAccount", false);
		    	// Request code 1 is the only code RegisterActivity.onActivityResult handles.
		    	this.activity.startActivityForResult(intent, 1);
		    }
		} else if (!isChecked && RegisterActivity.isSyncEnabled(this.activity)) {
	    	// ask before deleting the synced data
	    	AlertDialog.Builder builder;
	    	builder = new AlertDialog.Builder(this.activity);
	    	builder.setTitle(StringResourceIds.sync_disable_dialog_title)
	    			.setMessage(StringResourceIds.sync_disable_dialog_message);
	    	// OK runs DisableConfirmListener, which deletes the server data with a freshly built
	    	// client; Cancel only closes the dialog.
	    	builder.setPositiveButton(StringResourceIds.ok, new DisableConfirmListener(this));
	    	builder.setNegativeButton(StringResourceIds.cancel, null);
	    	AlertDialog dialog = builder.create();
	    	dialog.show();
	    	// Automatic sync is switched off as soon as the dialog appears, whatever the user then
	    	// answers.
	    	ContentResolver.setSyncAutomatically(this.activity.account, this.activity.getString(StringResourceIds.sync_authority), false);
		}		

    }
	
}
