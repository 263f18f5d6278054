/*
 * Shows the notification settings from their own XML resource, with an action-bar up button that
 * closes the screen. One ClearNotificationClickListener is shared by the start-hours and end-hours
 * checkboxes.
 */
package de.belvaria.MyClassSchedule;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;

public class PreferencesNotifications extends SherlockPreferenceActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		addPreferencesFromResource(R.xml.preferences_notifications);
		// A single instance serves both checkboxes, so any state it holds is common to them.
		Preference.OnPreferenceClickListener clearNotificationListener = new ClearNotificationClickListener(this);
		((CheckBoxPreference) findPreference("notifyHoursStartPreference")).setOnPreferenceClickListener(clearNotificationListener);
		((CheckBoxPreference) findPreference("notifyHoursEndPreference")).setOnPreferenceClickListener(clearNotificationListener);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // The up button just finishes this activity and returns to the screen that opened it;
	    // other items go to the superclass.
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            finish();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

}
