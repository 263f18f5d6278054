/*
 * On a change to this preference, drops TimetableStyle's secondary cached bitmap, leaving the main
 * one in place. It then broadcasts LESSON_MODIFIED, the same action the week-number and zoom
 * dialogs send after saving.
 */
package de.belvaria.MyClassSchedule;

import android.content.Intent;
import android.preference.Preference;

final class LessonChangePreferenceChangeListener implements Preference.OnPreferenceChangeListener {

      final Preferences preferences;

      LessonChangePreferenceChangeListener(Preferences preferences) {
        this.preferences = preferences;
      }
      
      public final @Override boolean onPreferenceChange(Preference pref, Object newVal) {
        TimetableStyle.cachedBitmapSecondary = null;
        preferences.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.LESSON_MODIFIED"));
        return true;
      }
}
