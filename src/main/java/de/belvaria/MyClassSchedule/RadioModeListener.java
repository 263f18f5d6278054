/*
 * Maps a radio-group selection to mode 2 for radioButton2, else 1; only when that differs and a
 * modeListener exists does it store the mode and notify.
 */
package de.belvaria.MyClassSchedule;

import android.widget.RadioGroup;

final class RadioModeListener implements RadioGroup.OnCheckedChangeListener {
	final NavigationAdapter adapter;
	
	RadioModeListener(NavigationAdapter navigationAdapter) {
		adapter = navigationAdapter;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int newMode = ((checkedId == ViewIds.radioButton2) ? 2 : 1);
		if (newMode != adapter.mode && adapter.modeListener != null) {
			adapter.mode = newMode;
			adapter.modeListener.onModeChanged(adapter.mode);
		}
	}
}
