/*
 * Responds to a preference click by cancelling the notification with the fixed id 12345678, then
 * starting CurrentHourService; the held PreferencesNotifications supplies the Context for both
 * calls.
 */
package de.belvaria.MyClassSchedule;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

final class ClearNotificationClickListener implements Preference.OnPreferenceClickListener {
    final PreferencesNotifications notifications;

    ClearNotificationClickListener(PreferencesNotifications pn) {
        notifications = pn;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ((NotificationManager)notifications.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(12345678);
        Intent intent = new Intent(notifications, CurrentHourService.class);
        notifications.startService(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
