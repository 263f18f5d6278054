/*
 * Bridges the course color seek bar to its picker compound: touching the bar toggles the
 * indicator, releasing fades it out, and each drag by the user updates the indicator and marks the
 * course edited.
 */
package de.belvaria.MyClassSchedule;

import android.widget.SeekBar;

final class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final CourseEditFragment fragment;
   
   private final ColorPickerCompound colorPicker;
   
   ColorSeekBarListener(final CourseEditFragment fragment, final ColorPickerCompound colorPicker) {
      this.fragment = fragment;
      this.colorPicker = colorPicker;
   }
   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
      colorPicker.fadeOutIndicator();
   }
   
   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
      colorPicker.toggleIndicator();                  
   }
   
   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Changes made in code, such as restoring the saved position, report fromUser false and so
      // leave the edit flag untouched.
      if (fromUser) {
         fragment.hasBeenModified = true;
         colorPicker.updateIndicator(progress);
      }
   }
}
