/*
 * Opens a chooser for sending feedback mail whose subject carries the installed version name.
 */
package de.belvaria.MyClassSchedule;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.Preference;

final class MailFeedbackClickListener implements Preference.OnPreferenceClickListener {
    final Preferences preferences;

    MailFeedbackClickListener(Preferences p) {
        preferences = p;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String version = "";
        try {
            // Example: versionName "2.1" on a pro install becomes "2.1p", while "2.1p" is left as
            // it is, so the suffix is never doubled.
            version = preferences.getPackageManager().getPackageInfo(preferences.getPackageName(), 0).versionName;
            if (version.endsWith("p") == false && TimetableActivity.isProVersion(preferences))
                version = version + "p";
        } catch (final PackageManager.NameNotFoundException e) {
        }
        final Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the choices to apps that handle email.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
        intent.putExtra(Intent.EXTRA_SUBJECT, preferences.getString(StringResourceIds.contact_mail_subject) + ' ' + version);
        preferences.startActivity(Intent.createChooser(intent, preferences.getString(StringResourceIds.contact_mail_select_application)));
        return true;
    }
}
