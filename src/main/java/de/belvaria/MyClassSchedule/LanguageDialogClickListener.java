/*
 * OK-button handler for the restart notice shown after a language change. It only cancels the
 * dialog, because the new locale was applied before the dialog appeared.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

final class LanguageDialogClickListener implements DialogInterface.OnClickListener {
          
          final LanguagePreferenceChangeListener languageListener;
          
          LanguageDialogClickListener(LanguagePreferenceChangeListener languageListener) {
            this.languageListener = languageListener;
          }
          
          public final @Override void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
          }
}
