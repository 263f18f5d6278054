/*
 * Screen and static helpers for turning on cloud sync. A checkbox reflects isSyncEnabled and hands
 * changes to SyncToggleListener, which starts the account chooser with request code 1;
 * onActivityResult saves the chosen name, builds an endpoint client through SyncClientConfigurer
 * and starts a RegisterTask. finishRegistration resets local sync state and asks for an immediate
 * sync. The static helpers share state through default SharedPreferences keys (syncAccountName,
 * syncDeviceUUID and the gcm keys) and the local account of the sync type, which other classes
 * here read to build clients, DeviceInfo records and sync requests.
 */
package de.belvaria.MyClassSchedule.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import de.belvaria.MyClassSchedule.TimetableActivity;
import de.belvaria.MyClassSchedule.ViewIds;
import de.belvaria.MyClassSchedule.LayoutIds;
import de.belvaria.MyClassSchedule.StringResourceIds;
import de.belvaria.MyClassSchedule.SyncState;
import de.belvaria.MyClassSchedule.TimetableDatabase;
import de.belvaria.sync.endpoint.model.DeviceInfo;

public class RegisterActivity extends SherlockActivity {

	/**
	 * Forms the audience string for both credentials built in this class.
	 */
	private static final String CLIENT_ID = "YOUR_CLIENT_ID.apps.googleusercontent.com";
	
	private RegistrationState state = RegistrationState.UNREGISTERED;
	private View.OnTouchListener touchListener = null;
	
