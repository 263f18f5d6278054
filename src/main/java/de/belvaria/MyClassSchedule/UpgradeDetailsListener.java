/*
 * Callback for the query sent by UpgradeInventoryListener. When result.b() is false and the
 * billing helper is still set, it looks up "upgrade_to_paid" in the inventory's map a and formats
 * that entry's field d into the billing preference summary.
 */
package de.belvaria.MyClassSchedule;

final class UpgradeDetailsListener implements com.b.a.a.m {
      
      final UpgradeInventoryListener inventoryListener;

      UpgradeDetailsListener(UpgradeInventoryListener inventoryListener) {
        this.inventoryListener = inventoryListener;
      }
      
      public final @Override void a(com.b.a.a.n result, com.b.a.a.o inventory) {
        if (!result.b() && inventoryListener.preferences.billingHelper != null) {
          com.b.a.a.t itemDetails = inventory.a.get("upgrade_to_paid");
          // If the map has no entry for that key, the summary is left as it was.
          if (itemDetails != null) {
            // Show item details in the summary
            inventoryListener.preferences.findPreference("billingPreference").setSummary(String.format(inventoryListener.preferences.getString(StringResourceIds.purchase_preference_summary), itemDetails.d));
          }
        }
      }
}
