/*
 * Edits one holiday, stored as a Term, with the same lifecycle as the exam editor. onCreate
 * restores the id from saved state, or loads a holiday for "edit", or inserts one for "create". A
 * new holiday starts as today in GMT, from midnight to the last second of the day. The start and
 * end are held in two TimestampDisplay objects in seconds and are changed through date picker
 * dialogs. Up, save and back each run validateDates first, and any of them is refused while the
 * end lies before the start. onPause writes the holiday when it has been modified, and finish
 * deletes a new holiday that was never edited.
 */
package de.belvaria.MyClassSchedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.Calendar;
import java.util.TimeZone;

public class EditHoliday extends SherlockActivity {
	
	/**
	 * Zero means no holiday yet; onCreate tests for > 0 to decide whether to reload.
	 */
	private long holidayId;
	boolean modified;
	private boolean isNew;
	
	/**
	 * Package-visible and in seconds; both stay null until the create or load path builds them.
	 */
	TimestampDisplay fromDate;
	TimestampDisplay toDate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int selectedTheme = Integer.valueOf(prefs.getString("themePreference", "0"));
		if (selectedTheme == 1) setTheme(Styles.ThemeDark); // special case for dark theme
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.holiday_edit);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		if (savedInstanceState != null) {
			holidayId = savedInstanceState.getLong("holidayid");
			modified = savedInstanceState.getBoolean("hasbeenmodified");
			isNew = savedInstanceState.getBoolean("isnew");
		}
		
		// Because onPause runs before recreation and writes modified data, reloading from the
		// database here shows the latest edits.
		if (holidayId > 0) {
			loadHoliday(holidayId);
		}
		else {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				String action = extras.getString("action");
				if (action != null) {
					if (action.equals("create")) {
						holidayId = TimetableActivity.getDatabase(this).createHoliday();
						((TextView) findViewById(ViewIds.name)).requestFocus();

						// Today at midnight GMT; at 15:30 GMT, for example, the start becomes
						// 00:00:00.000 of that day.
						Calendar startDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
						startDate.set(Calendar.HOUR_OF_DAY, 0);
						startDate.set(Calendar.MINUTE, 0);
						startDate.set(Calendar.SECOND, 0);
						startDate.set(Calendar.MILLISECOND, 0);
						Button fromDateButton = (Button) findViewById(ViewIds.fromDate);
						// Timestamps are stored in seconds, so the milliseconds are divided by
						// 1000.
						fromDate = new TimestampDisplay(this, startDate.getTimeInMillis() / 1000);
						fromDateButton.setText(fromDate.toString());
						
						Calendar endDate = (Calendar) startDate.clone();
						endDate.add(Calendar.DAY_OF_YEAR, 1);
						// One day minus one millisecond gives 23:59:59.999, which the division
						// truncates to start + 86399 seconds.
						endDate.add(Calendar.MILLISECOND, -1);
						Button toDateButton = (Button) findViewById(ViewIds.toDate);
						toDate = new TimestampDisplay(this, endDate.getTimeInMillis() / 1000);
						toDateButton.setText(toDate.toString());
						
						isNew = true;
					}
					else if (action.equals("edit")) {
						long id = extras.getLong("holidayid");
						loadHoliday(id);
					}
				}
			}
		}
		
		((AutoCompleteTextView) findViewById(ViewIds.name)).addTextChangedListener(new HolidayTextWatcher(this));
		((Button) findViewById(ViewIds.fromDate)).setOnClickListener(new HolidayStartClickListener(this));
		((Button) findViewById(ViewIds.toDate)).setOnClickListener(new HolidayEndClickListener(this));
		((CheckBox) findViewById(ViewIds.shiftCheckBox)).setOnCheckedChangeListener(new HolidayCheckedChangeListener(this));
	}
	
	// opens a date picker (GMT) preset to the given date; the listener writes the picked date back
	static DatePickerDialog showDatePicker(EditHoliday holiday, TimestampDisplay date, boolean isStartDate, Button button) {
		// The listener receives the date object and its button, so it can update both once a date
		// is picked.
		HolidayDateSetListener listener = new HolidayDateSetListener(holiday, isStartDate, date, button);
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// Multiplying by 1000L keeps the product in long arithmetic.
		calendar.setTimeInMillis(date.timestamp * 1000L);
		DatePickerDialog dialog = new DatePickerDialog(
				holiday,
				listener,
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
		return dialog;
	}
	
	// marks the holiday as modified; onPause writes it
	final void saveHoliday() {
		modified = true;
	}
	
	/**
	 * Counts the whole weeks the range spans, for the shift label. For a Monday 00:00 to Sunday
	 * 23:59:59 thirteen days later, 1209599 + 1 = 1209600 seconds gives 2; the default single day
	 * gives 86400 / 604800 = 0.
	 */
	final void updateShiftLabel() {
		long deltaSeconds = toDate.timestamp + 1 - fromDate.timestamp; // + 1 to take last second into account
		// 604800 seconds per week; integer division drops any partial week.
		int deltaPeriods = (int) (deltaSeconds / (60 * 60 * 24 * 7));
		((CheckBox) findViewById(ViewIds.shiftCheckBox)).setText(
				String.format(
						getString(StringResourceIds.holiday_shift),
						deltaPeriods));
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedState) {
		super.onSaveInstanceState(savedState);
		savedState.putLong("holidayid", holidayId);
		savedState.putBoolean("hasbeenmodified", modified);
		savedState.putBoolean("isnew", isNew);
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
		if (modified) {
			// If the row no longer exists, nothing is written and nothing is broadcast.
			Term term = TimetableActivity.getDatabase(this).getHoliday(holidayId);
			if (term != null) {

				term.name = ((TextView) findViewById(ViewIds.name)).getText().toString();
				term.startDate = fromDate.timestamp;
				term.endDate = toDate.timestamp;
				term.shifted =((CheckBox)findViewById(ViewIds.shiftCheckBox)).isChecked();
				
				TimetableActivity.getDatabase(this).updateHoliday(term);
				sendBroadcast(new Intent("de.belvaria.MyClassSchedule.HOLIDAY_MODIFIED"));
			}
		}
	}
	
	@Override
	public void finish() {
		if (modified) {
			setResult(Activity.RESULT_FIRST_USER);
			if (isNew) {
				Toast.makeText(this, getResources().getString(StringResourceIds.holiday_created), Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText(this, getResources().getString(StringResourceIds.holiday_saved), Toast.LENGTH_SHORT).show();
			}
		}
		else {
			// A created but untouched holiday is removed so that no empty entry is left behind.
			if (isNew) TimetableActivity.getDatabase(this).deleteHoliday(holidayId);
		}
		super.finish();
	}
	
	/**
	 * Both date objects are built before updateShiftLabel, which reads both of them.
	 */
	private void loadHoliday(long id) {
		this.holidayId = id;
		Term term = TimetableActivity.getDatabase(this).getHoliday(id);
		((TextView) findViewById(ViewIds.name)).setText(term.name);
		
		Button fromDateButton = (Button) findViewById(ViewIds.fromDate);
		fromDate = new TimestampDisplay(this, term.startDate);
		fromDateButton.setText(fromDate.toString());
		
		Button toDateButton = (Button) findViewById(ViewIds.toDate);
		toDate = new TimestampDisplay(this, term.endDate);
		toDateButton.setText(toDate.toString());
		
		updateShiftLabel();
		((CheckBox)findViewById(ViewIds.shiftCheckBox)).setChecked(term.shifted);
	}

	/**
	 * An unmodified holiday always passes. Otherwise a positive end before the start fails, which
	 * shows an error on the end button, focuses it and shakes it; an end of 0 passes.
	 */
	private boolean validateDates() {
		if (!modified) {
			return true;
		}
		else {
			boolean result = true;
			Button toDateButton = (Button) findViewById(ViewIds.toDate);
			if (toDate.timestamp > 0 && toDate.timestamp < fromDate.timestamp) {
				toDateButton.setError(getString(StringResourceIds.error_end_date_before_start_date));
				// Buttons normally cannot take focus in touch mode, so this lets requestFocus
				// reach the button and show the error; the else branch turns it back off.
				toDateButton.setFocusableInTouchMode(true);
				toDateButton.requestFocus();
				Animation shake = AnimationUtils.loadAnimation(this, AnimationIds.shake);
				toDateButton.startAnimation(shake);
				result = false;
			}
			else {
				toDateButton.setFocusableInTouchMode(false);
				toDateButton.setError(null);
				result = true;
			}
			return result;
		}
	}

	/**
	 * Static, so it can be called with any Context; like onPause it broadcasts HOLIDAY_MODIFIED.
	 */
	public static void deleteHoliday(Context context, long holidayId) {
		TimetableActivity.getDatabase(context).deleteHoliday(holidayId);
		context.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.HOLIDAY_MODIFIED"));
	}
	
	public final void deleteCurrent() {
		deleteHoliday(this, holidayId);
		setResult(Activity.RESULT_FIRST_USER);
		// Both flags are cleared so the finish below shows no toast and makes no second delete.
		modified = false;
		isNew = false; // deleted anyway
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(MenuIds.item_edit_menu, menu);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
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
			// Invalid dates keep the screen open; the write itself happens later in onPause.
			if (validateDates()) finish();
		}
		else if (item.getItemId() == ViewIds.saveButton) {
			if (validateDates()) finish();
		}
		else if (item.getItemId() == ViewIds.deleteButton) {
			// confirmation dialog and listeners
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so the dialog closes only through one of its two buttons.
			builder.setMessage(StringResourceIds.dialog_delete_confirmation)
					.setCancelable(false)
					.setPositiveButton(getString(StringResourceIds.dialog_yes), new HolidayDialogConfirmListener(this))
					.setNegativeButton(getString(StringResourceIds.dialog_no), new HolidayDialogCancelListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
		else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// The hardware back key goes through the same check, so invalid dates cannot be left by
		// pressing back.
		if (validateDates()) super.onBackPressed();
	}
	
}
