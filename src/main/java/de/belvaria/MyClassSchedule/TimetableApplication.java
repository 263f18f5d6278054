package de.belvaria.MyClassSchedule;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Changes app locale at runtime as stated by user preference.
 */
public class TimetableApplication extends Application {

    // Reference to current locale
    public Locale currentLocale = null;

    /**
     * Re-applies the preferred locale, because a configuration change would otherwise bring back
     * the system locale.
     */
    @Override
    @TargetApi(17)
	public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);

    	// Re-apply the preferred locale after a configuration change

    	if (currentLocale != null) {
    		Configuration config;

    		// From API 8 the locale is set on a copy, so the Configuration object passed in is
    		// left unchanged.
    		if (Build.VERSION.SDK_INT >= 8) {
	    		config = new Configuration();
	    		config.setTo(newConfig);
	    		
	    		if (Build.VERSION.SDK_INT >= 17) {
	    			config.setLocale(currentLocale);
	    		} else {
	    			config.locale = currentLocale;
	    		}
	    	} else {
	    		config = newConfig;
	    		config.locale = currentLocale;
	    	}

	    	// Also sets the JVM default, so Locale-based formatting follows the preference.
	    	Locale.setDefault(currentLocale);
	    	// Change configuration settings
	    	this.getBaseContext().getResources().updateConfiguration(config,
						this.getBaseContext().getResources()
								.getDisplayMetrics());
    	}
	}

    @Override
	public void onCreate() {
		// Retrieve app settings
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		Configuration config = getBaseContext().getResources()
				.getConfiguration();

		// An empty string means no preference, and the system locale is kept.
		String preferredLang = preferences.getString(
				"languagePreference", "");

		// If preferred language setting has value and is different to
		// current language setting
		if (preferredLang.length() > 0
				&& !config.locale.getLanguage().equals(preferredLang)) {
			// Apply new language setting to current config
			currentLocale = new Locale(preferredLang);
			
			// A value such as "pt-BR" becomes language "pt" and country "BR". Only the first two
			// parts are used.
			if (preferredLang.contains("-")) {
				String[] languageCountry = preferredLang.split("-");
				currentLocale = new Locale(languageCountry[0], languageCountry[1]);
			}

			Locale.setDefault(currentLocale);

			config.locale = currentLocale;
			
			// Change configuration settings
			getBaseContext().getResources().updateConfiguration(
					config,
					getBaseContext().getResources()
							.getDisplayMetrics());
		}

		super.onCreate();
	}

}
