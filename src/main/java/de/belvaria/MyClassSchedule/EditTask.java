/*
 * Lets the user create or edit one homework task, saving its text and due time when the activity
 * pauses. A new task gets a database row at once, and its due time is moved to the course's next
 * lesson after now when the given date is not in the future. Text, notification and date-time
 * changes only mark the task as modified, and onPause writes it. finish() deletes a new task that
 * was never changed. setupNotification must run once taskUuid is known, because it reads that row.
 */
package de.belvaria.MyClassSchedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.Calendar;
import java.util.TimeZone;

public class EditTask extends SherlockActivity {

	boolean hasBeenModified;
	/**
	 * Due time in seconds. The create path reads it from the intent and may replace it with the
	 * next lesson's start.
	 */
	private long date;

	private String taskUuid;
	private boolean isNew;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		//Set the theme to "Dark" if the user has chosen such in the preferences
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);	
		
		// A theme must be chosen before super.onCreate inflates anything. A preference value of 1
		// selects the dark theme.
		if(Integer.valueOf(sharedPrefs.getString("themePreference", "0"))==1) setTheme(Styles.ThemeDark);
		
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.task_edit);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if(savedInstanceState != null){
			taskUuid = savedInstanceState.getString("taskuuid");
			hasBeenModified = savedInstanceState.getBoolean("hasbeenmodified");
			isNew = savedInstanceState.getBoolean("isnew");
			date = savedInstanceState.getLong("date");
		}

		// A non-null uuid restored from saved state means the row already exists, so it is loaded
		// instead of being created again.
		if(taskUuid != null){
			//coming back from orientation change		
			loadTask(taskUuid);
		}else{
			Bundle extras = getIntent().getExtras();

			if(extras!=null){
				date = extras.getInt("date");
				String action = extras.getString("action");

				if(action != null){
					if(action.equals("create")){
						String courseUuid = extras.getString("courseuuid");

						long courseId = TimetableActivity.getDatabase(this).getCourseId(courseUuid);

						// The row is created right away, and finish() deletes it if the user
						// changes nothing.
						taskUuid = TimetableActivity.getDatabase(this).createHomework(courseId).uuid;
						setupNotification();

						// current time shifted into local time (zone and daylight saving offset)
						Calendar now = Calendar.getInstance();

						// Both offsets are added to the UTC milliseconds. For example, at zone
						// offset +1 h and no daylight saving, localNow is UTC plus 3,600,000 ms,
						// which is compared with the GMT-based times below.
						long nowWithZoneOffset = now.getTimeInMillis() + now.get(Calendar.ZONE_OFFSET);
						long localNow = now.get(Calendar.DST_OFFSET) + nowWithZoneOffset;

						System.out.println("wtf "+date+" / "+localNow );


						if(date * 1000L<localNow){
							boolean breakitoff = false;

							Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

							// With a positive date, the search starts the day after it. With a
							// date of 0, it starts from the current time read in GMT.
							if(date>0){
								c.setTimeInMillis(date * 1000L);
								c.add(Calendar.DAY_OF_YEAR, 1);
							}

							c.set(Calendar.SECOND, 0);
							c.set(Calendar.MILLISECOND, 0);

							// Looks at most 28 days ahead. The search stops at the first course
							// lesson that starts later than now.
							for(int i=0;i<28 && !breakitoff;i++){
								for(Lesson lesson : TimetableActivity.getDatabase(this).getLessons(c, this)){
									if(lesson.courseUuid.equals(courseUuid)){
										c.set(Calendar.HOUR_OF_DAY, Lesson.minutesToHours(lesson.fromTime));
										c.set(Calendar.MINUTE, Lesson.minuteOfHour(lesson.fromTime));

										// The lesson's start minutes become hour and minute on the
										// search day. For example, 510 minutes gives 08:30. Only a
										// time after localNow replaces date.
										if(c.getTimeInMillis()>localNow) date = c.getTimeInMillis() / 1000L;

										if(date * 1000L>localNow){
											breakitoff = true;
											break;
										}
									} // end if
								} // end for

								c.add(Calendar.DAY_OF_YEAR, 1);
							} // end for
						}

						// A date of 0 leaves the picker and the notification alone. The default
						// notification is added only when the database enables it for item type 1.
						if(date > 0 ){
							DateTimePick dateTimePick = (DateTimePick)findViewById(ViewIds.dateTimePick);
							dateTimePick.setDateTime(date);

							if(date > 0 && TimetableActivity.getDatabase(this).isDefaultNotificationEnabled(1) ){
								NotificationManager nm = (NotificationManager)findViewById(ViewIds.notificationManager);
								nm.addNotification();
							}

						}

						isNew = true;

					}else if(action.equals("edit")){
						System.out.println("wtftask "+extras.getString("taskuuid"));
						System.out.println("wtftask3 "+extras.keySet());
						loadTask(extras.getString("taskuuid"));
					}
				}
			}		
		}

		// Listeners are attached after both paths. Their callbacks mark the task as modified,
		// which lets onPause save it.
		TextView textEdit = (TextView)findViewById(ViewIds.textTextEdit);
		TextWatcher tw = new TaskTextWatcher(this);
		textEdit.addTextChangedListener(tw);

		NotificationManager nm = (NotificationManager)findViewById(ViewIds.notificationManager);		
		nm.setOnNotificationChangeListener(new TaskRefreshListener(this));

		DateTimePick dateTimePick = (DateTimePick)findViewById(ViewIds.dateTimePick);
		dateTimePick.setOnDateTimeChangeListener(new TaskDateTimeChangeListener(this, nm));
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putString("taskuuid", taskUuid);
		outState.putBoolean("hasbeenmodified", hasBeenModified);
		outState.putBoolean("isnew", isNew);
		outState.putLong("date", date);
	}

	@Override
	public void onPause() {	
		super.onPause();

		// Writes only the text and the picker's date-time. The notification list is handled by the
		// NotificationManager view itself.
		if(hasBeenModified){
			Homework homework = TimetableActivity.getDatabase(this).getHomework(taskUuid);

			if(homework!=null){

				TextView textEdit = (TextView)findViewById(ViewIds.textTextEdit);
				DateTimePick dateTimePick = (DateTimePick)findViewById(ViewIds.dateTimePick);

				homework.text = textEdit.getText().toString();
				homework.dateTime = dateTimePick.getDateTime();

				TimetableActivity.getDatabase(this).saveHomework(homework);

				sendBroadcast(new Intent("de.belvaria.MyClassSchedule.TASK_MODIFIED"));
			}
		}
	}

	@Override
	public void finish(){
		if(hasBeenModified){
			setResult(1);
			if(isNew){
				Toast.makeText(this, getResources().getString(StringResourceIds.task_created), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, getResources().getString(StringResourceIds.task_saved), Toast.LENGTH_SHORT).show();
			}
		}else if(isNew){
			TimetableActivity.getDatabase(this).deleteHomework(taskUuid);
		}

		super.finish();
	}


	/**
	 * Records the uuid before setupNotification, which looks up the homework by taskUuid.
	 */
	private void loadTask(String uuid){
		taskUuid = uuid;

		Homework homework = TimetableActivity.getDatabase(this).getHomework(uuid);

		setupNotification();

		DateTimePick dateTimePick = (DateTimePick)findViewById(ViewIds.dateTimePick);
		dateTimePick.setDateTime(homework.dateTime);

		TextView textEdit = (TextView)findViewById(ViewIds.textTextEdit);
		textEdit.setText(homework.text);
	}



	public static void deleteTask(Context context,  String taskUuid){
		TimetableActivity.getDatabase(context).deleteHomework(taskUuid);
		context.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.TASK_MODIFIED"));		
	}

	/**
	 * The flags are cleared so that finish() neither reports a save nor deletes the row again.
	 */
	public final void deleteAndFinish(){
		deleteTask(this, taskUuid);
		setResult(1);
		hasBeenModified = false;
		isNew=false;
		finish();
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
		// Unlike the lesson editor, Up and Save finish without any validation, and onPause does
		// the saving.
		if(item.getItemId()==android.R.id.home){		

			finish();

		}else if(item.getItemId()==ViewIds.saveButton){

			finish();

		}else if(item.getItemId()==ViewIds.deleteButton){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(StringResourceIds.dialog_delete_confirmation)
			.setCancelable(false)
			.setPositiveButton(getString(StringResourceIds.dialog_yes), new TaskDeleteConfirmListener(this))
			.setNegativeButton(getString(StringResourceIds.dialog_no), new TaskCancelClickListener(this));				
			AlertDialog alert = builder.create();
			alert.show();
		}else{

			retval = super.onOptionsItemSelected(item);
		}

		return retval;
	}  

	/**
	 * Binds the notification view to this homework with the default offset for type 1. It then
	 * attaches that view to the date picker, so the picker can reach the notifications.
	 */
	private void setupNotification(){
		Homework homework = TimetableActivity.getDatabase(this).getHomework(taskUuid);
		NotificationManager nm = (NotificationManager)findViewById(ViewIds.notificationManager);

		nm.setItem(1, homework.uuid, homework.courseUuid);
		nm.offset = TimetableActivity.getDatabase(this).getDefaultNotificationOffset(1);

		DateTimePick dateTimePick = (DateTimePick)findViewById(ViewIds.dateTimePick);
		dateTimePick.attachNotificationManager(nm);
	}

	/** Marks the task as modified; onPause then writes it. */
	final void updatePreview(){
		hasBeenModified = true;
	}
}
