/*
 * Wraps the app context as a second device of the test account. Database and preference file names
 * get the device name as a prefix, and getApplicationContext returns the wrapper, so lookups
 * through it stay apart from the app's own files.
 */
package de.belvaria.MyClassSchedule.sync;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.belvaria.sync.server.SyncServer;

import java.io.File;

/** One more device of the same account: its own database file and preferences in this process. */
final class TestDevice extends ContextWrapper {

	private final String name;

	TestDevice(Context base, String name, SyncServer server) {
		super(base);
		// name must be set before prepare, which writes through the prefixed preference file.
		this.name = name;
		RegisterActivityTest.prepare(this, server);
		PreferenceManager.getDefaultSharedPreferences(this).edit().putString("syncAccountName", RegisterActivityTest.ACCOUNT)
				.putString("syncDeviceUUID", name).commit();
	}

	@Override
	public Context getApplicationContext() {
		return this;
	}

	@Override
	public File getDatabasePath(String database) {
		return super.getDatabasePath(name + "-" + database);
	}

	@Override
	public SharedPreferences getSharedPreferences(String file, int mode) {
		return super.getSharedPreferences(name + "-" + file, mode);
	}
}
