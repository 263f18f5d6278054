/*
 * When the bitmap cache preference changes, this shows a notice asking for a restart, and its OK
 * button only cancels the notice. It then drops the two static bitmap references held by
 * TimetableStyle.
 */
package de.belvaria.MyClassSchedule;

import android.app.AlertDialog;
import android.preference.Preference;

final class BitmapCachePreferenceChangeListener implements Preference.OnPreferenceChangeListener {

      final Preferences preferences;

      BitmapCachePreferenceChangeListener(Preferences preferences) {
        this.preferences = preferences;
      }
      
      public final @Override boolean onPreferenceChange(Preference pref, Object newValue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(preferences);
        builder.setMessage(StringResourceIds.preference_change_restart).setPositiveButton(StringResourceIds.ok, new BitmapDialogClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();

        // Reset cache (not recycled: the open timetable's pages still draw it)
        TimetableStyle.cachedBitmapMain = null;
        TimetableStyle.cachedBitmapSecondary = null;
        // Returning true lets the preference store the new value, so this listener never vetoes a
        // change.
        return true;
      }
}
