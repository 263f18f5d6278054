/*
 * Handles a preference click by passing the held Preferences to TimetableActivity.showChangelog,
 * then returns true so the click counts as consumed.
 */
package de.belvaria.MyClassSchedule;

import android.preference.Preference;

final class ActionPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final Preferences preferences;

    ActionPreferenceClickListener(final Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        TimetableActivity.showChangelog(preferences);
        return true;
    }
}
