/*
 * Routes clicks in the exam list: a row tagged with an Exam opens it for editing, while a row with
 * no tag asks the fragment to add a new exam.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.AdapterView;

final class ExamItemClickListener implements AdapterView.OnItemClickListener {
   final ExamListFragment fragment;
   
   ExamItemClickListener(final ExamListFragment fragment) {
      this.fragment = fragment;
   }
   
   @Override
   public final void onItemClick(AdapterView<?> l, View v, int position, long id) {
      final Exam exam = (Exam) v.getTag();
      if (exam != null) {
         fragment.editExam(exam);
      } else {
         fragment.addExam();
      }
   }
}
