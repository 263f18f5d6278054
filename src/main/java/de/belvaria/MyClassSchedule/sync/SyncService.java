/*
 * Binds the sync framework to one CloudSyncAdapter per process, created under a static lock on the
 * first onCreate with the application context and shared by every later bind.
 */
package de.belvaria.MyClassSchedule.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {
	
	private static CloudSyncAdapter syncAdapter = null;
	private static final Object syncLock = new Object();
	
	@Override
	public void onCreate() {
		synchronized (syncLock) {
			if (syncAdapter == null) {
				syncAdapter = new CloudSyncAdapter(getApplicationContext());
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return syncAdapter.getSyncAdapterBinder();
	}
	
}
