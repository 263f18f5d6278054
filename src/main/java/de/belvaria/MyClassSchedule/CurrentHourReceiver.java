package de.belvaria.MyClassSchedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * A receiver for alarms that triggers the CurrentHourService.
 * Acquires a wake lock that the service releases when it is done.
 */
public class CurrentHourReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// The lock is kept in a static field so CurrentHourService can release it. It is one
		// reference-counted lock: each broadcast acquires it once and each service run releases
		// it once.
		if (CurrentHourService.wakeLock == null)
			CurrentHourService.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"CurrentHourService");
		CurrentHourService.wakeLock.acquire();

		Intent i = new Intent(context, CurrentHourService.class);
		i.setAction(intent.getAction());
		// The service receives the original action and extras.
		i.putExtras(intent);
		context.startService(i);
	}
}
