package de.belvaria.MyClassSchedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Editor for one teacher row. A "create" start inserts an empty row at once, and finish() deletes
 * it again if no field was changed.
 */
public class EditTeacher extends SherlockActivity {

	private long teacherId;
	private boolean isNew;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// set theme
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// The preference is stored as a string. "1" selects the dark theme and any other number
		// the default. A non-numeric value makes Integer.valueOf throw NumberFormatException.
		int themeId = Integer.valueOf(sharedPref.getString("themePreference", "0"));
		// setTheme has to run before super.onCreate and setContentView, or the views are inflated
		// with the previous theme.
		if (themeId == 1)
			setTheme(Styles.ThemeDark);
	 	super.onCreate(savedInstanceState);
	 	setContentView(LayoutIds.teacher_edit);
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	// receiving instance states
    	if (savedInstanceState != null) {
			teacherId = savedInstanceState.getLong("teacherid");
			hasBeenModified = savedInstanceState.getBoolean("hasbeenmodified");
			isNew = savedInstanceState.getBoolean("isnew");
		}
    	// is there a teacherid set from a rotation?
		if (teacherId > 0) {
			showTeacher(teacherId);
		}
		else {
    		// receiving intent extras
    		Bundle extras = getIntent().getExtras();
    		if (extras != null) {
    			// what is the purpose of the activity?
    			String action = extras.getString("action");
    			if (action != null) {
    				if (action.equals("create")) {
    					// create a new Teacher in the database
    					teacherId = TimetableActivity.getDatabase(this).createTeacher();
    					// put the focus on the name field
    					((TextView)this.findViewById(ViewIds.teacherName)).requestFocus();
    					// isNew goes into the bundle, so after a rotation finish() still knows to
    					// delete an unchanged new row.
    					isNew = true;
    				}
    				else if (action.equals("edit")) {
    					teacherId = extras.getLong("teacherid");
    					showTeacher(teacherId);
    				}
    			}
    		}

		}
		// The watchers are attached after showTeacher has filled the fields, so loading stored
		// values in onCreate does not go through the watcher.
		TeacherTextWatcher w = new TeacherTextWatcher(this);		
		((TextView)this.findViewById(ViewIds.teacherName)).addTextChangedListener(w);
		((TextView)this.findViewById(ViewIds.teacherOffice)).addTextChangedListener(w);
		((TextView)this.findViewById(ViewIds.teacherOfficeHours)).addTextChangedListener(w);
		((TextView)this.findViewById(ViewIds.teacherPhone)).addTextChangedListener(w);
		((TextView)this.findViewById(ViewIds.teacherMail)).addTextChangedListener(w);
		((TextView)this.findViewById(ViewIds.teacherWebsite)).addTextChangedListener(w);
	}
	// the activity is recreated every time the orientation is switched
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putLong("teacherid", teacherId);
		// Without this, finish() after a rotation would treat an edited new teacher as untouched
		// and delete it.
		savedInstanceState.putBoolean("hasbeenmodified", hasBeenModified);
		savedInstanceState.putBoolean("isnew", isNew);
	}
	
	// when the activity is paused, the teacher is saved if it has been modified
	@Override
	public void onPause() {
		super.onPause();
		// Nothing is written unless a field changed. The row is read again and all six fields are
		// overwritten from the views. A null row is skipped with no update and no broadcast.
		if (hasBeenModified) {
			// fetch the Teacher object
			Teacher t = TimetableActivity.getDatabase(this).getTeacher(teacherId);
			if (t != null) {
				// fill the Teacher object's fields
				t.name = ((TextView)this.findViewById(ViewIds.teacherName)).getText().toString();
				t.office = ((TextView)this.findViewById(ViewIds.teacherOffice)).getText().toString();
				t.officeHours = ((TextView)this.findViewById(ViewIds.teacherOfficeHours)).getText().toString();
				t.phone = ((TextView)this.findViewById(ViewIds.teacherPhone)).getText().toString();
				t.mail = ((TextView)this.findViewById(ViewIds.teacherMail)).getText().toString();
				t.website = ((TextView)this.findViewById(ViewIds.teacherWebsite)).getText().toString();
				// update
				TimetableActivity.getDatabase(this).updateTeacher(t);
				// notify listeners that a teacher has been modified
				Intent bcIntent = new Intent("de.belvaria.MyClassSchedule.TEACHER_MODIFIED");
				sendBroadcast(bcIntent);
			}
		}
	}
	// the activity's result is only set if the hasBeenModified flag is set to true,
	// a new teacher that has not been modified is deleted again
	@Override
	public void finish() {
		if (hasBeenModified) {
			Intent i = new Intent();
			i.putExtra("teacherid", teacherId);
			// Result code 1 tells the caller that something changed. When nothing was modified, no
			// result is set here.
			setResult(1, i);
			if (isNew)
				Toast.makeText(this, this.getResources().getString(StringResourceIds.teacher_created), Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(this, this.getResources().getString(StringResourceIds.teacher_saved), Toast.LENGTH_SHORT).show();
		}
		else {
			if (isNew) {
				// An untouched new teacher is removed again without a broadcast.
				TimetableActivity.getDatabase(this).deleteTeacher(teacherId);
			}
		}
		super.finish();
	}
	
	// fetch the Teacher object designated by the id, and show it in the EditText UI elements
	private void showTeacher(long teacherId) {
		// Stores the id so onSaveInstanceState and onPause work on the row being shown.
		this.teacherId = teacherId;
		Teacher t = TimetableActivity.getDatabase(this).getTeacher(teacherId);
		((TextView)this.findViewById(ViewIds.teacherName)).setText(t.name);
		((TextView)this.findViewById(ViewIds.teacherOffice)).setText(t.office);
		((TextView)this.findViewById(ViewIds.teacherOfficeHours)).setText(t.officeHours);
		((TextView)this.findViewById(ViewIds.teacherPhone)).setText(t.phone);
		((TextView)this.findViewById(ViewIds.teacherMail)).setText(t.mail);
		((TextView)this.findViewById(ViewIds.teacherWebsite)).setText(t.website);
	}
	
	// delete the teacher and notify listeners
	public static void deleteTeacher(Context context, long id) {
		TimetableActivity.getDatabase(context).deleteTeacher(id);
		Intent bcIntent = new Intent("de.belvaria.MyClassSchedule.TEACHER_MODIFIED");
		context.sendBroadcast(bcIntent);
	}
	
	// deletes the currently edited teacher and closes the activity
	public final void deleteCurrentTeacher() { 
		deleteTeacher(this, teacherId);
		setResult(1);
		// Clearing both flags before finish() stops finish() from showing a toast or deleting a
		// second time, and stops onPause from updating the deleted row.
		hasBeenModified = false;
		isNew = false;
		finish();
	}
	
	// menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getSupportMenuInflater();
    	inflater.inflate(MenuIds.item_edit_menu, menu);
    	SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		int themeId = Integer.valueOf(sharedPref.getString("themePreference", "0"));
		if (themeId == 1) {
			menu.findItem(ViewIds.deleteButton).setIcon(R.drawable.ic_menu_delete_dark);
			menu.findItem(ViewIds.saveButton).setIcon(R.drawable.ic_menu_save_dark);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	if (item.getItemId() == android.R.id.home) {
    		finish();
    	}
    	else if (item.getItemId() == ViewIds.saveButton) {
    		// Save only closes the activity. The database write happens in onPause.
    		finish();
    	}
    	else if (item.getItemId() == ViewIds.deleteButton) {
			// ask for confirmation
	        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        // The dialog cannot be cancelled, so it closes only through the yes or no button.
	        builder.setMessage(StringResourceIds.dialog_delete_confirmation)
	               .setCancelable(false)
	               .setPositiveButton(getString(StringResourceIds.dialog_yes),
	            		   new TeacherDeleteConfirmListener(this)
	               		)
	               .setNegativeButton(getString(StringResourceIds.dialog_no),
	            		   new TeacherCancelClickListener(this)
	               );
	        builder.create().show();
		}
    	else
    		return super.onOptionsItemSelected(item);
    	return true;
	}
	
	// set by the text watcher when one of the fields has been changed
	boolean hasBeenModified;

	final void updatePreview() {
		hasBeenModified = true;
	}
}
