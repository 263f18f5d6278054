/*
 * OK-button handler for the restart notice from BitmapCachePreferenceChangeListener. Clicking it
 * only cancels the dialog, because the preference change has already been accepted by then.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

final class BitmapDialogClickListener implements DialogInterface.OnClickListener {
          
          final BitmapCachePreferenceChangeListener bitmapListener;
          
          BitmapDialogClickListener(BitmapCachePreferenceChangeListener bitmapListener) {
            this.bitmapListener = bitmapListener;
          }
          
          public final @Override void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
          }
}
