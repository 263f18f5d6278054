/*
 * Handles the purchase broadcast: it records the upgrade in the default preferences, posts a
 * status bar notification that reopens the timetable, and takes the ad banner out of the
 * activity's layout if it is there. The receiver holds the activity so it can read strings, reach
 * system services and change its views.
 */
package de.belvaria.MyClassSchedule;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdView;

final class PurchasedReceiver extends BroadcastReceiver {
	
	final TimetableActivity activity;

	PurchasedReceiver(TimetableActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent i) {
		// Register the purchase in the preferences
		SharedPreferences preferences = PreferenceManager.
				getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The same key is read by TimetableActivity.hasPurchasedUpgrade and is reset to false by
		// UpgradeResponseListener when no purchase is found.
		editor.putBoolean("hasPurchasedUpgrade", true);
		editor.commit();

		// Notify the user about the purchase
		
		int iconID = R.drawable.icon;
		CharSequence tickerText = activity.getString(
				StringResourceIds.notification_purchased_title);
		long when = System.currentTimeMillis();
		
		CharSequence contentTitle = activity.getString(
				StringResourceIds.notification_purchased_title);
		CharSequence contentText = activity.getString(
				StringResourceIds.notification_purchased_text);
		Notification notification = new Notification(iconID,
				tickerText, when);
		// With auto cancel the notification goes away once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		// Tapping the notification starts TimetableActivity through the pending intent built
		// below.
		Intent intent = new Intent(activity, TimetableActivity.class);
		// Creates a PendingIntent
		PendingIntent pendingIntent =
				PendingIntent.getActivity(activity, 0, intent, 0);
		notification.setLatestEventInfo(activity,
				contentTitle, contentText, pendingIntent);

		NotificationManager nm =
				(NotificationManager) activity.getSystemService(
						Context.NOTIFICATION_SERVICE);
		// A fixed id means a second purchase notice replaces the first one instead of adding
		// another.
		nm.notify(-1, notification);
		
		// Remove the AdView
		LinearLayout linearLayout = (LinearLayout) activity.
				findViewById(ViewIds.linearLayout);
		// The layout may be absent, for example if the activity has not set its content view, so
		// it is checked before use.
		if (linearLayout != null) {
			View firstChild = linearLayout.getChildAt(0);
			// The ad is expected to be the first child; any other first child is left in place.
			if (firstChild instanceof AdView) {
				linearLayout.removeViewAt(0);
			}
		}
	}

}
