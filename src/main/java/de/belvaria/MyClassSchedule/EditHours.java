/*
 * Lets the user create or edit one timetable lesson and saves it to the app database when the
 * activity pauses. onCreate either reloads a lesson after recreation, opens the lesson named in
 * the intent, or creates a database row at once and fills the form with defaults. The pickers and
 * text watchers only set hasBeenModified, and onPause then copies every form value into the stored
 * lesson. For a positive exitMode, onPause also splits the series around `date`. finish() removes
 * a freshly created row that was never modified, and the menu, Up and Back actions all pass
 * through validateInput first.
 */
package de.belvaria.MyClassSchedule;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.Calendar;
import java.util.TimeZone;

public class EditHours extends SherlockActivity {

	/**
	 * Picker state for the form. onCreate or loadLesson fills it, and onPause reads it back into
	 * the lesson, so it must be set before the activity can pause.
	 */
	TimeLabel fromTime;
	TimeLabel toTime;
	TimestampDisplay fromDate;
	TimestampDisplay toDate;
	Weekdays weekday;
	LessonFrequency frequency;

	/**
	 * Set by the listeners through saveHours(). It gates both validation and saving, and it
	 * decides whether finish() reports a save or deletes a new row.
	 */
	boolean hasBeenModified;

	/**
	 * Database id of the lesson on screen. A value above zero after restoring state means the row
	 * already exists and is reloaded instead of reading the intent again.
	 */
	long lessonId;

	/**
	 * Last known spinner position. loadLesson keeps it in step with the stored lesson type.
	 */
	int lessonType = 0;

	/**
	 * Day chosen by the caller, in seconds, as read from the intent's "date" extra. With a
	 * positive exitMode it marks the split point of the series.
	 */
	private int date;

