package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.AdapterView;

final class TeacherItemClickListener implements AdapterView.OnItemClickListener {
      
      final TeacherListFragment fragment;
      
      /**
       * Listener for the ListView for Teachers in the teacher overview.
       *
       * @param fragment Calling fragment
       */
      TeacherItemClickListener(TeacherListFragment fragment) {
        this.fragment = fragment;
      }
      
      public final @Override void onItemClick(AdapterView<?> parent, View v, int index, long id) {
        Object tag = v.getTag();
        Teacher truncTeacher = null;
        // Teacher entry
        if (tag != null) {
          truncTeacher = (Teacher) tag;
          fragment.openTeacher(truncTeacher);
        }
        // Add button
        else {
          fragment.addTeacher();
        }
      }
}
