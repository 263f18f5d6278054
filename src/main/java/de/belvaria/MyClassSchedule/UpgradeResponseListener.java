/*
 * Matches the stored upgrade flag to the result passed to a(). Only when result.b() is false and
 * the activity still has a billingHelper does it look up the "upgrade_to_paid" entry in inv.b. A
 * present entry counts as purchased. If the flag and the entry disagree, the flag is corrected: a
 * missing flag leads to the APP_UPGRADED broadcast, and a flag without an entry is set back to
 * false.
 */
package de.belvaria.MyClassSchedule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.b.a.a.m;
import com.b.a.a.n;
import com.b.a.a.o;
import com.b.a.a.p;

final class UpgradeResponseListener implements m {
	
	final UpgradeQueryListener parent;

	UpgradeResponseListener(UpgradeQueryListener parent) {
		this.parent = parent;
	}

	@Override
	public final void a(n result, o inv) {
		if (result.b() == false && parent.activity.billingHelper != null) {
			p upgrade = inv.b.get("upgrade_to_paid");
			boolean hasPurchasedUpgrade = TimetableActivity.hasPurchasedUpgrade(
					parent.activity);
			// If the flag and the entry already agree, neither branch runs and nothing changes.
			boolean upgradePurchased = (upgrade != null ? true : false);
			if (hasPurchasedUpgrade == false && upgradePurchased == true) {
				// Upgrade purchased but not registered
				parent.activity.sendBroadcast(new Intent(
						"de.belvaria.MyClassSchedule.APP_UPGRADED"));
			} else if (hasPurchasedUpgrade == true &&
					upgradePurchased == false) {
				// Upgrade not purchased but registered
				SharedPreferences preferences = PreferenceManager.
						getDefaultSharedPreferences(parent.activity);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("hasPurchasedUpgrade", false);
				editor.commit();
			}
		}
	}

}
