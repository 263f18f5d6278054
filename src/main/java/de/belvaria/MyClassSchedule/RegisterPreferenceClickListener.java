/*
 * Preference click handler that launches RegisterActivity from the sync package, with the
 * Preferences activity as context and starter. Returning true tells the framework the click was
 * consumed.
 */
package de.belvaria.MyClassSchedule;

import android.content.Intent;
import android.preference.Preference;

import de.belvaria.MyClassSchedule.sync.RegisterActivity;

final class RegisterPreferenceClickListener implements Preference.OnPreferenceClickListener {

      final Preferences preferences;

      RegisterPreferenceClickListener(Preferences preferences) {
        this.preferences = preferences;
      }
      
      public final @Override boolean onPreferenceClick(Preference pref) {
        Intent i = new Intent(preferences, RegisterActivity.class);
        preferences.startActivity(i);
        return true;
      }
}
