/*
 * Shows one course for editing: its name, a color picker with saturation buttons, and the list of
 * its lessons. The course is chosen by uuid, either set from outside or made by createCourse, and
 * must be known before the view is built, since onCreateView queries the lessons and the course
 * row with it. The name watcher, seek bar and saturation button listeners only raise
 * hasBeenModified; the actual write happens in onPause, which copies name and color back into the
 * database row and broadcasts a course change. Lessons are created and edited in a separate
 * activity, and a successful creation result reloads the lesson cursor.
 */
package de.belvaria.MyClassSchedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/*
 * Handles displaying and editing a course
 */
public final class CourseEditFragment extends CourseFragment {
   /**
    * Kept so later callbacks like onPause, reloadHours and the context menu can look up the
    * inflated widgets.
    */
   private View rootView;
   /**
    * Adapter over the lesson cursor; reloadHours swaps its cursor and updateEmptyHint reads its
    * emptiness.
    */
   private LessonRowAdapter hourAdapter;
   
   /**
    * Raised by the name, color and saturation listeners and by an added lesson; when set, onPause
    * writes the widgets back to the database.
    */
   public boolean hasBeenModified = false;
   /**
    * True for a course made by createCourse; together with hasBeenModified it decides whether
    * onCreateView fills the fields from the database.
    */
   public boolean isNew = false;
   