	/**
	 * Package-private so the listeners can set them: account is reassigned on every checkbox
	 * change, and syncClient is replaced on registration and on disable.
	 */
	Account account;
	GoogleAccountCredential credential;
	String accountName;
    ProgressDialog progressDialog;
	de.belvaria.sync.endpoint.SyncEndpoint syncClient = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.sync_register);
        
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        
    	// The credential starts with no account; onActivityResult selects one before any client is
    	// built from it.
    	this.credential = GoogleAccountCredential.usingAudience(this, "server:client_id:" + CLIENT_ID);
    	
    	// Set status of checkbox
    	CheckBox checkbox = (CheckBox) findViewById(ViewIds.enableCheckbox);
    	// Set before the listener is attached, so restoring the state does not fire
    	// SyncToggleListener.
    	checkbox.setChecked(RegisterActivity.isSyncEnabled(this));
    	
    	if (!TimetableActivity.isSyncAvailable(this)) {
    		checkbox.setVisibility(View.GONE);
    	}
    	
    	// Add listener
    	checkbox.setOnCheckedChangeListener(new SyncToggleListener(this));
    	
    }
    
	/**
	 * Returns the first local account of the sync type, creating one with a fixed display name, no
	 * password and no user data when none exists.
	 */
	public static Account getSyncAccount(Context context) {
		AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
		Account[] accounts = accountManager.getAccountsByType(context.getString(StringResourceIds.sync_account_type));
		Account ret;
		if (accounts.length <= 0) {
			ret = new Account("Cloud Backup & Synchronisation", context.getString(StringResourceIds.sync_account_type));
			accountManager.addAccountExplicitly(ret, null, null);
		} else {
			ret = accounts[0];
		}
		return ret;
	}
	
    /**
     * Returns an empty string when no id is stored, when it was saved under another version code,
     * or when its expiry has passed; a missing version reads as Integer.MIN_VALUE and so fails the
     * comparison.
     */
    public static String getRegistrationId(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String registrationId = prefs.getString("gcmRegistrationId", "");
        if (registrationId.length() == 0) {
            return "";
        }
        // registration id is only valid for the app version it was saved with
        int registeredVersion = prefs.getInt("gcmRegisteredAppVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        // check if registration has expired
        long expirationTime = PreferenceManager.getDefaultSharedPreferences(context).getLong("gcmExpirationTime", -1);
        // A missing expiry reads as -1, which the current time always exceeds, so the id counts as
        // expired.
        if (System.currentTimeMillis() > expirationTime) {
        	return "";
        }
        return registrationId;
    }
    
    /**
     * Reads this package's versionCode; a missing package becomes an unchecked RuntimeException.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
	
    public static void saveRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("gcmRegistrationId", regId);
        editor.putInt("gcmRegisteredAppVersion", appVersion);
        // registration expires after 7 days
        long expirationTime = System.currentTimeMillis() + DateUtils.WEEK_IN_MILLIS;
        // DateUtils.WEEK_IN_MILLIS is 7 × 24 × 3600 × 1000 = 604800000 ms added to the current
        // time.
        editor.putLong("gcmExpirationTime", expirationTime);
        // commit writes synchronously, so the id, version and expiry are stored before the method
        // returns.
        editor.commit();
    }

    /**
     * Needs activity.account, which SyncToggleListener sets on each checkbox change. It sets
     * lastSyncTime, lastSyncServerTime and lastSyncDataVersion to 0, saves that state, calls
     * resetSyncData, turns on automatic sync and requests a sync.
     */
    static void finishRegistration(RegisterActivity activity) {
        TimetableDatabase database = TimetableActivity.getDatabase(activity);
        SyncState syncState = database.getSyncState();
        syncState.lastSyncTime = 0L;
        syncState.lastSyncServerTime = 0L;
        syncState.lastSyncDataVersion = 0L;
        database.saveSyncState(syncState);
        TimetableActivity.getDatabase(activity).resetSyncData();
        // Turning automatic sync on is what lets isSyncEnabled report true once the account name
        // is saved.
        ContentResolver.setSyncAutomatically(activity.account, activity.getString(StringResourceIds.sync_authority), true);
        Bundle extras = new Bundle();
        // MANUAL and EXPEDITED ask the framework to run this sync now instead of following its
        // normal schedule.
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(activity.account, activity.getString(StringResourceIds.sync_authority), extras);
        Toast.makeText(activity, StringResourceIds.sync_registration_success, Toast.LENGTH_LONG).show();
    }
	
	@Override
	protected void onActivityResult(					// When choose_account intent is done
    		int requestCode, 
    		int resultCode,
    		Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	
		// Only request code 1, the chooser started by SyncToggleListener, is handled; other codes
		// are ignored.
		switch (requestCode) {
			case 1: 	// Choose account
				if (data != null && data.getExtras() != null) {					
					// Missing extras or a null name unchecks the checkbox, which fires
					// SyncToggleListener again with false; that shows the disable dialog only if
					// isSyncEnabled is true.
					this.accountName = data.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
					if (this.accountName != null) {
						// Save account
				        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
						SharedPreferences.Editor editor = prefs.edit();
	                    // createSyncClient and isSyncEnabled read this saved name later.
	                    editor.putString("syncAccountName", this.accountName);
	                    editor.commit();
						
						// register
		            	credential.setSelectedAccountName(this.accountName);
	                    // The client uses the credential just set to the chosen account;
	                    // SyncClientConfigurer may change its root url.
	                    syncClient = SyncClientConfigurer.configureClient(
	                    		this,
	                            new de.belvaria.sync.endpoint.SyncEndpointBuilder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), credential)
	                    ).build();
						new RegisterTask(this).execute();
					} else {
						// no chosen account, uncheck checkbox
						((CheckBox) findViewById(ViewIds.enableCheckbox)).setChecked(false);
					}
				} else {
					// No account chosen, uncheck checkbox
					((CheckBox) findViewById(ViewIds.enableCheckbox)).setChecked(false);
				}
				break;
		}
	}

	/**
	 * True only when sync is available, a sync-type account exists, an account name is saved and
	 * automatic sync is on for the first such account; any missing step gives false.
	 */
	public static boolean isSyncEnabled(Context context) {
		boolean ret = false;
		if (TimetableActivity.isSyncAvailable(context)) {
			AccountManager accountManager = AccountManager.get(context);
			Account[] accounts = accountManager.getAccountsByType(context.getString(StringResourceIds.sync_account_type));
			if (accounts.length > 0) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		        String accountName = prefs.getString("syncAccountName", null);
		        if (accountName != null) {
					// Only accounts[0] is checked, the same account getSyncAccount returns.
					ret = ContentResolver.getSyncAutomatically(accounts[0], context.getString(StringResourceIds.sync_authority));
		        }
			}
		}
		return ret;
	}
	
	public static String getSyncAuthority(Context context) {
		return context.getString(StringResourceIds.sync_authority);
	}

	public static String getSyncAccountType(Context context) {
		return context.getString(StringResourceIds.sync_account_type);
	}
	
    /**
     * Builds a client from the saved account name alone, for use outside this activity; returns
     * null when no name is saved.
     */
    public static de.belvaria.sync.endpoint.SyncEndpoint createSyncClient(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        de.belvaria.sync.endpoint.SyncEndpoint syncClient = null;
    	GoogleAccountCredential credential = GoogleAccountCredential.usingAudience(context, "server:client_id:" + CLIENT_ID);
        String accountName = prefs.getString("syncAccountName", null);
        if (accountName != null) {
        	credential.setSelectedAccountName(accountName);
            syncClient = SyncClientConfigurer.configureClient(
            		context,
                    new de.belvaria.sync.endpoint.SyncEndpointBuilder(AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), credential)
            ).build();
        }
        return syncClient;
    }
	
	/**
	 * Assembles the device record sent with server calls: database version 1, the gcm id from
	 * getRegistrationId (empty when invalid or expired), the current time, and the device uuid,
	 * which is null until SyncToggleListener first stores one.
	 */
	public static DeviceInfo createDeviceInfo(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        DeviceInfo data = new DeviceInfo();
        data.setDatabaseVersion(Integer.valueOf(1));
		data.setGcmkey(RegisterActivity.getRegistrationId(context));
		data.setTimestamp(Long.valueOf(System.currentTimeMillis()));
		data.setDeviceUUID(prefs.getString("syncDeviceUUID", null));
		return data;
	}
	
}
