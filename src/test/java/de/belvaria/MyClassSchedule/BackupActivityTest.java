/*
 * Robolectric tests of BackupActivity. They make a named backup file from the screen, list the
 * files in the "My Class Schedule" folder and restore one by tapping its row and confirming. setUp
 * points the activity at the test's database, stores one course named "Maths" and then builds the
 * activity, so every backup made contains that course. The helpers follow the screen's order:
 * makeBackup types a name and presses the button; tap clicks the matching row; confirm presses the
 * dialog's positive button. After each click, tap and confirm idle the main looper so posted
 * dialogs, toasts and restores run before the asserts.
 */
package de.belvaria.MyClassSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Collections;

import de.belvaria.MyClassSchedule.sync.RegisterActivity;
import de.belvaria.sync.endpoint.model.ClientSyncRequest;
import de.belvaria.sync.endpoint.model.DataMap;
import de.belvaria.sync.endpoint.model.SyncDataItem;
import de.belvaria.sync.server.SyncServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final File folder = new File(Environment.getExternalStorageDirectory(), "My Class Schedule");
	private TimetableDatabase db;
	private BackupActivity activity;

	@Before
	public void setUp() throws Exception {
		// The activity finds the database under Environment.getDataDirectory() (the build points
		// ANDROID_DATA into target/): link that place to this test's data folder.
		File link = new File(Environment.getDataDirectory(), "data/" + app.getPackageName());
		// The data directory under ANDROID_DATA may not yet hold a "data" folder.
		link.getParentFile().mkdirs();
		// createSymbolicLink fails if the path already exists, so a link left by an earlier test
		// is removed first.
		Files.deleteIfExists(link.toPath());
		Files.createSymbolicLink(link.toPath(), app.getDataDir().toPath());
		// Opened after the link exists, so the activity and the test reach the same database file.
		db = TimetableActivity.getDatabase(app);
		ContentValues course = new ContentValues();
		course.put("name", "Maths");
		db.insertCourse(course);
		// Built after the course is stored, so the first backup has data to bring back.
		activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
	}

	private void makeBackup(String name) {
		((EditText) activity.findViewById(ViewIds.nameEditText)).setText(name);
		activity.findViewById(ViewIds.backupButton).performClick();
	}

	/** Taps the row of the file; the header row is position 0. */
	private void tap(String title) {
		ListView list = activity.getListView();
		// Starts at 1 to skip the header row. Every row whose title matches is clicked.
		for (int i = 1; i < list.getAdapter().getCount(); i++)
			if (title.equals(((ListItem) list.getAdapter().getItem(i)).title))
				list.performItemClick(null, i, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aBackupMadeAndRestoredBringsTheDataBack() {
		makeBackup("monday");
		assertEquals(app.getString(StringResourceIds.backup_created), ShadowToast.getTextOfLatestToast());
		// Removes the only course, so the restore alone can bring it back.
		db.deleteCourse(db.getCourses().get(0).uuid);
		assertEquals(0, db.getCourseCount());

		tap("monday");
		confirm();
		assertEquals(app.getString(StringResourceIds.backup_loaded), ShadowToast.getTextOfLatestToast());
		// The restored data is read through getDatabase after the restore.
		assertEquals("Maths", TimetableActivity.getDatabase(app).getCourses().get(0).name);
	}

	@Test
	public void anOlderBackupRestoresANewerOneAndOtherFilesAreRefused() throws Exception {
		makeBackup("older");
		makeBackup("newer");
		// Sets each file's SQLite user version directly: 21 for the older file and 23 for the
		// newer one.
		SQLiteDatabase file = SQLiteDatabase.openDatabase(new File(folder, "older").getPath(), null, 0);
		file.setVersion(21);
		file.close();
		file = SQLiteDatabase.openDatabase(new File(folder, "newer").getPath(), null, 0);
		file.setVersion(23);
		file.close();
		// A plain text file that is not a SQLite database.
		FileWriter text = new FileWriter(new File(folder, "notes"));
		text.write("no database");
		text.close();
		// Emptied first, so any course found later can only come from a restore.
		db.deleteCourse(db.getCourses().get(0).uuid);
		// Lists the folder again so the changed and added files show as rows.
		activity.listBackups(folder);

		tap("newer");
		// The version-23 file is refused with a dialog, and pressing its button restores nothing.
		AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(StringResourceIds.backup_wrong_version), shadowOf(refusal).getMessage().toString());
		refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(0, db.getCourseCount());

		tap("notes");
		// The text file is rejected with a toast instead of a dialog.
		assertEquals(app.getString(StringResourceIds.backup_invalid), ShadowToast.getTextOfLatestToast());

		// the header row is no backup: a tap on it does nothing
		assertFalse(activity.getListView().getAdapter().isEnabled(0));

		tap("older");
		confirm();
		assertEquals(1, TimetableActivity.getDatabase(app).getCourseCount());
		// The version-21 file is restored and ends up at version 22.
		assertEquals(22, TimetableActivity.getDatabase(app).getReadableDatabase().getVersion());
	}

	@Test
	public void withSyncOnTheCloudDataIsClearedFirstAndTheRestoreIsPushed() throws Exception {
		SyncServer server = new SyncServer(0, null);
		server.start();
		// AsyncTasks run at once on the calling thread, so the sync calls finish before the
		// asserts.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The shadow AccountManager needs the account that the preferences below name.
		shadowOf(AccountManager.get(app)).addAccount(new Account("pupil@example.org", "com.google"));
		// Points syncing at the local server, with this account, a device id and the upgrade flag
		// set.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("syncRootUrl", server.getRootUrl())
				.putString("syncAccountName", "pupil@example.org").putString("syncDeviceUUID", "phone")
				.putBoolean("hasPurchasedUpgrade", true).commit();
		Account account = RegisterActivity.getSyncAccount(app);
		// Turns on automatic sync, so the sync request the restore makes is recorded.
		ContentResolver.setSyncAutomatically(account, RegisterActivity.getSyncAuthority(app), true);
		// Uploads a "Physics" course to the server before the backup, so the cloud holds data that
		// the restore has to clear.
		RegisterActivity.createSyncClient(app).uploadClientChanges(new ClientSyncRequest()
				.setDeviceInfo(RegisterActivity.createDeviceInfo(app)).setDataVersion(0L).setLastSyncServerTime(0L)
				.setSyncData(Collections.singletonList(new SyncDataItem().setType("courses")
						.setData(new DataMap().set("uuid", "c-1").set("name", "Physics"))))).execute();
		makeBackup("synced");

		tap("synced");
		confirm();
		// The server's data version is back to 0, so the cloud data was cleared.
		assertEquals(0L, (long) RegisterActivity.createSyncClient(app).registrationResponse(RegisterActivity.createDeviceInfo(app))
				.execute().getDataVersion());
		assertEquals(app.getString(StringResourceIds.backup_loaded), ShadowToast.getTextOfLatestToast());
		// The restore asks for exactly one sync to push its data.
		assertEquals(1, ShadowContentResolver.getStatus(account, RegisterActivity.getSyncAuthority(app)).syncRequests);
		server.stop();
	}
}
