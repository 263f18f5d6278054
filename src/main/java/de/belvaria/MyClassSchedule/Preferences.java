/*
 * Sets up the main settings screen from an XML resource and attaches a click or change listener
 * object to most entries, each built with this activity. When the app is not the full version or
 * an upgrade is available, a billing helper is started if the use_iap resource flag allows it;
 * otherwise the billing category is hidden. Other summaries, titles and visible entries depend on
 * the version, the package version name and the device locale. The activity also listens to shared
 * preferences to keep the ringer-mode summary current, and it hands activity results to the
 * billing helper and disposes of it in onDestroy.
 */
package de.belvaria.MyClassSchedule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.billing.iab.util.BillingHelper;

import java.util.Arrays;

public class Preferences extends SherlockPreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	/**
	 * These language codes are checked against the current locale; for a matching language the
	 * translation request entry is removed from the info category.
	 */
	public static final String[] supportedLanguages = {
		"en", "de", "nl", "sl", "sk",
		"fi", "el", "es", "it", "ar",
		"zh", "hu", "pl", "sv", "hr",
		"iw", "lv", "ru", "sr", "uk",
		"lb"
	};
	
	/**
	 * Kept as a field so the whole billing category can be removed from the screen when no upgrade
	 * applies.
	 */
	Preference billingCategory;
	
	BillingHelper billingHelper;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		addPreferencesFromResource(R.xml.preferences);
		billingCategory = findPreference("billingPreferenceCategory");
		Preference upgradePreference = findPreference("billingPreference");
		upgradePreference.setOnPreferenceClickListener(new UpgradePreferenceClickListener(this));
		String priceString = "~1.99$";
		// The price text is put into the summary's format placeholder before billing setup begins.
		upgradePreference.setSummary(String.format(getString(R.string.purchase_preference_summary), priceString));

		// First we handle upgrading
		if (!TimetableActivity.isFullVersion(this) || TimetableActivity.isUpgradeAvailable(this)) {
			// Billing is set up only when this boolean resource is true; when it is false,
			// billingHelper stays null and the category remains visible without a helper.
			if (getResources().getBoolean(R.bool.use_iap)) {
				billingHelper = new BillingHelper(this, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1R1veEhgMa/xHNx167Gp7DdwLE8W4+ZdyIx3FwsDq+cP9Go+abQMERFBAFMWsFQ5yb6KqbRkf5xvW/nnM1tKj8iz2JWJYm/wQzoyKFDV77Sun08WRRcA4dt+1WIGlxNwGr6lLVA9cCc+z9nG9XqPaa7V2ED4P5dLOF48Od67eVX3TP0ubZUOKPw017wTRsaz06VZ617GrT3aFrQLfbE7KSrL2bG+WFNhzSdREv0LK0eIN/ATuOtb51Ak/t971Y+Ob2IGkb8+mQcPzJWNw8zkPQ/+B63SbcsfBvzUNQTGWQpy2GODR8pwDD93ZTSQL6iH+vcmAThKX0ZiAXD7PyXB+QIDAQAB");
				billingHelper.startSetup(new UpgradeInventoryListener(this));
			}
		} else {
			// The full version with no upgrade pending has nothing to buy, so the billing category
			// is removed.
			getPreferenceScreen().removePreference(billingCategory);
		}
		
		WeekdayCheckboxListPreference weekdayPrefs = (WeekdayCheckboxListPreference) findPreference("visibleDaysPreference");
		weekdayPrefs.setOnPreferenceChangeListener(new LessonChangePreferenceChangeListener(this));
		((CheckBoxPreference) findPreference("mutePhonePreference")).setOnPreferenceClickListener(new MutePhonePreferenceClickListener(this));

		findPreference("backupPreference").setOnPreferenceClickListener(new BackupPreferenceClickListener(this));

		Preference syncPreference = findPreference("syncPreference");
		// The full version enables sync. The free version keeps its XML enabled state and adds an
		// extra line to the summary. The click listener is attached in both cases.
		if (TimetableActivity.isFullVersion(this)) {
			syncPreference.setEnabled(true);
		} else {
			syncPreference.setSummary(getString(R.string.sync_preference_summary) + "\n" + getString(R.string.sync_preference_summary_addition_free));
		}
		syncPreference.setOnPreferenceClickListener(new RegisterPreferenceClickListener(this));
		findPreference("contactPreference").setOnPreferenceClickListener(new MailFeedbackClickListener(this)); 
		Preference changelogPreference = findPreference("changelogPreference");
		try {
			// The title's placeholder gets the installed versionName; if the package lookup fails,
			// the title keeps its XML value.
			changelogPreference.setTitle(String.format(getString(R.string.changelog_preference_title), getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
		} catch (PackageManager.NameNotFoundException e) {}
		changelogPreference.setOnPreferenceClickListener(new ActionPreferenceClickListener(this));
		findPreference("creditsPreference").setOnPreferenceClickListener(new CreditsClickListener(this));
		Preference translatePreference = findPreference("translatePreference");
		Configuration config = getBaseContext().getResources().getConfiguration();
		// Only the language part of the locale is compared, so "de" matches any German region.
		boolean supportsTranslations =Arrays.asList(supportedLanguages).contains(config.locale.getLanguage());
		if (supportsTranslations) {	
			PreferenceCategory infoCategory = (PreferenceCategory) findPreference("infoPreferenceCategory");
			infoCategory.removePreference(translatePreference);
		} else {
			translatePreference.setOnPreferenceClickListener(new MailFeedbackClickListener(this));
		}
		findPreference("languagePreference").setOnPreferenceChangeListener(new LanguagePreferenceChangeListener(this));
		ListPreference firstWeekDayPreference = (ListPreference) findPreference("firstWeekDayPreference");
		// Entries and entry values both come from Weekdays and have to line up index by index for
		// ListPreference to map a chosen name to its number.
		firstWeekDayPreference.setEntries(Weekdays.getWeekdayNames(this));
		firstWeekDayPreference.setEntryValues(Weekdays.getWeekdayNumbers(this));
		firstWeekDayPreference.setOnPreferenceChangeListener(new LessonChangePreferenceChangeListener(this));
		Preference themePreference = findPreference("themePreference");
		themePreference.setOnPreferenceChangeListener(new BitmapCachePreferenceChangeListener(this));
		Preference weekNumberPreference = findPreference("weekNumberPreference");
		weekNumberPreference.setOnPreferenceClickListener(new WeekNumberPreferenceClickListener(this));
		Preference zoomPreference = findPreference("zoomPreference");
		zoomPreference.setOnPreferenceClickListener(new ZoomPreferenceClickListener(this));

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Registered so that a change to the ringer-mode setting refreshes its summary through
		// onSharedPreferenceChanged.
		prefs.registerOnSharedPreferenceChangeListener(this);

		// Called once here so that the summary is correct before any change happens.
		updateMuteRingerSummary();
	}

	private void updateMuteRingerSummary() {
		Preference muteRingerModePreference = findPreference("muteRingerModePreference");
		String selection = "";
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The default "1" selects the first option label, and any other stored number selects the
		// second; for example, "2" shows the option at index 1.
		int muteMode = Integer.valueOf(prefs.getString("muteRingerModePreference", "1"));
		if (muteMode == 1) {
			selection = getResources().getStringArray(R.array.ringermode_preference_options)[0];
		} else {
			selection = getResources().getStringArray(R.array.ringermode_preference_options)[1];
		}
		muteRingerModePreference.setSummary(String.format(getString(R.string.ringermode_preference_summary), selection));
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only the ringer-mode key has a summary that depends on its value, so other keys are
		// ignored.
		if (key.equals("muteRingerModePreference")) {
			updateMuteRingerSummary();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the billing helper first; super receives a result only when a helper
		// exists and reports that it did not consume it.
		if (billingHelper != null && !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (billingHelper != null) {
			billingHelper.dispose();
		}
		// Clearing the field keeps later callbacks from using a disposed helper.
		billingHelper = null;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            finish();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

}
