/*
 * Lets the user browse backup database files under a folder on external storage, and restore one
 * over the app's timetable database. onCreate adds a header for creating a new backup, then
 * listBackups fills the list with folders first and files after, each as a ListItem.
 * onListItemClick either opens a folder or checks the chosen file's database version before asking
 * to restore it. The static restoreBackup copies the file over the live database, shows the base
 * folder again, requests a sync when automatic sync is on, and broadcasts change intents.
 * backupDir holds the folder currently shown.
 */
package de.belvaria.MyClassSchedule;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;

import de.belvaria.MyClassSchedule.sync.RegisterActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Displays a list of stored backup files and provides a way to store the current timetable.
 */
public class BackupActivity extends SherlockListActivity   {

	/** Base backup directory on external storage */
	File backupDir;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Base folder. onListItemClick changes it while browsing and restoreBackup sets it back.
		backupDir = new File(Environment.getExternalStorageDirectory()+"/My Class Schedule");

		// List padding
		int paddingSides = TimetableActivity.dpToPx(this, 16);
		int paddingTop = TimetableActivity.dpToPx(this, 8);
		getListView().setPadding(paddingSides, paddingTop, paddingSides, paddingTop);
		getListView().setClipToPadding(false);
		getListView().setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);

		// Backup creation part
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header is added before setListAdapter and cannot be selected. It takes list position
		// 0, which is why onListItemClick subtracts 1 from the position.
		getListView().addHeaderView(inflater.inflate(LayoutIds.backup, getListView(), false), null, false);
		((EditText) findViewById(ViewIds.nameEditText)).setText(DateFormat.format("yyyy-MM-dd", Calendar.getInstance().getTime()));
		((Button) findViewById(ViewIds.backupButton)).setOnClickListener(new BackupClickListener(this));

		// Load backup files
		this.listBackups(backupDir);
	}

	/**
	 * Loads all subdirectories and backup database files within the given directory,
	 * sorts them and fills the ListView.
	 * @param dir The directory to be listed
	 */
	void listBackups(File dir) {
		// listFiles returns null when the folder is missing or unreadable. The loop then throws a
		// NullPointerException, which is caught below, so only the parent entry is listed.
		File[] curDirFiles = dir.listFiles();
		List<ListItem> dirList = new ArrayList<ListItem>();
		List<ListItem> fileList = new ArrayList<ListItem>();
		// Put directories in one list and files in another
		try {
			for(File f : curDirFiles) {
				if(f.isDirectory()) {
					dirList.add(new ListItem(f.getName(), getResources().getString(StringResourceIds.folder), f.getAbsolutePath(), true));
				} else {
					String filesize = String.valueOf(getResources().getString(StringResourceIds.file_size))+" ";
					long size = f.length();
					if(size<1024)
						filesize += String.valueOf(size)+" B";
					else {
						// The unit comes from the base-1024 logarithm. For 1536 bytes, the index
						// is 1, giving 'K' and "1.5 KB". For 5,000,000 bytes, the index is 2,
						// giving 'M' and "4.8 MB".
						int unitIndex = (int) (Math.log(size) / Math.log(1024));
						String prefix = "KMGTPE".charAt(unitIndex-1)+"";
						double scaledSize = size / Math.pow(1024, unitIndex);
						filesize += String.format("%.1f %sB", scaledSize, prefix); 
					}
					fileList.add(new ListItem(f.getName(), filesize, f.getAbsolutePath()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each list is sorted on its own and then joined, so folders always come before files.
		Collections.sort(dirList);
		Collections.sort(fileList);
		dirList.addAll(fileList);
		// Put the parent directory above the list
		if(!dir.getPath().equalsIgnoreCase(Environment.getExternalStorageDirectory().getPath())) {
			dirList.add(0, new ListItem("..", getResources().getString(StringResourceIds.parent_directory), dir.getParent(), true));
		}
		this.setListAdapter(new TwoLineListAdapter(this, dirList));
	}
	
	@Override
	protected void onListItemClick(ListView listView, View v, int position, long id) {
		super.onListItemClick(listView, v, position, id);
		// Offset by one because of the header view at position 0.
		ListItem item = (ListItem) getListAdapter().getItem(position-1);
		// Here checked tells folder entries, including "..", apart from backup files.
		if(item.checked) {
			// Just navigate deeper into the directory structure
			backupDir = new File(item.key);
			listBackups(backupDir);
		} else {
			// Ask for confirmation to restore unless the backup is newer than this program's database
			
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setMessage(getString(StringResourceIds.dialog_backup_restore_message))
				.setTitle(getString(StringResourceIds.dialog_backup_restore_title))
				.setPositiveButton(getString(StringResourceIds.dialog_yes), new BackupConfirmListener(this, item))
				.setNegativeButton(getString(StringResourceIds.dialog_no), new BackupCancelListener(this));

			try {
				// The file is opened read-only only to read its version. A file that is not a
				// readable SQLite database throws SQLiteException and gets the invalid-backup
				// toast.
				SQLiteDatabase db = SQLiteDatabase.openDatabase(item.key, null, SQLiteDatabase.OPEN_READONLY);
				int backupDbVersion = db.getVersion();
				db.close();

				// Backups with a version above 22 are refused with an alert that cannot be
				// cancelled, instead of the restore dialog.
				if(backupDbVersion <= 22 )
					dialogBuilder.create().show();
				else {
					AlertDialog.Builder versionAlert = new AlertDialog.Builder(BackupActivity.this);
					versionAlert.setMessage(StringResourceIds.backup_wrong_version)
						.setCancelable(false)
						.setPositiveButton(StringResourceIds.ok, new WrongVersionOkListener(this));
					versionAlert.create().show();
				}
			} catch(SQLiteException e) {
				Toast.makeText(this, getResources().getString(StringResourceIds.backup_invalid), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Replaces the app's database with the given backup file,
	 * reloads the list and requests a sync if automatic sync is enabled.
	 */
	static void restoreBackup(BackupActivity activity, ListItem item) {
		File dataDir = Environment.getDataDirectory();
		// The path is relative to the data directory, for example
		// /data/data/<package>/databases/TimetableDatabase.
		String dbPath = "/data/" + activity.getPackageName() + "/databases/TimetableDatabase";
		File dbFile = new File(dataDir, dbPath);
		// The app's database is closed before its file is overwritten.
		TimetableActivity.getDatabase(activity).close();
		try (FileChannel src = new FileInputStream(item.key).getChannel();
				FileChannel dst = new FileOutputStream(dbFile).getChannel()) {
			// FileOutputStream truncates the target, so copying from position 0 leaves no stale
			// bytes when the backup is smaller than the old database.
			dst.transferFrom(src, 0, src.size());
			TimetableActivity.getDatabase(activity).close();
			src.close();
			dst.close();
			// After a restore, the list goes back to the base backup folder.
			activity.backupDir = new File(Environment.getExternalStorageDirectory()+"/My Class Schedule");
			activity.listBackups(activity.backupDir);

			// Push the restored data if automatic sync is enabled
			Account[] accounts = ((AccountManager) activity.getSystemService(Context.ACCOUNT_SERVICE))
					.getAccountsByType(RegisterActivity.getSyncAccountType(activity));
			// Only the first account of the sync type is checked, and only if its automatic sync
			// is on.
			if(accounts.length > 0
					&& ContentResolver.getSyncAutomatically(accounts[0], RegisterActivity.getSyncAuthority(activity))) {
				TimetableActivity.getDatabase(activity).resetSyncState();
				Bundle extras = new Bundle();
				extras.putBoolean("force", true);
				extras.putBoolean("expedited", true);
				// The request is forced and expedited, after the database's sync state has been
				// reset.
				ContentResolver.requestSync(accounts[0], RegisterActivity.getSyncAuthority(activity), extras);
			}
			// These broadcasts announce that both lessons and courses have changed.
			activity.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.LESSON_MODIFIED"));
			activity.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.COURSE_MODIFIED"));
			Toast.makeText(activity, activity.getResources().getString(StringResourceIds.backup_loaded), Toast.LENGTH_SHORT).show();
		} catch(Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, activity.getResources().getString(StringResourceIds.backup_cant_write), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch(item.getItemId()) {
		// The action bar home button simply finishes the activity.
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
