/*
 * OK handler of the zoom dialog. It writes the seek bar's raw progress as zoomValue, without the
 * +25 offset the label adds, commits it and broadcasts LESSON_MODIFIED, the same action the
 * week-number dialog uses.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;

final class ZoomSaveListener implements DialogInterface.OnClickListener {
          
      final ZoomPreferenceClickListener zoomPreference;
      private final SharedPreferences preferences;
      private final SeekBar seekBar;
      
      ZoomSaveListener(ZoomPreferenceClickListener zoomPreference, SharedPreferences preferences, SeekBar seekBar) {
        this.zoomPreference = zoomPreference;
        this.preferences = preferences;
        this.seekBar = seekBar;
      }

      /**
       * Only the OK button reaches this, so moving the bar and then cancelling changes nothing
       * that is stored.
       */
      public final @Override void onClick(DialogInterface dialog, int id) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("zoomValue", seekBar.getProgress());
        editor.commit();
        // Notify settings change
        zoomPreference.preferences.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.LESSON_MODIFIED"));
      }
      
}
