package de.belvaria.MyClassSchedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class NotificationReceiver 
	extends BroadcastReceiver {

	/**
	 * The lock is held in a static field so NotificationService can release it when done; without
	 * it the device may sleep before the service starts. It is one reference-counted lock: each
	 * broadcast acquires it once and each service run releases it once.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Start the service, keeping the device awake while it is launching
		if (NotificationService.wakeLock == null)
			NotificationService.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).
					newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NotificationService");
		NotificationService.wakeLock.acquire();

		Intent service = new Intent(context, NotificationService.class);
		service.setAction(intent.getAction());
		service.putExtras(intent);
		context.startService(service);
	}

}
