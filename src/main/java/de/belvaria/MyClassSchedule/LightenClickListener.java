/*
 * Raises the picker's saturation on each click and marks the course as modified, so the edit
 * fragment saves the new color when it pauses.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;

final class LightenClickListener implements View.OnClickListener {
   final CourseEditFragment fragment;
   
   private final ColorPickerCompound colorPicker;
   
   LightenClickListener(final CourseEditFragment fragment, final ColorPickerCompound colorPicker) {
      this.fragment = fragment;
      this.colorPicker = colorPicker;
   }
   
   @Override
   public final void onClick(View view) {
      colorPicker.increaseSaturation();
      fragment.hasBeenModified = true;
   }
}
