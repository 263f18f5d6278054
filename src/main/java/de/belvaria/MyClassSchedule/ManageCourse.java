/*
 * Shows a course editor and the course's task and exam lists as three ViewPager pages, switched by
 * action bar tabs. onCreate builds or recovers the fragments and picks the starting tab from the
 * "tabtag" extra. It then gives each fragment the course uuid and a date, taken from saved state
 * if present, otherwise from the intent's "action" and "date" extras. finish reads the editor
 * fragment's flags to toast, set a result or delete an untouched new course.
 * computeWeightedAverage is a static helper over the course's past exams.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.Calendar;
import java.util.TimeZone;

public class ManageCourse
	extends SherlockFragmentActivity {
	
	private CourseEditFragment    courseState;
	private TaskListFragment      tasksList;
	private ExamListFragment      examsList;
	
	private String courseUuid;
	private boolean hasBeenModified = false;
	private boolean isNew;
	private int date;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The theme must be set before super.onCreate and setContentView so the inflated views use
		// it; the preference is stored as a string and only 1 selects the dark theme.
		if (Integer.valueOf(prefs.getString("themePreference", "0")) == 1) { 
			setTheme(Styles.ThemeDark);
		}
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.course_settings_tablayout);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		// Fragments
		this.courseState = new CourseEditFragment();
		this.tasksList = new TaskListFragment();
		this.examsList = new ExamListFragment();
		// After recreation the pager re-attaches the fragments the FragmentManager restored and
		// never asks for the new ones, so those restored ones are the ones to work with.
		if (savedInstanceState != null) {
			// Each tag ends in the page position 0, 1 or 2, the order in which the fragments are
			// passed to the adapter below; a position with no tagged fragment keeps the fresh
			// instance.
			android.support.v4.app.Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.pager + ":0");
			if (f != null) this.courseState = (CourseEditFragment) f;
			f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.pager + ":1");
			if (f != null) this.tasksList = (TaskListFragment) f;
			f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.pager + ":2");
			if (f != null) this.examsList = (ExamListFragment) f;
		}
		
		ViewPager pager = (ViewPager) findViewById(ViewIds.pager);
		pager.setAdapter(new CoursePagerAdapter(getSupportFragmentManager(), 
				this.courseState, this.tasksList, this.examsList));
		pager.setOnPageChangeListener(new OverviewPageChangeListener(this));
		
		// Only a "tabtag" of "tasks" or "exams" selects those tabs; with no extras or no "tabtag"
		// the settings tab is selected, and any other value leaves all three flags false.
		boolean optionGeneral = false;
		boolean optionTasks = false;
		boolean optionExams = false;
		
		// Open tab requested by the intent
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String tab = extras.getString("tabtag");
			if (tab != null) {
				optionTasks = tab.equals("tasks");
				optionExams = tab.equals("exams");
			} else {
				optionGeneral = true;
			}
		} else {
			optionGeneral = true;
		}
		
		actionBar.addTab(actionBar.newTab()
				.setText(StringResourceIds.course_settings_tab)
				.setTag("settings")
				.setTabListener(new OverviewTabListener(this)),
				optionGeneral);
		actionBar.addTab(actionBar.newTab()
				.setText(StringResourceIds.tasks)
				.setTag("tasks")
				.setTabListener(new OverviewTabListener(this)),
				optionTasks);
		actionBar.addTab(actionBar.newTab()
				.setText(StringResourceIds.exams)
				.setTag("exams")
				.setTabListener(new OverviewTabListener(this)),
				optionExams);
		
		// Saved values are restored once the tabs exist, and the date goes to the list fragments,
		// which may be the restored instances.
		if (savedInstanceState != null) {
			// Restore state after destruction
			courseUuid = savedInstanceState.getString("courseuuid");
			hasBeenModified = savedInstanceState.getBoolean("hasbeenmodified");
			isNew = savedInstanceState.getBoolean("isnew");
			this.date = savedInstanceState.getInt("date");
			this.tasksList.setDate(this.date);
			this.examsList.setDate(this.date);
		} 

		// courseUuid is set here only when restored from saved state, so a recreated activity
		// keeps its course instead of running the "create" branch again and making a second one.
		if (courseUuid != null) {
			this.courseState.setCourseUuid(courseUuid);
			this.tasksList.setCourseUuid(courseUuid);
			this.examsList.setCourseUuid(courseUuid);
		} else if (extras != null) {
			String action = extras.getString("action");
			if (action != null) {
				if (action.equals("create")) {
					// Set data for new Course
					courseUuid = this.courseState.createCourse(this);
					// createCourse returns the new course's uuid, which the two list fragments
					// then receive.
					this.tasksList.setCourseUuid(courseUuid);
					this.examsList.setCourseUuid(courseUuid);
				} else if (action.equals("edit")) {
					// Set courseId for existing course
					courseUuid = extras.getString("courseuuid");
					this.courseState.setCourseUuid(courseUuid);
					this.tasksList.setCourseUuid(courseUuid);
					this.examsList.setCourseUuid(courseUuid);
				} 
		
			}
			// Set date for new Tasks/Exams
			this.date = extras.getInt("date");
			// The date is read whenever extras exist, even without an "action"; getInt gives 0
			// when "date" is absent.
			this.tasksList.setDate(this.date);
			this.examsList.setDate(this.date);
		}

	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("courseuuid", courseUuid);
		outState.putBoolean("hasbeenmodified", hasBeenModified);
		outState.putBoolean("isnew", isNew);
		outState.putInt("date", date);
	}


	@Override
	public void finish() {
		// Uses the fragment's hasBeenModified and isNew, not this activity's fields of the same
		// name (the fragment restored after a rotation, see onCreate).
		if (this.courseState.hasBeenModified) {
			// A modified course gets a "created" or "saved" toast, and RESULT_FIRST_USER tells the
			// caller something changed.
			if (this.courseState.isNew) {
				Toast.makeText(this, getResources().getString(StringResourceIds.course_created), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, getResources().getString(StringResourceIds.course_saved), Toast.LENGTH_SHORT).show();
			}
			// Signal that the course was modified
			setResult(RESULT_FIRST_USER);
		} else {
			if (this.courseState.isNew) {
				// Delete new course when no changes have been made
				TimetableActivity.getDatabase(this).deleteCourse(courseUuid);
			}
		}
		// setResult must run before super.finish for the result to reach the calling activity.
		super.finish();
	}
	

	/**
	 * Sums mark times weight over exams marked for the average and divides by the summed weights:
	 * marks 1 and 5 with weights 1 and 3 give (1 + 15) / 4 = 4. With no counted exams weightSum
	 * stays 0 and grade keeps its initial value.
	 */
	public static CourseGrades computeWeightedAverage(Context context, String courseUuid) {
		CourseGrades result = new CourseGrades();
		for (Exam exam : TimetableActivity.getDatabase(context).getExams(courseUuid)) {
			if (exam.includeInAverage) {
				// Skip exams that have not taken place yet
				if (exam.dateTime > 0) {
					// Reached only for a dateTime above 0, so undated exams always count; epoch
					// milliseconds are divided by 1000 to compare in seconds, and the GMT zone
					// does not change getTimeInMillis.
					Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
					if (exam.dateTime > now.getTimeInMillis() / 1000) {
						continue;
					}
				}
				result.points += exam.mark * exam.weight;
				result.weightSum += exam.weight;
			}
		}
		if (result.weightSum > 0) {
			result.grade = result.points / result.weightSum;
		}
		return result;
	}
	

}
