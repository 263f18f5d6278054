/*
 * Lists the exams of one course and shows a weighted grade summary above or beside them. Adding
 * and editing exams happen in a separate editor activity started with request codes 3 and 4, and a
 * RESULT_FIRST_USER from either reloads the exam cursor and recomputes the summary. The context
 * menu deletes an exam in place and refreshes the same way. The course uuid and the date given to
 * new exams survive recreation through the saved state.
 */
package de.belvaria.MyClassSchedule;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;

/*
 * Handles displaying and editing exams for a course
 */
public final class ExamListFragment extends CourseFragment {
   /**
    * Kept so the summary and empty hint can be updated after the view is built.
    */
   private View rootView;
   /**
    * Adapter over the exam cursor; reloadExams swaps its cursor and updateEmptyHint reads its
    * emptiness.
    */
   private EventRowAdapter examAdapter;
   
   /**
    * Passed to the editor as the date for a new exam; saved and restored with the instance state.
    */
   private int date;
   
   @Override
   public final void onCreate(Bundle state) {
      super.onCreate(state);
      setHasOptionsMenu(true);
      
      // After recreation the uuid and date come back from the bundle that onSaveInstanceState
      // wrote.
      if (state != null) {
         courseUuid = state.getString("courseuuid");
         date = state.getInt("date");
      }
   }
   
   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putString("courseuuid", courseUuid);
      outState.putInt("date", date);
   }
   
   /**
    * Set the current date (used for creating new exams)
    * @param date The date to work on
    */
   public final void setDate(int date) {
      this.date = date;
   }
   
   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      
      inflater.inflate(R.menu.fragment_course_exams, menu);
      final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
      // The theme string must parse as a decimal integer; 1 picks the dark add and save icons.
      int theme = Integer.valueOf(preferences.getString("themePreference", "0"));
      if (theme == 1) { 
         menu.findItem(R.id.addButton).setIcon(R.drawable.ic_action_add_grade_dark);
         menu.findItem(R.id.saveButton).setIcon(R.drawable.ic_menu_save_dark);
      }
   }
   
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {      
      rootView = inflater.inflate(R.layout.exams, container, false);
      final ListManager list = (ListManager) rootView.findViewById(R.id.exams_list);
      list.setOnItemClickListener(new ExamItemClickListener(this));
      registerForContextMenu(list);
      
      // The exam cursor is handed to the activity to manage; reloadExams later releases it before
      // replacing it.
      Cursor exams = TimetableActivity.getDatabase(getActivity()).getExamsForCourse(courseUuid);
      getActivity().startManagingCursor(exams);
      
      // Only the mark column is mapped, onto the row's text1 view.
      final String from[] = new String[] { "mark" };
      final int to[] = new int[] { R.id.text1 };
      examAdapter = new EventRowAdapter(getActivity(), R.layout.exam_list_item, exams, from, to);
      list.setAdapter(examAdapter);

      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
      int theme = Integer.valueOf(preferences.getString("themePreference", "0"));
      if (theme == 1) { 
         list.addButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_add_grade_dark, 0);
      } else {
         list.addButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_add_grade, 0);
      }
      updateEmptyHint(list.addButtonText);
      
      updateGradeSummary();
      
      return rootView;
   }
   
   /**
    * Shows the summary block only if the weighted points or the average grade is above zero.
    * Inside it, the sum row is hidden when the points are zero or below, and the average row when
    * the grade is.
    */
   private void updateGradeSummary() {
      // For example, points of zero with a grade of 2.5 show the summary block with only the
      // average row, and both at zero hide the whole block.
      CourseGrades grades = ManageCourse.computeWeightedAverage(getActivity(), courseUuid);
      if (grades.grade > 0 || grades.points > 0) {
         rootView.findViewById(R.id.gradeSummaryLayout).setVisibility(View.VISIBLE);
         if (grades.points > 0) {
            ((TextView) rootView.findViewById(R.id.sumGrade)).setText(CourseGrades.formatGrade(grades.points));
            rootView.findViewById(R.id.gradeSumLayout).setVisibility(View.VISIBLE);
         } else {
            rootView.findViewById(R.id.gradeSumLayout).setVisibility(View.GONE);
         }
         if (grades.grade > 0) {
            ((TextView) rootView.findViewById(R.id.averageGrade)).setText(CourseGrades.formatGrade(grades.grade));
            rootView.findViewById(R.id.gradeAverageLayout).setVisibility(View.VISIBLE);
         } else {
            rootView.findViewById(R.id.gradeAverageLayout).setVisibility(View.GONE);
         }
      } else {
         rootView.findViewById(R.id.gradeSummaryLayout).setVisibility(View.GONE);
      }
   }
   
   /**
    * Resetting to the add request first keeps repeated calls from stacking; with no exams the
    * no-exam info and a newline are put in front of it.
    */
   private void updateEmptyHint(TextView textView) {
      textView.setText(R.string.request_add_exam);
      if (examAdapter.isEmpty()) {
         String newHint = getString(R.string.info_no_exam) + "\n";
         newHint += textView.getText();
         textView.setText(newHint);
      }
   }
   
   /**
    * Opens the exam editor in create mode for this course and date under request code 3.
    */
   final void addExam() {
      final Intent newExam = new Intent(getActivity(), EditExam.class);
      final Bundle extras = new Bundle();
      extras.putString("action", "create");
      extras.putString("courseuuid", courseUuid);
      extras.putInt("date", date);
      newExam.putExtras(extras);
      startActivityForResult(newExam, 3);
   }
   
   /**
    * The old cursor leaves activity management before it is closed; then a fresh query replaces it
    * in the adapter and the hint is recomputed from the new contents.
    */
   private void reloadExams() {
      Cursor exams = examAdapter.getCursor();
      getActivity().stopManagingCursor(exams);
      exams.close();
      
      exams = TimetableActivity.getDatabase(getActivity()).getExamsForCourse(courseUuid);
      getActivity().startManagingCursor(exams);
      examAdapter.changeCursor(exams);
      
      updateEmptyHint((TextView) rootView.findViewById(R.id.addButtonText));
   }
   
   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Case 3 falls through to 4, so creation and edit results share the same refresh when the
      // editor reports RESULT_FIRST_USER.
      switch (requestCode) {
      case 3:
      case 4:
         if (resultCode == Activity.RESULT_FIRST_USER) {
            reloadExams();
            updateGradeSummary();
         }
      }
   }
   
   /**
    * Opens the exam editor on the exam's uuid under request code 4.
    */
   public final void editExam(Exam exam) {
      final Intent newGrade = new Intent(getActivity(), EditExam.class);
      final Bundle extras = new Bundle();
      extras.putString("action", "edit");
      extras.putString("examuuid", exam.uuid);
      newGrade.putExtras(extras);
      startActivityForResult(newGrade, 4);
   }
   
   @Override
   public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
      Exam exam;
      // Only exam rows backed by a Cursor get a menu, headed by the exam name and its formatted
      // timestamp; its single item, id 1, deletes.
      if (v.getId() == R.id.exams_list) {
         ListManager list = (ListManager) v;
         AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
         Object tag = list.getItemAtPosition(info.position);
         if (tag instanceof Cursor) {
            Cursor cursor = (Cursor) tag;
            exam = new Exam(cursor);
            
            menu.setHeaderTitle(exam.name + "\n" + new TimestampDisplay(getActivity(), exam.dateTime));
            menu.add(ContextMenu.NONE, 1, 1, getString(R.string.delete));
         }
      }
   }
   
   @Override
   public final boolean onContextItemSelected(android.view.MenuItem item) {
      // Only the fragment currently shown handles the context menu selection
      if (this.getUserVisibleHint()) {
         ListManager list = (ListManager) rootView.findViewById(R.id.exams_list);
         AdapterView.AdapterContextMenuInfo info;
         info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
         // The menu position is resolved again against the list to rebuild the exam from its
         // cursor row.
         Object tag = list.getItemAtPosition(info.position);
         if (tag instanceof Cursor) {
            Cursor cursor = (Cursor) tag;
            Exam exam = new Exam(cursor);
            
            if (item.getItemId() == 1) {
               // After deleting, both the list and the grade summary are refreshed, since the
               // removed mark can change the totals.
               EditExam.deleteExam(getActivity(), exam.uuid);
               reloadExams();
               updateGradeSummary();
               
               return true;
            }
         }
      }
      
      // False lets another fragment that received the same selection handle it.
      return false;
   }
   
   @Override
   public final boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
      // Home and save both finish the activity; any other item goes to the superclass.
      if (item.getItemId() == android.R.id.home) {
         getActivity().finish();
      } else if (item.getItemId() == R.id.addButton) {
         addExam();
      } else if (item.getItemId() == R.id.saveButton) {
         getActivity().finish();
      } else {
         return super.onOptionsItemSelected(item);
      }
      
      return true;
   }
}