	private boolean isNew;
	/**
	 * 0 edits the whole series. Above 0, onPause first saves a copy that ends the day before
	 * `date`. At 2 it also saves a copy that starts the day after, and loadLesson shows frequency
	 * 0.
	 */
	private int exitMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		//Set the theme to "Dark" if the user has chosen such in the preferences
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);	
		// The theme must be set before super.onCreate and setContentView, or the views are
		// inflated with the default theme. A preference value of 1 selects the dark theme.
		if(Integer.valueOf(sharedPrefs.getString("themePreference", "0"))==1) setTheme(Styles.ThemeDark);
		
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.hour_edit);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Spinner lessonType = (Spinner)findViewById(ViewIds.lessonType);
		lessonType.setAdapter(new LessonTypeAdapter(this));

		// Restores the fields written in onSaveInstanceState, so recreation does not reread the
		// intent or create a second row.
		if(savedInstanceState != null){
			lessonId = savedInstanceState.getLong("hourid");
			hasBeenModified = savedInstanceState.getBoolean("hasbeenmodified");
			isNew = savedInstanceState.getBoolean("isnew");
			exitMode = savedInstanceState.getInt("exitmode");
			date = savedInstanceState.getInt("date");
		}

		if(lessonId > 0){
			//coming back from orientation change

			loadLesson(lessonId);
		}else{
			Bundle extras = getIntent().getExtras();

			if(extras!=null){
				exitMode = extras.getInt("exitmode");
				date = extras.getInt("date");
				String action = extras.getString("action");
				if(action != null){
					if(action.equals("create")){
						String courseUuid = extras.getString("courseuuid");

						Course course = TimetableActivity.getDatabase(this).getCourse(courseUuid);

						// The row is created before the user edits anything. If finish() runs with
						// hasBeenModified still false, it deletes the row again through isNew.
						lessonId = TimetableActivity.getDatabase(this).createLesson(course.uuid);
						Lesson lesson = TimetableActivity.getDatabase(this).getLesson(lessonId);

						String teacherUuid = TimetableActivity.getDatabase(this).getTeacherUuidOfCourse(course.uuid);

						Teacher teacher = null;
						if(teacherUuid!=null){
							teacher = TimetableActivity.getDatabase(this).getTeacher(teacherUuid);
						}

						if(teacher!=null){
							AutoCompleteTextView teacherTextView = (AutoCompleteTextView)findViewById(ViewIds.teacher);
							teacherTextView.setText(teacher.name);
						}

						// The end time is the default start plus the stored lesson duration, both
						// in minutes. For example, a start of 480 and a duration of 45 give an end
						// of 525.
						int fromTimeMinutes = TimetableActivity.getDatabase(this).getDefaultStartTime((int)lessonId);
						Button fromTimeButton = (Button)findViewById(ViewIds.fromTime);
						fromTime = new TimeLabel(this,fromTimeMinutes);
						fromTimeButton.setText(fromTime.toString());

						int toTimeMinutes = fromTimeMinutes + TimetableActivity.getDatabase(this).getLessonDuration();
						Button toTimeButton = (Button)findViewById(ViewIds.toTime);
						toTime = new TimeLabel(this,toTimeMinutes);
						toTimeButton.setText(toTime.toString());

						Button weekdayButton = (Button)findViewById(ViewIds.weekday);
						weekday = new Weekdays(lesson,this);
						weekdayButton.setText(StringResourceIds.pick_weekday);

						Calendar calendar = Calendar.getInstance();

						Button fromDateButton = (Button)findViewById(ViewIds.fromDate);
						int weekdayindx = TimetableActivity.getFirstDayOfWeek(this,calendar);

						// Steps back one day at a time until the calendar reaches the configured
						// first day of the week, so a new lesson starts at the beginning of the
						// current week.
						while(calendar.get(Calendar.DAY_OF_WEEK)!=weekdayindx){
							calendar.add(Calendar.DAY_OF_MONTH, -1);
						}

						// The time fields are zeroed under GMT, so the start date is stored as
						// seconds at midnight GMT, the form that showDatePicker and onPause use.
						calendar.setTimeZone(TimeZone.getTimeZone("GMT"));

						calendar.set(Calendar.HOUR_OF_DAY, 0);
						calendar.set(Calendar.MINUTE, 0);
						calendar.set(Calendar.SECOND, 0);
						calendar.set(Calendar.MILLISECOND, 0);
						fromDate = new TimestampDisplay(this, calendar.getTimeInMillis()/1000L);
						fromDateButton.setText(fromDate.toString());

						Button toDateButton = (Button)findViewById(ViewIds.toDate);
						// A timestamp of 0 means the lesson has no end date. validateInput only
						// compares end and start when the end is above 0.
						toDate = new TimestampDisplay(this, 0L);
						toDateButton.setText(toDate.toString());

						Button frequencyButton = (Button)findViewById(ViewIds.frequency);
						frequency = new LessonFrequency(this, 1);
						frequencyButton.setText(frequency.toString());

						isNew = true;
					}else if(action.equals("edit")){
						loadLesson(extras.getLong("hourid"));
					}
				}
			}
		}


		// Suggestions and listeners are attached after either path, so they are also present after
		// a reload or an edit.
		AutoCompleteTextView room = (AutoCompleteTextView)findViewById(ViewIds.room);
		LessonSuggestAdapter roomSuggestions = new LessonSuggestAdapter(this,this,new String[]{"room"},new int[]{android.R.id.text1});
		room.setAdapter(roomSuggestions);

		TeacherSuggestAdapter teacherSuggestions = new TeacherSuggestAdapter(this,this,new String[]{"name"},new int[]{android.R.id.text1});
		AutoCompleteTextView teacher = (AutoCompleteTextView)findViewById(ViewIds.teacher);
		teacher.setAdapter(teacherSuggestions);
		teacher.setOnItemClickListener(new HoursTeacherItemClickListener(this));

		HoursTextWatcher textWatcher = new HoursTextWatcher(this);

		room.addTextChangedListener(textWatcher);
		teacher.addTextChangedListener(textWatcher);


		ImageButton teacherEditButton = (ImageButton)findViewById(ViewIds.teacherEditButton);		
		teacherEditButton.setOnClickListener(new TeacherSelectClickListener(this));
		
		// The dark teacher icon is used only on API level 11 and later, and only when the dark
		// theme is chosen.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			if(Integer.valueOf(sharedPrefs.getString("themePreference", "0"))==1) {
				teacherEditButton.setImageResource(R.drawable.ic_teacher_dark);
			}
		}
		
		
		Button fromTimeButton = (Button)findViewById(ViewIds.fromTime);
		fromTimeButton.setOnClickListener(new StartTimeClickListener(this));
		Button toTimeButton = (Button)findViewById(ViewIds.toTime);
		toTimeButton.setOnClickListener(new EndTimeClickListener(this));

		Button weekdayButton = (Button)findViewById(ViewIds.weekday);
		weekdayButton.setOnClickListener(new WeekdayPickerClickListener(this));

		Button fromDateButton = (Button)findViewById(ViewIds.fromDate);
		fromDateButton.setOnClickListener(new ShowDatePickerClickListener(this));
		
		Button toDateButton = (Button)findViewById(ViewIds.toDate);
		toDateButton.setOnClickListener(new GuessDateClickListener(this));
		
		Button frequencyButton = (Button)findViewById(ViewIds.frequency);
		frequencyButton.setOnClickListener(new FrequencyPickerClickListener(this));

		lessonType.setOnItemSelectedListener(new HoursItemSelectedListener(this));
	}

	// Shows a time picker for the given time and updates the button when a time is set
	static void showTimePicker(EditHours activity, TimeLabel time, boolean isFromTime, Button button){
		HoursTimeSetListener listener = new HoursTimeSetListener(activity, time, isFromTime, button);
		new HoursTimePickerDialog(activity, activity, listener, Lesson.minutesToHours(time.time), Lesson.minuteOfHour(time.time), DateFormat.is24HourFormat(activity), time, isFromTime).show();
	}

	// Shows a date picker for the given date (stored in seconds, GMT) and updates the button when a date is set
	static DatePickerDialog showDatePicker(EditHours activity, TimestampDisplay date, Button button){
		HoursDateSetListener listener = new HoursDateSetListener(activity, date, button);
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// The stored timestamp is in seconds and the Calendar needs milliseconds. Reading the
		// fields in GMT shows the same day that was saved as midnight GMT.
		calendar.setTimeInMillis(date.timestamp*1000L);
		DatePickerDialog dialog = new DatePickerDialog(activity, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
		return dialog;
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putLong("hourid", lessonId);
		outState.putBoolean("hasbeenmodified", hasBeenModified);
		outState.putBoolean("isnew", isNew);
		outState.putInt("exitmode", exitMode);
		outState.putInt("date", date);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Nothing is written unless a listener marked the form as changed, so merely opening and
		// leaving an existing lesson leaves its row untouched.
		if(hasBeenModified){
			Lesson lesson = TimetableActivity.getDatabase(this).getLesson(lessonId);

			if(lesson != null){

				Lesson firstLesson = null;
				// Both copies are read from the database before the form values are applied to
				// `lesson`.
				if(exitMode>0){
					firstLesson = TimetableActivity.getDatabase(this).getLesson(lessonId); 
				}
				Lesson secondLesson = null;
				if(exitMode==2){
					secondLesson = TimetableActivity.getDatabase(this).getLesson(lessonId); 
				}
				// Every form field is copied back on each pause, not just the ones that changed.
				lesson.room = ((AutoCompleteTextView)findViewById(ViewIds.room)).getText().toString();
				lesson.fromTime = fromTime.time;
				lesson.toTime = toTime.time;

				lesson.startDate = fromDate.timestamp;
				lesson.frequency = frequency.frequencyIndex;

				lesson.endDate = toDate.timestamp;
				lesson.monday = weekday.lesson.monday;
				lesson.tuesday = weekday.lesson.tuesday;
				lesson.wednesday = weekday.lesson.wednesday;
				lesson.thursday = weekday.lesson.thursday;
				lesson.friday = weekday.lesson.friday;
				lesson.saturday = weekday.lesson.saturday;
				lesson.sunday = weekday.lesson.sunday;

				Spinner lessonTypeSpinner = (Spinner)findViewById(ViewIds.lessonType);
				lesson.lessonType = lessonTypeSpinner.getSelectedItemPosition();

				AutoCompleteTextView teacherTextView = (AutoCompleteTextView)findViewById(ViewIds.teacher);
				String newTeacher = teacherTextView.getText().toString();				

				// The teacher is looked up again only when none is set, the stored one was deleted
				// or the typed name differs from the stored teacher's name.
				if(lesson.teacherUuid == null || TimetableActivity.getDatabase(this).getTeacher(lesson.teacherUuid) == null || !TimetableActivity.getDatabase(this).getTeacher(lesson.teacherUuid).name.equals(newTeacher)){

					lesson.teacherUuid = null;
					
					SimpleCursorAdapter teacherSuggestionListAdapter = (SimpleCursorAdapter)teacherTextView.getAdapter();

					Cursor cursor = teacherSuggestionListAdapter.getCursor();		


					// Order of preference: the first suggestion when it bears the typed name, then
					// an exact name match, then a new teacher. An empty name leaves teacherUuid
					// null.
					if(cursor!=null && cursor.moveToFirst() && newTeacher.equals(cursor.getString(cursor.getColumnIndexOrThrow("name")))){					
						lesson.teacherUuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"));
					}else{
						Teacher teacher = TimetableActivity.getDatabase(this).getTeacherByName(newTeacher);
						if(teacher!=null){
							lesson.teacherUuid = teacher.uuid;
						}
					}


					if(lesson.teacherUuid==null && newTeacher.length()>0){
						long id = TimetableActivity.getDatabase(this).createTeacher();
						Teacher teacher = TimetableActivity.getDatabase(this).getTeacher(id);
						lesson.teacherUuid = teacher.uuid;
						teacher.name = newTeacher;
						TimetableActivity.getDatabase(this).updateTeacher(teacher);
					}
				}

				if(exitMode>0){
					Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));			
					// The split day is truncated to midnight GMT and moved back one day. If `date`
					// falls on day D, the first copy ends at 00:00 GMT of D-1.
					calendar.setTimeInMillis(date*1000L);

					calendar.set(Calendar.HOUR_OF_DAY, 0);
					calendar.set(Calendar.MINUTE, 0);
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);

					calendar.add(Calendar.DAY_OF_YEAR, -1);

					firstLesson.endDate = calendar.getTimeInMillis()/1000L;

					// Each copy gets a new row id before it is saved, so it is stored as a
					// separate lesson of the same course instead of overwriting the edited one.
					firstLesson.id = TimetableActivity.getDatabase(this).createLesson(lesson.courseUuid);
					TimetableActivity.getDatabase(this).saveLesson(firstLesson);
				}

				if(exitMode==2){
					Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));			
					calendar.setTimeInMillis(date*1000L);

					calendar.set(Calendar.HOUR_OF_DAY, 0);
					calendar.set(Calendar.MINUTE, 0);
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					// Moving forward one day means the second copy starts at 00:00 GMT of D+1. Day
					// D is then left to the edited lesson alone.
					calendar.add(Calendar.DAY_OF_YEAR, 1);

					secondLesson.startDate = calendar.getTimeInMillis()/1000L;
					secondLesson.id = TimetableActivity.getDatabase(this).createLesson(lesson.courseUuid);
					TimetableActivity.getDatabase(this).saveLesson(secondLesson);
				}

				TimetableActivity.getDatabase(this).saveLesson(lesson);
				// The series is split once; a later pause saves the edited lesson alone.
				exitMode = 0;

				// Tells listening screens that lesson data has changed, so they can reload it.
				sendBroadcast(new Intent("de.belvaria.MyClassSchedule.LESSON_MODIFIED"));
			}
		}
	}

	@Override
	public void finish(){
		// Result 1 tells the caller that data changed. The toast depends on whether the row was
		// created in this session.
		if(hasBeenModified){
			setResult(1);
			if(isNew){
				Toast.makeText(this, getResources().getString(StringResourceIds.lesson_created), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, getResources().getString(StringResourceIds.lesson_saved), Toast.LENGTH_SHORT).show();
			}
		}else if(isNew){
			// A row created in onCreate but never touched is removed, so canceling a new lesson
			// leaves no empty entry.
			TimetableActivity.getDatabase(this).deleteLesson(lessonId);
		}
		super.finish();
	}

	/**
	 * Fills the form and the picker fields from the stored lesson with this id, and records the id
	 * in lessonId.
	 */
	private void loadLesson(long id) { 
		lessonId = id;

		Lesson lesson = TimetableActivity.getDatabase(this).getLesson(id);

		AutoCompleteTextView room = (AutoCompleteTextView)findViewById(ViewIds.room);
		room.setText(lesson.room);

		if(lesson.teacherUuid!=null){
			Teacher teacher = TimetableActivity.getDatabase(this).getTeacher(lesson.teacherUuid);
			if(teacher!=null){
				AutoCompleteTextView teacherTextView = (AutoCompleteTextView)findViewById(ViewIds.teacher);
				teacherTextView.setText(teacher.name);
			}
		}

		Button fromTimeButton = (Button)findViewById(ViewIds.fromTime);
		fromTime = new TimeLabel(this,lesson.fromTime);
		fromTimeButton.setText(fromTime.toString());

		Button toTimeButton = (Button)findViewById(ViewIds.toTime);
		toTime = new TimeLabel(this,lesson.toTime);
		toTimeButton.setText(toTime.toString());

		Button weekdayButton = (Button)findViewById(ViewIds.weekday);
		weekday = new Weekdays(lesson,this);
		weekdayButton.setText(weekday.toString());

		Button fromDateButton = (Button)findViewById(ViewIds.fromDate);
		// When splitting, the form starts at the truncated split day instead of the series start,
		// so that day's lesson is shown as beginning there.
		if(exitMode>0){
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));			
			calendar.setTimeInMillis(date*1000L);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);

			fromDate = new TimestampDisplay(this, calendar.getTimeInMillis()/1000L);
		}else{
			fromDate = new TimestampDisplay(this, lesson.startDate);
		}
		fromDateButton.setText(fromDate.toString());

		Button toDateButton = (Button)findViewById(ViewIds.toDate);
		toDate = new TimestampDisplay(this, lesson.endDate);
		toDateButton.setText(toDate.toString());

		Button frequencyButton = (Button)findViewById(ViewIds.frequency);
		
		if(exitMode==2){
			frequency = new LessonFrequency(this, 0);			
		}else{
			frequency = new LessonFrequency(this, lesson.frequency);
		}
		frequencyButton.setText(frequency.toString());

		Spinner lessonType = (Spinner)findViewById(ViewIds.lessonType);
		lessonType.setSelection(lesson.lessonType);
		this.lessonType = lesson.lessonType;
	}

	/**
	 * Returns true when no check fails. It checks nothing when the form is unchanged. Otherwise a
	 * weekday is required first, and only then is the end date compared. For example, a start of
	 * 1000 and an end of 500 fail, while an end of 0 passes. A failing button gets an error, focus
	 * and a shake animation.
	 */
	private boolean validateInput(){
		boolean valid=true;

		if(hasBeenModified){

			boolean weekdaySelected = weekday.lesson.monday || weekday.lesson.tuesday || weekday.lesson.wednesday || weekday.lesson.thursday || weekday.lesson.friday || weekday.lesson.saturday || weekday.lesson.sunday; 

			Button weekdayButton = (Button)findViewById(ViewIds.weekday);

			if(!weekdaySelected){
				weekdayButton.setError(getString(StringResourceIds.error_no_weekday_selected));
				weekdayButton.setFocusableInTouchMode(true);
				weekdayButton.requestFocus();
				weekdayButton.startAnimation(AnimationUtils.loadAnimation(this, AnimationIds.shake));
				valid = false;
				
			}else{
				// Clears an error left on the button by an earlier failed check.
				weekdayButton.setFocusableInTouchMode(false);
				weekdayButton.setError(null);


				boolean endDateBeforeStartDate = false;
				Button endDateButton = (Button)findViewById(ViewIds.toDate);
				
				if(toDate.timestamp>0 && toDate.timestamp < fromDate.timestamp) endDateBeforeStartDate = true;

				if(endDateBeforeStartDate){
					endDateButton.setError(getString(StringResourceIds.error_end_date_before_start_date));
					endDateButton.setFocusableInTouchMode(true);
					endDateButton.requestFocus();
					endDateButton.startAnimation(AnimationUtils.loadAnimation(this, AnimationIds.shake));
					valid = false;
					
				}else{
					endDateButton.setFocusableInTouchMode(false);
					endDateButton.setError(null);
				}
				
				
				
			}
		}
		
		return valid;
	}

	// Marks the form as changed, so onPause writes it
	void saveHours(){
		hasBeenModified = true;
	}

	/**
	 * Deletes the row and broadcasts the same change action as onPause, so lists refresh. This
	 * works from any Context.
	 */
	public static void deleteLesson(Context context, long id){
		TimetableActivity.getDatabase(context).deleteLesson(id);
		context.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.LESSON_MODIFIED"));
	}
	
	/**
	 * Maps a lesson type index to a background resource id. Types 1 through 5 each have a shape
	 * drawable. Any other value, for example 0, returns the transparent system color id.
	 */
	public static int lessonTypeColor(int lessonType){
		int colorId = android.R.color.transparent;

		switch(lessonType){
		case 1: colorId = R.drawable.shape_lecture; break;
		case 2: colorId = R.drawable.shape_seminar; break;
		case 3: colorId = R.drawable.shape_tutorial; break;
		case 4: colorId = R.drawable.shape_lab; break;
		case 5: colorId = R.drawable.shape_computer; break;
		}

		return colorId;
	}

	/**
	 * The flags are cleared before finish(), so finish() neither shows a save toast nor tries to
	 * delete the row a second time.
	 */
	public final void deleteAndFinish(){
		deleteLesson(this, lessonId);
		setResult(1);
		hasBeenModified = false;
		isNew=false;
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		// On result 1, the lesson is reloaded. If its stored teacher no longer resolves and the
		// result carries a positive "teacherid", that teacher is assigned and the lesson is saved
		// at once. The text field then shows the teacher's name, or is cleared.
		case 10:
			if(resultCode==1){
				Lesson lesson = TimetableActivity.getDatabase(this).getLesson(lessonId);

				Teacher teacher = TimetableActivity.getDatabase(this).getTeacher(lesson.teacherUuid);

				if(teacher == null && data!=null){
					long id = data.getLongExtra("teacherid", -1);

					if(id>0){
						teacher = TimetableActivity.getDatabase(this).getTeacher(id);
						lesson.teacherUuid = teacher.uuid;
						TimetableActivity.getDatabase(this).saveLesson(lesson);
					}
				}

				if(teacher != null) {
				
				AutoCompleteTextView teacherTextView = (AutoCompleteTextView)findViewById(ViewIds.teacher);
				teacherTextView.setText(teacher.name);
				}else{
					AutoCompleteTextView teacherTextView = (AutoCompleteTextView)findViewById(ViewIds.teacher);
					teacherTextView.setText("");
				}


			}
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(MenuIds.item_edit_menu, menu);
		
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		if(Integer.valueOf(sharedPrefs.getString("themePreference", "0"))==1) {
			MenuItem item = menu.findItem(ViewIds.deleteButton);
			item.setIcon(R.drawable.ic_menu_delete_dark);
			 item = menu.findItem(ViewIds.saveButton);
			item.setIcon(R.drawable.ic_menu_save_dark);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean retval = true;
		// Up and Save act the same way. Neither saves directly: finish() leads to onPause, which
		// writes the form when hasBeenModified is set.
		if(item.getItemId()==android.R.id.home){
			if(validateInput()) finish();
		}else if(item.getItemId()==ViewIds.saveButton){
			if(validateInput()) finish();
		}else if(item.getItemId()==ViewIds.deleteButton){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(StringResourceIds.dialog_delete_confirmation)
			.setCancelable(false)
			.setPositiveButton(getString(StringResourceIds.dialog_yes), new DeleteHoursClickListener(this))
			.setNegativeButton(getString(StringResourceIds.dialog_no), new CancelHoursClickListener(this));				
			AlertDialog alert = builder.create();
			alert.show();
		}else{

			retval = super.onOptionsItemSelected(item);
		}

		return retval;
	}  

	@Override
	public void onBackPressed(){
		// Back leaves only when validation passes. Otherwise the failing button is flagged and the
		// screen stays.
		if(validateInput()) super.onBackPressed();
	}


}
