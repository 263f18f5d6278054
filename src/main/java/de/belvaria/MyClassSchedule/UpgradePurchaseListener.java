/*
 * Purchase callback for the upgrade flow. If result.b() is true or the billing helper is gone, it
 * shows a purchase_failed toast. If the second argument's field d is "upgrade_to_paid", it
 * broadcasts APP_UPGRADED and removes the billing category from the preference screen.
 */
package de.belvaria.MyClassSchedule;

import android.content.Intent;
import android.widget.Toast;

final class UpgradePurchaseListener implements com.b.a.a.k {

      final UpgradePreferenceClickListener preference;

      UpgradePurchaseListener(UpgradePreferenceClickListener preference) {
        this.preference = preference;
      }
      
      public final @Override void a(com.b.a.a.n result, com.b.a.a.p info) {
        if (result.b() || preference.preferences.billingHelper == null) {
          // Purchase failed.
          Toast.makeText(preference.preferences, StringResourceIds.purchase_failed, Toast.LENGTH_LONG).show();
        }
        else if (info.d.equals("upgrade_to_paid")) {
          // Successfully upgraded. Announce the upgrade and hide the purchase preference.
          preference.preferences.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.APP_UPGRADED"));
          preference.preferences.getPreferenceScreen().removePreference(preference.preferences.billingCategory);
        }
      }
}
