/*
 * Handles picks from the action bar's navigation list. Each pick first resets the list to its
 * first entry. Item 2 then opens a date picker seeded from the page the view pager shows. Item 3
 * jumps the activity to today at midnight.
 */
package de.belvaria.MyClassSchedule;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.os.Build;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.OnNavigationListener;

import java.util.Calendar;

final class NavigationListener implements OnNavigationListener {
	
	private final ActionBar actionBar;
	final TimetableActivity activity;

	NavigationListener(TimetableActivity activity, ActionBar actionBar) {
		this.activity = activity;
		this.actionBar = actionBar;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public final boolean onNavigationItemSelected(int location, long id) {
		// Re-selecting entry 0 at once keeps the list showing its first entry, so every pick acts
		// as a one-shot command.
		actionBar.setSelectedNavigationItem(0);
		if (location == 1) {
			// Nothing to do for this item

		} else if (location == 2) {
			// Open date picking dialog
			ViewPager viewPager = ((ViewPager) activity.
					findViewById(ViewIds.viewPager));
			DatePickCallback datePicker =
					new DatePickCallback(this);
			DayPagerAdapter adapter = (DayPagerAdapter)
					viewPager.getAdapter();
			DayView dayView = adapter.getEntryAt(
					viewPager.getCurrentItem()).item;
			
			Calendar date = null;
			// A week page seeds the picker with its week start rather than a single day, so the
			// dialog opens on the week's first day.
			if (dayView instanceof WeekPageView) {
				date = ((WeekPageView) dayView).weekStart;
			} else {
				date = dayView.date;
			}
			
			DatePickerDialog dpd = new DatePickerDialog(activity,
					datePicker,
					date.get(Calendar.YEAR),
					date.get(Calendar.MONTH),
					date.get(Calendar.DAY_OF_MONTH));
			dpd.show();
		} else if (location == 3) {
			// Go to Today
			Calendar today = Calendar.getInstance();
			// Clearing all time fields turns the current instant into today's midnight before it
			// is handed to the activity.
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			today.set(Calendar.MILLISECOND, 0);
			activity.navigateToToday(today);
		}
		return true;
	}

}
