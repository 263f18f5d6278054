package de.belvaria.MyClassSchedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

// starts the HourNotificationService while holding a wake lock
public class HourNotificationReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// make sure the Service runs
		if (HourNotificationService.wakeLock == null)
			HourNotificationService.wakeLock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HourNotificationService");
		// The lock is kept in a static field so the service can release it after its work. The
		// receiver itself returns before the service runs. It is one reference-counted lock: each
		// broadcast acquires it once and each service run releases it once.
		HourNotificationService.wakeLock.acquire();
		// launch the service
		Intent i = new Intent(context, HourNotificationService.class);
		i.setAction(intent.getAction());
		i.putExtras(intent);
		context.startService(i);
	}
}
