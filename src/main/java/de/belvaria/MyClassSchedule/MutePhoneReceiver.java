package de.belvaria.MyClassSchedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class MutePhoneReceiver 
	extends BroadcastReceiver {

	/**
	 * The lock is kept in a static field so that the service can release it when its work is done;
	 * without it the device may sleep before the service runs. It is one reference-counted lock:
	 * each broadcast acquires it once and each service run releases it once.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Start the service, keeping the device awake while it is launching
		if (MutePhoneService.wakeLock == null)
			MutePhoneService.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).
					newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MutePhoneService");
		MutePhoneService.wakeLock.acquire();

		Intent service = new Intent(context, MutePhoneService.class);
		// Action and extras are forwarded so the service can tell boot, ringer-change, startup and
		// shutdown apart.
		service.setAction(intent.getAction());
		service.putExtras(intent);
		context.startService(service);
	}

}
