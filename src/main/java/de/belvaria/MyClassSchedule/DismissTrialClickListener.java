/*
 * Hides a trial notice for good when its dismiss button is clicked. The trial number is saved so
 * the activity can tell this notice was closed, and then the notice layout is removed from the
 * activity's main linear layout.
 */
package de.belvaria.MyClassSchedule;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

final class DismissTrialClickListener implements View.OnClickListener {
	
	final TimetableActivity activity;
	
	private final int trialNumber;
	private final LinearLayout trialNotification;

	DismissTrialClickListener(TimetableActivity activity, int trialNumber,
			LinearLayout trialNotification) {
		this.activity = activity;
		this.trialNumber = trialNumber;
		this.trialNotification = trialNotification;
	}

	@Override
	public final void onClick(View v) {
		// Remember the dismissed notification, then remove this layout from
		// the main layout
		SharedPreferences preferences = PreferenceManager.
				getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = preferences.edit();
		// The number overwrites any earlier value, so only the last dismissed notice is
		// remembered; commit writes it synchronously before the view goes away.
		editor.putInt("closedTrialNotificationNumber", trialNumber);
		editor.commit();
		
		// This assumes the notice was added directly as a child of this layout; removeView does
		// nothing if it isn't a child there.
		LinearLayout timetableLayout = (LinearLayout)
				activity.findViewById(ViewIds.linearLayout);
		timetableLayout.removeView(trialNotification);
	}

}
