/*
 * Preference click handler that opens BackupActivity, using the Preferences activity both as the
 * Intent's context and as the starter. Returning true marks the click as handled.
 */
package de.belvaria.MyClassSchedule;

import android.content.Intent;
import android.preference.Preference;

final class BackupPreferenceClickListener implements Preference.OnPreferenceClickListener {

      final Preferences preferences;

      BackupPreferenceClickListener(Preferences preferences) {
        this.preferences = preferences;
      }
      
      public final @Override boolean onPreferenceClick(Preference pref) {
        Intent i = new Intent(preferences, BackupActivity.class);
        preferences.startActivity(i);
        return true;
      }
}
