package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.AdapterView;

final class HourItemClickListener implements AdapterView.OnItemClickListener {
   final CourseEditFragment fragment;
   
   HourItemClickListener(final CourseEditFragment fragment) {
      this.fragment = fragment;
   }
   
   @Override
   public final void onItemClick(AdapterView<?> l, View v, int position, long id) {
      // A row carrying an Lesson tag opens that lesson for editing. A row with a null tag creates a
      // new lesson instead.
      final Lesson hour = (Lesson) v.getTag();
      if (hour != null) {
         fragment.editHour(hour);
      } else {
         fragment.addHour();
      }
   }
}
