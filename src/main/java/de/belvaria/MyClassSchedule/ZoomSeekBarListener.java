package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;

final class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {

      final ZoomPreferenceClickListener zoomPreference;
      private final View dialogView;
      
      ZoomSeekBarListener(ZoomPreferenceClickListener zoomPreference, View dialogView) {
        this.zoomPreference = zoomPreference;
        this.dialogView = dialogView;
      }

      public final @Override void onStopTrackingTouch(SeekBar seekBar) {
      
      }

      public final @Override void onStartTrackingTouch(SeekBar seekBar) {
      
      }

      /**
       * Sets the seekbar value as string representation in the correct decimal format.
       *
       */
      public final @Override void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Set zoom text. The progress is offset by 25 and shown as a factor.
        ((TextView) dialogView.findViewById(ViewIds.zoomValueTextView)).setText("x" + new DecimalFormat("0.00").format((25+progress) / 100f));
      }
}
