/*
 * Saves the state of the show-after-update checkbox whenever it is toggled.
 */
package de.belvaria.MyClassSchedule;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class ShowAfterUpdateListener implements
	CompoundButton.OnCheckedChangeListener {
	
	private final SharedPreferences preferences;

	ShowAfterUpdateListener(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		SharedPreferences.Editor editor = preferences.edit();
		// The value is committed at once, so the setting holds even if the dialog is closed
		// without further action.
		editor.putBoolean("showAfterUpdatePreference", isChecked);
		editor.commit();
	}

}
