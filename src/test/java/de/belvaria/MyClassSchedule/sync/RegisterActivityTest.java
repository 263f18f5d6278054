/*
 * Drives RegisterActivity's sync registration end to end against an in-process SyncServer under
 * Robolectric. setUp gives each test a fresh server whose store lives only in memory, so no cloud
 * data carries over between tests. seedCloudData plays a second device of the same account to put
 * data in the cloud. register walks the checkbox and the account chooser, and cloudDataVersion
 * asks the server for the account's data version, where 0 means nothing is stored. Each click or
 * push is followed by idling the main looper, so posted work finishes before the asserts run.
 */
package de.belvaria.MyClassSchedule.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import de.belvaria.MyClassSchedule.RealSpinnerShadow;
import de.belvaria.MyClassSchedule.StringResourceIds;
import de.belvaria.MyClassSchedule.TimetableActivity;
import de.belvaria.MyClassSchedule.ViewIds;
import de.belvaria.sync.endpoint.model.ClientSyncRequest;
import de.belvaria.sync.endpoint.model.DataMap;
import de.belvaria.sync.endpoint.model.SyncDataItem;
import de.belvaria.sync.server.SyncServer;

import java.io.IOException;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	/**
	 * The Google account name that the device holds, that registration picks and that TestDevice
	 * is set up with.
	 */
	static final String ACCOUNT = "pupil@example.org";

	private SyncServer server;
	private Application app;

	/** A server on 127.0.0.1, the Google account on the device, the upgrade bought, tasks run at once. */
	static SyncServer startServer(Application app) throws IOException {
		// Port 0 lets the system pick a free port and the null file keeps the store in memory;
		// getRootUrl reports the port actually bound.
		SyncServer server = new SyncServer(0, null);
		server.start();
		shadowOf(AccountManager.get(app)).addAccount(new Account(ACCOUNT, "com.google"));
		// AsyncTasks then run synchronously on the calling thread, so their network calls finish
		// within the test's own steps.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		prepare(app, server);
		return server;
	}

	static void prepare(Context context, SyncServer server) {
		// commit writes synchronously, so both values are in place before any activity or sync
		// client reads them.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("syncRootUrl", server.getRootUrl())
				.putBoolean("hasPurchasedUpgrade", true).commit();
	}

	static long cloudDataVersion(Context context) throws IOException {
		// Registers with this context's device info; the server answers with the account's stored
		// dataVersion and leaves its items untouched.
		return RegisterActivity.createSyncClient(context).registrationResponse(RegisterActivity.createDeviceInfo(context))
				.execute().getDataVersion();
	}

	@Before
	public void setUp() throws IOException {
		app = RuntimeEnvironment.getApplication();
		server = startServer(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Another device of the account has put a course into the cloud. */
	private void seedCloudData() throws IOException {
		// The TestDevice has its own preferences and database, so this upload leaves the app's own
		// sync state alone.
		Context other = new TestDevice(app, "other", server);
		// One item with dataVersion 0 and lastSyncServerTime 0: the server raises the revision to
		// 1 and, because the account had no data, sets its dataVersion to the current time, so
		// cloudDataVersion is then above 0.
		RegisterActivity.createSyncClient(other).uploadClientChanges(new ClientSyncRequest()
				.setDeviceInfo(RegisterActivity.createDeviceInfo(other)).setDataVersion(0L).setLastSyncServerTime(0L)
				.setSyncData(Collections.singletonList(new SyncDataItem().setType("courses")
						.setData(new DataMap().set("uuid", "c-1").set("name", "Physics"))))).execute();
	}

	/** Checks the box and picks the Google account in the chooser; the registration runs. */
	private Activity register() {
		Activity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((CheckBox) activity.findViewById(ViewIds.enableCheckbox)).setChecked(true);
		// Checking the box starts the account chooser for a result; answering it with ACCOUNT's
		// name stands in for the user's pick.
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
		// Runs the work the result posted to the main looper before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private void assertRegistered() {
		assertEquals(app.getString(StringResourceIds.sync_registration_success), ShadowToast.getTextOfLatestToast());
		assertTrue(RegisterActivity.isSyncEnabled(app));
		Account account = RegisterActivity.getSyncAccount(app);
		// Registration must have asked at least once for a sync of the account under the app's
		// sync authority.
		assertTrue(ShadowContentResolver.getStatus(account, RegisterActivity.getSyncAuthority(app)).syncRequests > 0);
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Lets the click's posted work, and the synchronous tasks it starts, finish.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void registeringWithoutCloudDataTurnsSyncOn() throws IOException {
		register();
		assertRegistered();
		// With nothing seeded, the server still holds dataVersion 0 after registering.
		assertEquals(0L, cloudDataVersion(app));
	}

	@Test
	public void registeringAgainstCloudDataOffersKeepOrDeleteAndDeleteClearsIt() throws IOException {
		seedCloudData();
		register();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Registration stops at a two-item choice, and sync stays off until the user answers.
		assertEquals(2, dialog.getListView().getCount());
		assertFalse(RegisterActivity.isSyncEnabled(app));

		// The second item, confirmed with OK, clears the cloud, and clearData resets the data
		// version to 0.
		shadowOf(dialog).clickOnItem(1);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertRegistered();
		assertEquals(0L, cloudDataVersion(app));
	}

	@Test
	public void keepingCloudDataThenTurningSyncOffDeletesIt() throws IOException {
		seedCloudData();
		Activity activity = register();
		// OK without picking an item keeps the seeded data, as the data version above 0 shows.
		click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertRegistered();
		assertTrue(cloudDataVersion(app) > 0);

		((CheckBox) activity.findViewById(ViewIds.enableCheckbox)).setChecked(false);
		// Unchecking turns sync off at once, before the confirming dialog is answered; OK there
		// clears the cloud.
		assertFalse(RegisterActivity.isSyncEnabled(app));
		click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0L, cloudDataVersion(app));
	}

	@Test
	public void aFailedRegistrationUnchecksTheBox() {
		// With the server down the connection fails, and the checkbox must be reset to unchecked.
		server.stop();
		Activity activity = register();
		assertEquals(app.getString(StringResourceIds.sync_failed_connection), ShadowToast.getTextOfLatestToast());
		assertFalse(((CheckBox) activity.findViewById(ViewIds.enableCheckbox)).isChecked());
	}

	@Test
	public void aPushRequestsASync() {
		Account account = RegisterActivity.getSyncAccount(app);
		// A broadcast with the messaging receive action must lead to exactly one sync request.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowContentResolver.getStatus(account, RegisterActivity.getSyncAuthority(app)).syncRequests);
	}

	@Test
	@Config(shadows = RealSpinnerShadow.class)
	public void theAppRenewsAnExpiredGcmIdWhileSyncIsOn() {
		Account account = RegisterActivity.getSyncAccount(app);
		ContentResolver.setSyncAutomatically(account, RegisterActivity.getSyncAuthority(app), true);
		// Sync is on for the account but no registration id is stored, the state a renewal has to
		// repair.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("syncAccountName", ACCOUNT).commit();
		assertEquals("", RegisterActivity.getRegistrationId(app));
		Robolectric.buildActivity(TimetableActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// Starting the timetable screen must store a new id and request exactly one sync.
		assertFalse(RegisterActivity.getRegistrationId(app).isEmpty());
		assertEquals(1, ShadowContentResolver.getStatus(account, RegisterActivity.getSyncAuthority(app)).syncRequests);
	}
}
