/*
 * Edits one exam in its own screen. onCreate picks the exam in a fixed order: first the uuid
 * restored from saved state, then an "edit" intent that loads an existing exam, then a "create"
 * intent that inserts a new row and presets its date and weighting; after that it attaches
 * listeners to the form fields. Typing does not write anything at once: saveExam only sets the
 * modified flag, and onPause copies the form into the database row and broadcasts EXAM_MODIFIED.
 * finish then ends the session, either reporting a change to the caller or removing a new exam
 * that was never touched.
 */
package de.belvaria.MyClassSchedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class EditExam extends SherlockActivity {
	
	/**
	 * Key for every database call in this activity; null until it is restored, loaded or created
	 * in onCreate.
	 */
	String examUuid;
	/**
	 * Read by onPause and finish to decide whether to write the exam and how to end; saveExam sets
	 * it and deleteCurrent clears it.
	 */
	boolean modified;
	/**
	 * True only when this activity inserted the row itself, so finish can remove that row again if
	 * it was never edited.
	 */
	private boolean isNew;
	/**
	 * Date handed in by the caller for a new exam; it is copied into the picker only when it is
	 * greater than zero.
	 */
	private int date;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The preference is stored as a string, and the theme must be set before super.onCreate
		// and setContentView so the views are inflated with it.
		int selectedTheme = Integer.valueOf(prefs.getString("themePreference", "0"));
		if (selectedTheme == 1) setTheme(Styles.ThemeDark); // special case for dark theme
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.exam_edit);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// After recreation the saved uuid takes priority over the intent extras, so a recreated
		// "create" screen reloads its exam instead of inserting a second one.
		if (savedInstanceState != null) {
			examUuid = savedInstanceState.getString("examuuid");
			modified = savedInstanceState.getBoolean("hasbeenmodified");
			isNew = savedInstanceState.getBoolean("isnew");
			date = savedInstanceState.getInt("date");
		}
		
		if (examUuid != null) {
			loadExam(examUuid);
		}
		else {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				date = extras.getInt("date");
				String action = extras.getString("action");
				if (action != null) {
					if (action.equals("create")) {
						String courseUuid = extras.getString("courseuuid");
						// The course comes in as a uuid, but createExam takes the row id, so the
						// id is looked up first.
						long courseId = TimetableActivity.getDatabase(this).getCourseId(courseUuid);
						examUuid = TimetableActivity.getDatabase(this).createExam(courseId).uuid;
						// examUuid has to be set before this call, because refreshDetails reads
						// the exam back to bind the notification manager.
						refreshDetails();
						((TextView) findViewById(ViewIds.nameTextEdit)).requestFocus();

						if (date > 0) {
							((DateTimePick) findViewById(ViewIds.dateTimePick)).setDateTime(date);
			    			// A default notification is added only when default notifications are
			    			// enabled for index 0, the same index that refreshDetails passes to
			    			// setItem.
			    			if (date > 0 && TimetableActivity.getDatabase(this).isDefaultNotificationEnabled(0)) {
			    				((NotificationManager) findViewById(ViewIds.notificationManager)).addNotification();
			    			}
						}
						
						((TextView) findViewById(ViewIds.weightingTextEdit)).setText("1");
						
						// modified is still false here, so leaving without any edit makes finish
						// delete this new row.
						isNew = true;
					}
					else if (action.equals("edit")) {
						String uuid = extras.getString("examuuid");
						loadExam(uuid);
					}
				}
			}
		}
		
		// The listeners are attached only after the fields have been filled, so the setText calls
		// above do not reach them.
		ExamTextWatcher textWatcher = new ExamTextWatcher(this);
		// The mark field gets its own watcher type; name, weighting, room and text share
		// textWatcher.
		ExamAverageTextWatcher averageTextWatcher = new ExamAverageTextWatcher(this);
		
		NotificationManager notificationManager = (NotificationManager) findViewById(ViewIds.notificationManager);
		ExamChangeCallback notificationChangeCallback = new ExamChangeCallback(this);
		notificationManager.setOnNotificationChangeListener(notificationChangeCallback);
		
		ExamReminderListener reminderListener = new ExamReminderListener(this, notificationManager);
		((DateTimePick) findViewById(ViewIds.dateTimePick)).setOnDateTimeChangeListener(reminderListener);
		
		CheckBox includeInAverageCheckBox = (CheckBox) findViewById(ViewIds.includeInAverageCheckBox);
		ExamCheckedChangeListener includeInAverageChangeListener = new ExamCheckedChangeListener(this);
		includeInAverageCheckBox.setOnCheckedChangeListener(includeInAverageChangeListener);
		
		((TextView) findViewById(ViewIds.nameTextEdit)).addTextChangedListener(textWatcher);
		((TextView) findViewById(ViewIds.markTextEdit)).addTextChangedListener(averageTextWatcher);
		((TextView) findViewById(ViewIds.weightingTextEdit)).addTextChangedListener(textWatcher);
    	AutoCompleteTextView roomField = (AutoCompleteTextView) findViewById(ViewIds.room);
	    roomField.addTextChangedListener(textWatcher);
		((TextView) findViewById(ViewIds.textTextEdit)).addTextChangedListener(textWatcher);
	
	    ExamAutoCompleteAdapter roomAdapter = new ExamAutoCompleteAdapter(
	    		this,
	    		this,
	    		new String[] { "room" },
	    		new int[] { android.R.id.text1 });
	    roomField.setAdapter(roomAdapter);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedState) {
		// The four keys written here are the ones onCreate reads back.
		super.onSaveInstanceState(savedState);
		savedState.putString("examuuid", examUuid);
		savedState.putBoolean("hasbeenmodified", modified);
		savedState.putBoolean("isnew", isNew);
		savedState.putInt("date", date);
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
		// A session with no edits never touches the database.
		if (modified) {
			Exam exam = TimetableActivity.getDatabase(this).getExam(examUuid);
			// If the row no longer exists, nothing is written and nothing is broadcast.
			if (exam != null) {

				exam.name = ((TextView) findViewById(ViewIds.nameTextEdit)).getText().toString();
				exam.dateTime = ((DateTimePick) findViewById(ViewIds.dateTimePick)).getDateTime();
				exam.room = ((AutoCompleteTextView) findViewById(ViewIds.room)).getText().toString();
				exam.text = ((TextView) findViewById(ViewIds.textTextEdit)).getText().toString();
				// If the text cannot be parsed, for example an empty field, Float.valueOf throws
				// and the stored mark is kept.
				try {
					exam.mark = Float.valueOf(((TextView) findViewById(ViewIds.markTextEdit)).getText().toString());
				}
				catch (NumberFormatException e) {}
				try {
					exam.weight = Float.valueOf(((TextView) findViewById(ViewIds.weightingTextEdit)).getText().toString());
				}
				catch (NumberFormatException e) {}
				exam.includeInAverage = ((CheckBox) findViewById(ViewIds.includeInAverageCheckBox)).isChecked();
				
				TimetableActivity.getDatabase(this).updateExam(exam);
				sendBroadcast(new Intent("de.belvaria.MyClassSchedule.EXAM_MODIFIED"));
			}
		}
	}
	
	@Override
	public void finish() {
		if (modified) {
			// Tells the caller that data changed; without modified no result is set here.
			setResult(Activity.RESULT_FIRST_USER);
			if (isNew) {
				Toast.makeText(this, getResources().getString(StringResourceIds.exam_created), Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText(this, getResources().getString(StringResourceIds.exam_saved), Toast.LENGTH_SHORT).show();
			}
		}
		else {
			// A created but untouched exam is removed, so opening the form and leaving at once
			// adds nothing.
			if (isNew) TimetableActivity.getDatabase(this).deleteExam(examUuid);
		}
		super.finish();
	}
	
	/**
	 * examUuid is assigned before refreshDetails runs because that method reads it. Mark and
	 * weight are shown as float strings, e.g. 2.0f becomes "2.0".
	 */
	private void loadExam(String uuid) {
		this.examUuid = uuid;
		Exam exam = TimetableActivity.getDatabase(this).getExam(uuid);
		refreshDetails();
		((TextView) findViewById(ViewIds.nameTextEdit)).setText(exam.name);
		((DateTimePick) findViewById(ViewIds.dateTimePick)).setDateTime(exam.dateTime);
		((AutoCompleteTextView) findViewById(ViewIds.room)).setText(exam.room);
		((TextView) findViewById(ViewIds.textTextEdit)).setText(exam.text);
		((TextView) findViewById(ViewIds.markTextEdit)).setText(exam.mark + "");
		((TextView) findViewById(ViewIds.weightingTextEdit)).setText(exam.weight + "");
		((CheckBox) findViewById(ViewIds.includeInAverageCheckBox)).setChecked(exam.includeInAverage);
	}
	
	// Marks the exam as changed, so onPause writes it
	void saveExam() {
		modified = true;
	}
	
	/**
	 * Static, so it can be called with any Context; like onPause it broadcasts EXAM_MODIFIED so
	 * other screens can reload.
	 */
	public static void deleteExam(Context context, String examUuid) {
		TimetableActivity.getDatabase(context).deleteExam(examUuid);
		context.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.EXAM_MODIFIED"));
	}
	
	public final void deleteCurrent() {
		deleteExam(this, examUuid);
		setResult(Activity.RESULT_FIRST_USER);
		// Both flags are cleared so the finish below shows no toast and makes no second delete;
		// the result is set explicitly because finish sets it only when modified.
		modified = false;
		isNew = false; // deleted anyway
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(MenuIds.item_edit_menu, menu);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Same theme check as in onCreate; the dark theme swaps in matching menu icons.
		int selectedTheme = Integer.valueOf(prefs.getString("themePreference", "0"));
		// special case for dark theme
		if (selectedTheme == 1) {
			menu.findItem(ViewIds.deleteButton).setIcon(R.drawable.ic_menu_delete_dark);
			menu.findItem(ViewIds.saveButton).setIcon(R.drawable.ic_menu_save_dark);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) { // back button as up button
			finish();
		}
		else if (item.getItemId() == ViewIds.saveButton) {
			// Saving only finishes the screen; the actual write happens in onPause, which the
			// platform runs as the activity goes away.
			finish();
		}
		else if (item.getItemId() == ViewIds.deleteButton) {
			// confirmation dialog and listeners
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so the dialog closes only through one of its two buttons.
			builder.setMessage(StringResourceIds.dialog_delete_confirmation)
					.setCancelable(false)
					.setPositiveButton(getString(StringResourceIds.dialog_yes), new ExamDialogConfirmListener(this))
					.setNegativeButton(getString(StringResourceIds.dialog_no), new ExamDialogCancelListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
		else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	/**
	 * Binds the notification manager to this exam and its course under index 0, applies the
	 * default offset for that index, and attaches the manager to the date picker.
	 */
	private void refreshDetails() {
		Exam exam = TimetableActivity.getDatabase(this).getExam(examUuid);
		NotificationManager notificationManager = (NotificationManager) findViewById(ViewIds.notificationManager);
		notificationManager.setItem(
				0,
				exam.uuid,
				exam.courseUuid);
		notificationManager.offset = TimetableActivity.getDatabase(this).getDefaultNotificationOffset(0);
		DateTimePick dateTimePick = (DateTimePick) findViewById(ViewIds.dateTimePick);
		dateTimePick.attachNotificationManager(notificationManager);
	}
	
}
