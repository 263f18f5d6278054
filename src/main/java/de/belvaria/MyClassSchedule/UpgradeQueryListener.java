/*
 * Callback that, when result.a() is true and the activity still has a billingHelper, calls
 * billingHelper.a with a new UpgradeResponseListener.
 */
package de.belvaria.MyClassSchedule;

import com.b.a.a.l;
import com.b.a.a.n;

final class UpgradeQueryListener implements l {
	
	final TimetableActivity activity;

	UpgradeQueryListener(TimetableActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(n result) {
		if (result.a() && activity.billingHelper != null) {
			activity.billingHelper.a(null, new UpgradeResponseListener(this));
		}
	}

}
