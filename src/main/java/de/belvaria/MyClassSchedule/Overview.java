/*
 * Builds a three-page overview of courses, teachers and holidays, shown both as action-bar tabs
 * and as a swipe pager. The theme is read from the default shared preferences before the activity
 * is created. The three fragments are then handed to the pager, and the tabs are added in the same
 * order, with an intent extra choosing the starting tab.
 */
package de.belvaria.MyClassSchedule;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

public class Overview extends SherlockFragmentActivity {

	private CourseOverviewFragment coursesPage;
	private TeacherListFragment teachersPage;
	private HolidayOverviewFragment holidaysPage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The theme is stored as a string: "1" picks the dark theme, while any other number,
		// including the default "0", keeps the normal theme.
		int theme = Integer.valueOf(prefs.getString("themePreference", "0"));
		if (theme == 1) {
			setTheme(R.style.ThemeDark);
		}
		// setTheme is called before super.onCreate and setContentView so that the chosen theme
		// applies to the inflated layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overview_general);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		coursesPage = new CourseOverviewFragment();
		teachersPage = new TeacherListFragment();
		holidaysPage = new HolidayOverviewFragment();
		
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// The pages are passed as courses, teachers, holidays, the same order in which the tabs
		// are added below.
		pager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), coursesPage, teachersPage, holidaysPage));
		pager.setOnPageChangeListener(new OverviewPageChangeListener(this));
		
		boolean showHoliday = false;
		boolean showTeacher = false;
		boolean showCourse = true;
		
		// A requested tab tag deselects the course tab, whatever tag it is
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String tabTag = extras.getString("tabtag");
			if (tabTag != null) {
				showCourse = false;
				// An unrecognised tag leaves all three flags false, so no tab is added as
				// selected.
				showTeacher = tabTag.equals("teacheroverview");
				showHoliday = tabTag.equals("holidayoverview");
			}
		}
		actionBar.addTab(actionBar.newTab()
	 			.setText(R.string.course_overview)
	 			.setTag("courseoverview")
	 			.setTabListener(new OverviewTabListener(this)), showCourse);
	 	actionBar.addTab(actionBar.newTab()
	 			.setText(R.string.teachers)
	 			.setTag("teacheroverview")
	 			.setTabListener(new OverviewTabListener(this)), showTeacher);
	 	actionBar.addTab(actionBar.newTab()
	 			.setText(R.string.holidays)
	 			.setTag("holidayoverview")
	 			.setTabListener(new OverviewTabListener(this)), showHoliday);
	}
	
}
