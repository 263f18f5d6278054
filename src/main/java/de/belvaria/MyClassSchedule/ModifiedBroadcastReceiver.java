/*
 * Reloads the fragment's current date when a broadcast arrives while the fragment is resumed;
 * otherwise sets pendingRefresh so that its onResume reloads once it comes back.
 */
package de.belvaria.MyClassSchedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives broadcasts about database modifications, such as added Lessons.
 */
final class ModifiedBroadcastReceiver extends BroadcastReceiver {
	final TimetableFragment fragment;
	
	ModifiedBroadcastReceiver(TimetableFragment timetableFragment) {
		super();
		fragment = timetableFragment;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if(fragment.resumed) fragment.reloadCurrentDate();
		else fragment.pendingRefresh = true;
	}
}
