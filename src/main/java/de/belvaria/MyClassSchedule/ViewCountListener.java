/*
 * Reacts when the number of visible schedule views changes. It resets the action bar list
 * navigation, stores the new count under a key for the current orientation, and then has the
 * activity rebuild with that count.
 */
package de.belvaria.MyClassSchedule;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.ActionBar;

final class ViewCountListener implements OnModeChangedListener {
	
	private final ActionBar actionBar;
	final TimetableActivity activity;

	ViewCountListener(TimetableActivity activity, ActionBar actionBar) {
		this.activity = activity;
		this.actionBar = actionBar;
	}

	@Override
	public final void onModeChanged(int newViewCount) {
		// Make sure the current view is selected again
		actionBar.setSelectedNavigationItem(0);
		
		// Switch the navigation mode off and on again
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		// Switching to standard and back to list mode makes the action bar redraw its navigation
		// list.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		
		SharedPreferences preferences = PreferenceManager.
				getDefaultSharedPreferences(activity);
		
		SharedPreferences.Editor editor = preferences.edit();
		// Save new view count
		if (TimetableActivity.isLandscape(activity.getResources(),
				activity.getWindowManager())) {
			editor.putInt("landscapeScheduleViews", newViewCount);
		}
		else {
			editor.putInt("portraitScheduleViews", newViewCount);
		}
		// The commit has to finish before updateViewCount reads the same preferences, or it would
		// see the old count.
		editor.commit();
		
		// Update the schedule
		activity.updateViewCount(preferences);
	}

}
