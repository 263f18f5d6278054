/*
 * On a preference click, builds a cancelable credits dialog whose WebView shows HTML taken from
 * the credits string resource, with the app's version name filled in.
 */
package de.belvaria.MyClassSchedule;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.preference.Preference;
import android.webkit.WebView;
import android.widget.Button;

final class CreditsClickListener implements Preference.OnPreferenceClickListener {
    final Preferences preferences;

    CreditsClickListener(Preferences p) {
        preferences = p;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Passing the Preferences object as the Dialog's Context means it is used as a Context
        // here.
        final Dialog creditsDialog = new Dialog(preferences);
        creditsDialog.setTitle(StringResourceIds.credits_preference_title);
        creditsDialog.setContentView(LayoutIds.dialog_credits);
        creditsDialog.setCancelable(true);
        final WebView webView = (WebView) creditsDialog.findViewById(ViewIds.creditsWebView);
        try {
            // String.format puts the installed package's versionName into the credits text; the
            // fake base URL and the empty history URL go along with this inline HTML.
            webView.loadDataWithBaseURL("fake://seeJavaDocForExplanation/", String.format(preferences.getString(StringResourceIds.credits), preferences.getPackageManager().getPackageInfo(preferences.getPackageName(), 0).versionName), "text/html", "utf-8", "");
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, only a stack trace is printed; the dialog is still
            // shown, but its WebView gets no content.
            e.printStackTrace();
        }
        // A transparent WebView lets the dialog's own background show behind the HTML.
        webView.setBackgroundColor(Color.TRANSPARENT);
        ((Button)creditsDialog.findViewById(ViewIds.okButton)).setOnClickListener(new CreditsDialogCloseListener(this, creditsDialog));
        creditsDialog.show();
        return true;
    }
}