   @Override
   public final void onCreate(Bundle state) {
      super.onCreate(state);
      setHasOptionsMenu(true);
      
      // On recreation the uuid and both flags come back from the bundle written in
      // onSaveInstanceState, so the fragment keeps working on the same course.
      if (state != null) {
         courseUuid = state.getString("courseuuid");
         hasBeenModified = state.getBoolean("hasbeenmodified");
         isNew = state.getBoolean("isnew");
      }
   }
   
   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putString("courseuuid", courseUuid);
      outState.putBoolean("hasbeenmodified", hasBeenModified);
      outState.putBoolean("isnew", isNew);
   }
   
   /**
    * Create a new course and work on it
    * @return The UUID of the new course
    */
   public final String createCourse(Context context) {
      // The database returns the new row id, and the uuid is read back from that row because the
      // rest of the fragment addresses courses by uuid. Call this before the view is created.
      final long courseId = TimetableActivity.getDatabase(context).createCourse();
      courseUuid = TimetableActivity.getDatabase(context).getCourse(courseId).uuid;
      isNew = true;
      return courseUuid;
   }
   
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      rootView = inflater.inflate(R.layout.manage, container, false);
      final ListManager list = (ListManager) rootView.findViewById(R.id.hours_list);
      
      list.addHeaderView(inflater.inflate(R.layout.manage_header, list, false));
      list.setOnItemClickListener(new HourItemClickListener(this));
      registerForContextMenu(list);
      
      // The nine entries become the picker's gradient; the compound is looked up again on the next
      // line for the listeners and for loading the stored color.
      int[] colorArray = { 0x00bbbbbb, 0x00000000, 0x00ff0000, 0x00ff00ff, 0x000000ff,
            0x0000ffff, 0x0000ff00, 0x00ffff00, 0x00ff0000 };
      ((ColorPickerCompound) rootView.findViewById(R.id.courseColorPicker)).colorPicker.gradientColors = colorArray;
      
      final ColorPickerCompound colorPicker = (ColorPickerCompound) rootView.findViewById(R.id.courseColorPicker);
      // The seek bar and the darken and lighten buttons all act on this one compound, and each
      // flags the course as modified when used.
      colorPicker.colorPicker.setOnSeekBarChangeListener(new ColorSeekBarListener(this, colorPicker));
      final ImageButton darkenButton = (ImageButton) rootView.findViewById(R.id.darkenButton);
      darkenButton.setOnClickListener(new DarkenClickListener(this, colorPicker));
      final ImageButton lightenButton = (ImageButton) rootView.findViewById(R.id.lightenButton);
      lightenButton.setOnClickListener(new LightenClickListener(this, colorPicker));
      
      // The lesson cursor is handed to the activity to manage, and reloadHours later releases it
      // the same way before replacing it.
      Cursor lessons = TimetableActivity.getDatabase(getActivity()).getHoursForCourse(courseUuid);
      getActivity().startManagingCursor(lessons);
      
      // Only the from_time column is mapped, onto the row's text1 view.
      final String from[] = new String[] { "from_time" };
      final int to[] = new int[] { R.id.text1 };
      hourAdapter = new LessonRowAdapter(getActivity(), R.layout.hour_list_item, lessons, from, to);
      list.setAdapter(hourAdapter);
      
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
      // The theme is stored as a string and must parse as a decimal integer; 1 picks the dark add
      // icon, any other number the default one.
      int theme = Integer.valueOf(preferences.getString("themePreference", "0"));
      if (theme == 1)
         list.addButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_add_lesson_dark, 0);
      else
         list.addButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_add_lesson, 0);
      updateEmptyHint(list.addButtonText);
      
      // An existing course, or a new one that onPause already saved before a recreation, is loaded
      // from the database; a fresh new course only gets focus on its empty name field.
      if (!isNew || hasBeenModified) {
         Course course = TimetableActivity.getDatabase(getActivity()).getCourse(courseUuid);
         ((EditText) rootView.findViewById(R.id.course_name)).setText(course.name);
         // setProgress from code reports fromUser false, so the seek bar listener does not count
         // this load as an edit.
         colorPicker.colorPicker.setProgress((int) course.colorPosition);
         colorPicker.colorPicker.setSaturation(course.colorSaturation);
      } else {
         ((EditText) rootView.findViewById(R.id.course_name)).requestFocus();
      }
      
      // The watcher is attached after the name is filled in, so loading the stored name does not
      // count as an edit.
      final TextWatcher nameTextWatcher = new NameTextWatcher(this);
      ((EditText) rootView.findViewById(R.id.course_name)).addTextChangedListener(nameTextWatcher);
      
      return rootView;
   }
   
   /**
    * Resets the text to the add request first so repeated calls never stack hints; with no lessons
    * it becomes the no-lesson info, a newline, then the request.
    */
   private void updateEmptyHint(TextView textView) {
      textView.setText(R.string.request_add_lesson);
      if (hourAdapter.isEmpty()) {
         String newHint = getString(R.string.info_no_lesson) + "\n";
         newHint += textView.getText();
         textView.setText(newHint);
      }
   }
   
   /**
    * Opens the lesson editor on the lesson's id under request code 2.
    */
   public final void editHour(Lesson hour) {
      final Intent newHour = new Intent(getActivity(), EditHours.class);
      final Bundle extras = new Bundle();
      extras.putString("action", "edit");
      extras.putLong("hourid", hour.id);
      newHour.putExtras(extras);
      startActivityForResult(newHour, 2);
   }
   
   /**
    * Opens the lesson editor in create mode for this course under request code 1, which
    * onActivityResult answers.
    */
   public final void addHour() {
      final Intent newHour = new Intent(getActivity(), EditHours.class);
      final Bundle extras = new Bundle();
      extras.putString("action", "create");
      extras.putString("courseuuid", courseUuid);
      newHour.putExtras(extras);
      startActivityForResult(newHour, 1);
   }
   
   /**
    * The old cursor is released from activity management before it is closed so the activity no
    * longer tracks it; then a fresh query replaces it in the adapter and the empty hint is
    * recomputed.
    */
   private void reloadHours() {
      Cursor lessons = hourAdapter.getCursor();
      getActivity().stopManagingCursor(lessons);
      lessons.close();
      
      lessons = TimetableActivity.getDatabase(getActivity()).getHoursForCourse(courseUuid);
      getActivity().startManagingCursor(lessons);
      hourAdapter.changeCursor(lessons);
      
      updateEmptyHint((TextView) rootView.findViewById(R.id.hours_list).findViewById(R.id.addButtonText));
   }
   
   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // For the add-lesson request, a result code of 1 marks the course modified, so onPause will
      // save and broadcast, and reloads the lesson list.
      switch (requestCode) {
      case 1:
         if (resultCode == 1) {
            hasBeenModified = true;
            reloadHours();
         }
      }
   }
   
   @Override
   public final void onPause() {
      super.onPause();
      if (hasBeenModified) {
         // The row is read fresh and only name, color, color position and saturation are
         // overwritten, so its other fields keep their stored values.
         Course course = TimetableActivity.getDatabase(getActivity()).getCourse(courseUuid);
         course.name = ((EditText) rootView.findViewById(R.id.course_name)).getText().toString();
         ColorPicker colorPicker = ((ColorPickerCompound) rootView.findViewById(R.id.courseColorPicker)).colorPicker;
         course.color = colorPicker.getColor();
         course.colorPosition = colorPicker.getProgress();
         course.colorSaturation = colorPicker.getSaturation();
         TimetableActivity.getDatabase(getActivity()).updateCourse(course);
         
         // Receivers registered for this action learn that course data has changed.
         Intent i = new Intent("de.belvaria.MyClassSchedule.COURSE_MODIFIED");
         getActivity().sendBroadcast(i);
      }
   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      
      inflater.inflate(R.menu.fragment_course_general, menu);
      final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
      int theme = Integer.valueOf(preferences.getString("themePreference", "0"));
      // Theme 1 swaps the add, delete and save icons for their dark variants; otherwise the menu
      // keeps the icons from the resource.
      if (theme == 1) {
         menu.findItem(R.id.addButton).setIcon(R.drawable.ic_action_add_lesson_dark);
         menu.findItem(R.id.deleteButton).setIcon(R.drawable.ic_menu_delete_dark);
         menu.findItem(R.id.saveButton).setIcon(R.drawable.ic_menu_save_dark);
      }
   }
   
   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // Home and save both just finish the activity; the save itself happens in onPause when
      // hasBeenModified is set.
      if (item.getItemId() == android.R.id.home) {
         getActivity().finish();
      } else if (item.getItemId() == R.id.addButton) {
         addHour();
      } else if (item.getItemId() == R.id.saveButton) {
         getActivity().finish();
      } else if (item.getItemId() == R.id.deleteButton) {
         // Deleting waits for confirmation: the yes listener removes the course and closes the
         // activity, while the no listener only cancels the dialog.
         final AlertDialog.Builder confirmDeleteBuilder = new AlertDialog.Builder(getActivity());
         confirmDeleteBuilder.setMessage(R.string.dialog_delete_confirmation)
         .setPositiveButton(getString(R.string.dialog_yes), new DeleteConfirmListener(this))
         .setNegativeButton(getString(R.string.dialog_no), new DeleteCancelListener(this));
         
         final AlertDialog confirmDeleteDialog = confirmDeleteBuilder.create();
         confirmDeleteDialog.show();
      } else {
         // Unhandled items go to the superclass, whose result is returned instead of true.
         return super.onOptionsItemSelected(item);
      }
      
      return true;
   }
   
   @Override
   public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
      Lesson hour;
      // Only the lesson list gets a menu, and only for positions whose item is a Cursor; the
      // lesson built from that row supplies the weekdays and time range shown as the header.
      if (v.getId() == R.id.hours_list) {
         ListManager list = (ListManager) v;
         AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
         Object tag = list.getItemAtPosition(info.position);
         if (tag instanceof Cursor) {
            Cursor cursor = (Cursor) tag;
            hour = new Lesson(cursor);
            
            menu.setHeaderTitle(new Weekdays(hour, getActivity()) + "\n" + new TimeLabel(getActivity(), hour.fromTime) + " - " +
                  new TimeLabel(getActivity(), hour.toTime));
            // Item ids 1 and 2 are matched in onContextItemSelected as duplicate and delete.
            menu.add(0, 1, 1, getString(R.string.hour_menu_duplicate));
            menu.add(0, 2, 2, getString(R.string.delete));
         }
      }
   }
   
   @Override
   public final boolean onContextItemSelected(android.view.MenuItem item) {
      // Only the fragment currently shown handles the context menu selection
      if (this.getUserVisibleHint()) {
         ListManager list = (ListManager) rootView.findViewById(R.id.hours_list);
         AdapterView.AdapterContextMenuInfo info;
         info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
         // The position from the menu info is resolved again against the list to rebuild the
         // lesson from its cursor row.
         Object tag = list.getItemAtPosition(info.position);
         if (tag instanceof Cursor) {
            Cursor cursor = (Cursor) tag;
            Lesson hour = new Lesson(cursor);
            
            // Duplicating makes an empty lesson for this course, copies the selected lesson's
            // content values onto it, reloads the list and broadcasts a lesson change.
            if (item.getItemId() == 1) {
               Course course = TimetableActivity.getDatabase(getActivity()).getCourse(courseUuid);
               long id = TimetableActivity.getDatabase(getActivity()).createLesson(course.uuid);
               Lesson newHour = TimetableActivity.getDatabase(getActivity()).getLesson(id);
               TimetableActivity.getDatabase(getActivity()).updateHour(newHour, hour.toContentValues());
               reloadHours();
               
               Intent i = new Intent("de.belvaria.MyClassSchedule.LESSON_MODIFIED");
               getActivity().sendBroadcast(i);
               
               return true;
            } else if (item.getItemId() == 2) {
               // Deletion goes through the lesson editor's static helper, then the list is
               // reloaded.
               EditHours.deleteLesson(getActivity(), hour.id);
               reloadHours();
               
               return true;
            }
         }
      }
      
      // False leaves the selection to another fragment that received the same callback.
      return false;
   }
}
