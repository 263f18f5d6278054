/*
 * On a click of the mute-phone preference, reads its stored boolean and starts MutePhoneService
 * with a startup or a shutdown extra. The extra tells the service which way the toggle now stands.
 */
package de.belvaria.MyClassSchedule;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;

final class MutePhonePreferenceClickListener implements Preference.OnPreferenceClickListener {

      final Preferences preferences;

      MutePhonePreferenceClickListener(Preferences preferences) {
        this.preferences = preferences;
      }
      
      public final @Override boolean onPreferenceClick(Preference pref) {
        // A missing key reads as false and leads to the shutdown branch. Both branches target the
        // same service and differ only in the extra key.
        if (PreferenceManager.getDefaultSharedPreferences(preferences).getBoolean("mutePhonePreference", false) == true) {
            Intent intent = new Intent(preferences, MutePhoneService.class);
            intent.putExtra("de.belvaria.MyClassSchedule.startup", true);
            preferences.startService(intent);
        }
        else {
            Intent intent = new Intent(preferences, MutePhoneService.class);
            intent.putExtra("de.belvaria.MyClassSchedule.shutdown", true);
            preferences.startService(intent);
        }
        return true;
      }
}
