/*
 * Opens the zoom dialog: it loads the stored zoomValue (75 when unset) into the seek bar, and
 * ZoomSeekBarListener shows the factor while the bar moves. ZoomSaveListener saves on OK, and
 * Cancel leaves the stored value untouched.
 */
package de.belvaria.MyClassSchedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

final class ZoomPreferenceClickListener implements Preference.OnPreferenceClickListener {

      final Preferences preferences;

      ZoomPreferenceClickListener(Preferences preferences) {
        this.preferences = preferences;
      }
      
      public final @Override boolean onPreferenceClick(Preference pref) {
        AlertDialog.Builder builder = new AlertDialog.Builder(preferences);
        builder.setTitle(StringResourceIds.zoom_preference_title);
        LayoutInflater inflater;
        if (Build.VERSION.SDK_INT >= 11) {
          inflater = (LayoutInflater) preferences.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        else {
          inflater = (LayoutInflater) preferences.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View layout = inflater.inflate(LayoutIds.dialog_zoom, null);
        builder.setView(layout);
        // This local SharedPreferences shadows the activity field, so this.preferences still names
        // the activity.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.preferences);
        SeekBar seekBar = ((SeekBar) layout.findViewById(ViewIds.zoomSeekBar));
        int currentProgress = preferences.getInt("zoomValue", 75);
        // The change listener is set before setProgress, so the label is filled for the starting
        // value when setProgress changes the bar. A stored 75 shows as x1.00, because the label
        // adds 25 and divides by 100.
        seekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this, layout));
        seekBar.setProgress(currentProgress);
        
        builder.setCancelable(true);
        builder.setPositiveButton(StringResourceIds.ok, new ZoomSaveListener(this, preferences, seekBar));
        builder.setNegativeButton(StringResourceIds.cancel, null);
        
        AlertDialog alert = builder.create();
        alert.show();
        
        return true;
      }
}
