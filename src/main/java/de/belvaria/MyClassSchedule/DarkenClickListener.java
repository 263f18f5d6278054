/*
 * Lowers the picker's saturation on each click and marks the course as modified, so the edit
 * fragment saves the new color when it pauses.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;

final class DarkenClickListener implements View.OnClickListener {
   final CourseEditFragment fragment;
   
   private final ColorPickerCompound colorPicker;
   
   DarkenClickListener(final CourseEditFragment fragment, final ColorPickerCompound colorPicker) {
      this.fragment = fragment;
      this.colorPicker = colorPicker;
   }
   
   @Override
   public final void onClick(View view) {
      colorPicker.decreaseSaturation();
      fragment.hasBeenModified = true;
   }
}
