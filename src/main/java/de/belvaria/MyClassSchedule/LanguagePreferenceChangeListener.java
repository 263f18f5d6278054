/*
 * Applies a newly picked language only when it differs from the current configuration's language.
 * It builds a Locale, stores it on TimetableApplication, makes it the JVM default and writes it
 * into the base context's resource configuration, then shows a restart notice.
 */
package de.belvaria.MyClassSchedule;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.preference.Preference;

import java.util.Locale;

final class LanguagePreferenceChangeListener implements Preference.OnPreferenceChangeListener {

      final Preferences preferences;

      LanguagePreferenceChangeListener(Preferences preferences) {
        this.preferences = preferences;
      }
      
      public final @Override boolean onPreferenceChange(Preference pref, Object newValue) {
        String language = (String) newValue;
        Configuration config = preferences.getBaseContext().getResources().getConfiguration();
        // Change language only if it's a different one
        if (!config.locale.getLanguage().equals(language)) {
            // Construct Locale based on selection.
            Locale locale = new Locale(language);
            // A value like "de-AT" is split on the hyphen into language "de" and country "AT". A
            // plain "de" keeps the language-only Locale built above, and only the first two parts
            // of a split value are used.
            if (language.contains("-")) {
                // Locale with language and country.
                String[] languageLocale = language.split("-");
                locale = new Locale(languageLocale[0], languageLocale[1]);
            }
            // Store current Locale into Application
            TimetableApplication app = (TimetableApplication) preferences.getApplicationContext();
            app.currentLocale = locale;
            Locale.setDefault(locale);
            config.locale = locale;
            // The updated configuration affects resources loaded from now on, but views that are
            // already inflated keep their old text, hence the restart notice below.
            preferences.getBaseContext().getResources().updateConfiguration(config, preferences.getBaseContext().getResources().getDisplayMetrics());
            
            // A restart to reload resources
            AlertDialog.Builder builder = new AlertDialog.Builder(preferences);
            builder.setMessage(StringResourceIds.preference_change_restart).setPositiveButton(StringResourceIds.ok, new LanguageDialogClickListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
        // True is also returned when the language is unchanged, so the preference still saves the
        // value.
        return true;
      }
}
