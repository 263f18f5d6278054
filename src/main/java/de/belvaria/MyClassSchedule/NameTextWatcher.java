/*
 * Marks the course as modified after any change to the name field, so the edit fragment writes the
 * name back when it pauses; the other two callbacks do nothing.
 */
package de.belvaria.MyClassSchedule;

import android.text.Editable;
import android.text.TextWatcher;

final class NameTextWatcher implements TextWatcher {
   final CourseEditFragment fragment;
   
   NameTextWatcher(final CourseEditFragment fragment) {
      this.fragment = fragment;
   }
   
   @Override
   public final void afterTextChanged(Editable editable) {
      fragment.hasBeenModified = true;
   }
   
   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }
   
   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
   }
}
