package de.belvaria.MyClassSchedule;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;

/**
 * A {@link Fragment} providing a list of {@link Teacher} objects.
 *
 */
public final class TeacherListFragment extends SherlockFragment {
    
    private View rootView;
    
    /** Adapter for the ListView. */
    private SimpleCursorAdapter teacherAdapter;

    public final @Override void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @SuppressWarnings("deprecation")
    public final @Override View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.teacher_overview, container, false);
        
        ListManager teacherList = ((ListManager) rootView.findViewById(ViewIds.teacher_list));
        
        // Item clicks open a teacher, or the add view for the add button (no tag)...
        teacherList.setOnItemClickListener(new TeacherItemClickListener(this));
        // ...context menu on long click (for deletion)
        registerForContextMenu(teacherList);
        
        Cursor c = TimetableActivity.getDatabase(getActivity()).getTeachers();
        getActivity().startManagingCursor(c);
        // These elements define which fields get mapped onto which views
        String[] from = {"name"};
        int[] to = {ViewIds.text1};
        
        teacherAdapter = new TeacherCardAdapter(getActivity(), LayoutIds.teacher_list_item, c, from, to);
        
        // ListView and adapter
        teacherList.setAdapter(teacherAdapter);
        // Icon of the add button according to the theme
        if (Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("themePreference", "0")) == 1) {
            teacherList.addButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_add_teacher_dark, 0);
        }
        else {
            teacherList.addButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_add_teacher, 0);
        }
        updateEmptyHint(teacherList.addButtonText);
        return rootView;
    }
    
    /**
     * Shows the given {@link Teacher}.
     * 
     * @param currentTeacher the teacher to show
     */
    public final void openTeacher(Teacher currentTeacher) {
        TimetableActivity.showTeacher(getActivity(), currentTeacher);
    }
    
    /**
     * Opens the {@link EditTeacher} to create a new {@link Teacher}.
     * 
     */
    public final void addTeacher() {
        Intent intent = new Intent(getActivity(), EditTeacher.class);
        Bundle extras = new Bundle();
        extras.putString("action", "create");
        intent.putExtras(extras);
        startActivityForResult(intent, 1);
    }
    
    public final @Override void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    reloadCursor();
                }
                break;
            case 2:
                if (resultCode == 1) {
                    reloadCursor();
                }
                break;
        }
    }
    
    /**
     * Reloads the cursor for the teacher adapter.
     * 
     */
    private void reloadCursor() {
        Cursor c = teacherAdapter.getCursor();
        getActivity().stopManagingCursor(c);
        c.close();
        c = TimetableActivity.getDatabase(getActivity()).getTeachers();
        getActivity().startManagingCursor(c);
        teacherAdapter.changeCursor(c);
        updateEmptyHint((TextView) rootView.findViewById(ViewIds.addButtonText));
    }
    
    /**
     * Sets the hint for the add teacher button.
     * 
     * @param text the TextView of the add teacher button
     */
    private void updateEmptyHint(TextView text) {
        text.setText(StringResourceIds.request_add_teacher);
        if (teacherAdapter.isEmpty()) {
            text.setText(getString(StringResourceIds.info_no_teacher) + "\n" + text.getText());
        }
    }
    
    public final @Override void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
      if (v.getId() == ViewIds.teacher_list) {
        // List view
        ListManager listView = (ListManager) v;
        // The entry
        Object listItem = listView.getItemAtPosition(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
        // Only cursor rows are teachers
        if (listItem instanceof Cursor) {
            Cursor cursor = (Cursor) listItem;
            Teacher currentTeacher = new Teacher(cursor);
            // Context menu listing the options available
            menu.setHeaderTitle(currentTeacher.name);
            menu.add(0, 1, 1, getString(StringResourceIds.delete));
        }
      }
    }
    
    public final @Override boolean onContextItemSelected(MenuItem item) {
        if (getUserVisibleHint()) {
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // List view
            ListManager listView = (ListManager) rootView.findViewById(ViewIds.teacher_list);
            // The entry
            Object listItem = listView.getItemAtPosition(menuInfo.position);
            // Only cursor rows are teachers
            if (listItem instanceof Cursor) {
                Cursor cursor = (Cursor) listItem;
                Teacher currentTeacher = new Teacher(cursor);
                if (item.getItemId() == 1) {
                    // Delete
                    EditTeacher.deleteTeacher(getActivity(), currentTeacher.id);
                    // Reload cursor
                    reloadCursor();
                    return true;
                }
            }
        }
        return false;
    }
    
    public final @Override void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(MenuIds.teacher_overview_menu, menu);
        // Change icon according to theme
        if (Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("themePreference", "0")) == 1) {
            menu.findItem(ViewIds.addButton).setIcon(R.drawable.ic_action_add_teacher_dark);
        }
    }
    
    public final @Override boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        // The add button
        else if (item.getItemId() == ViewIds.addButton) {
            addTeacher();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
