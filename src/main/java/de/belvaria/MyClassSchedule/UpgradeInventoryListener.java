/*
 * Reacts to result.a(): when it is false or Preferences has no billing helper, the whole billing
 * category is removed from the screen. Otherwise it passes a one-item list with "upgrade_to_paid"
 * and an UpgradeDetailsListener to billingHelper.a.
 */
package de.belvaria.MyClassSchedule;

import java.util.LinkedList;
import java.util.List;

final class UpgradeInventoryListener implements com.b.a.a.l {
      
      final Preferences preferences;

      UpgradeInventoryListener(Preferences preferences) {
        this.preferences = preferences;
      }
      
      public final @Override void a(com.b.a.a.n result) {
        if (!result.a() || preferences.billingHelper == null) {
          // Remove upgrade preference if billing is not available.
          preferences.getPreferenceScreen().removePreference(preferences.billingCategory);
        }
        else {
          List<String> additionalSkuList = new LinkedList<String>();
          additionalSkuList.add("upgrade_to_paid");
          preferences.billingHelper.a(additionalSkuList, new UpgradeDetailsListener(this));
        }
      }
}
