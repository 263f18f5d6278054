package de.belvaria.MyClassSchedule;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.Calendar;

/**
 * Base fragment showing timetable pages in a ViewPager and keeping the navigation spinner in sync.
 */
public abstract class TimetableFragment extends SherlockFragment {
	protected ViewPager pager;
	public NavigationAdapter navigationAdapter;
	DayPagerAdapter pagerAdapter;
	
	/**
	 * Stays -1 until FragmentWidthListener sees a laid-out width above zero, so adapters built
	 * before then get -1.
	 */
	int pageWidth = -1;
	private BroadcastReceiver modifiedReceiver;

	/**
	 * resumed is true only between onResume and onPause. Broadcasts outside that window set
	 * pendingRefresh, and onResume then reloads once.
	 */
	boolean resumed;
	boolean pendingRefresh;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The view's width is known only after layout, so this listener hands it to the adapter
		// then.
		getView().getViewTreeObserver().addOnGlobalLayoutListener(new FragmentWidthListener(this));
		pager.setOnPageChangeListener(new TimetablePageChangeListener(this));
		pager.setCurrentItem(50, false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter("de.belvaria.MyClassSchedule.LESSON_MODIFIED");
		filter.addAction("de.belvaria.MyClassSchedule.COURSE_MODIFIED");
		filter.addAction("de.belvaria.MyClassSchedule.HOLIDAY_MODIFIED");
		filter.addAction("de.belvaria.MyClassSchedule.EXAM_MODIFIED");
		filter.addAction("de.belvaria.MyClassSchedule.TASK_MODIFIED");
		filter.addAction("de.belvaria.MyClassSchedule.TEACHER_MODIFIED");
		modifiedReceiver = new ModifiedBroadcastReceiver(this);
		// Registered on the activity here and unregistered in onDestroy. The two must stay paired
		// or the receiver outlives the fragment.
		getActivity().registerReceiver(modifiedReceiver, filter);
	}	
	
	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		if (pendingRefresh) {
			pendingRefresh = false;
			reloadCurrentDate();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (modifiedReceiver != null) getActivity().unregisterReceiver(modifiedReceiver);
		modifiedReceiver = null;
	}
	
	/**
	 * Reloads the data displayed on the pages of the pager to reflect changes made in the data model.
	 */
	final void reloadCurrentDate() {
		// Rebuilds the pages through setDate around a copy of the current page's date (weekStart
		// for week pages), so prepareDate rewinds it to the current first weekday.
		// Does nothing when the entry or its date is null.
		SelectionHolder currentEntry = ((DayPagerAdapter)pager.getAdapter()).getEntryAt(pager.getCurrentItem());
		if (currentEntry != null){
			Calendar d;
			if(currentEntry.item instanceof WeekPageView) d = ((WeekPageView)currentEntry.item).weekStart;
			else d = currentEntry.item.date;
			
			if(d != null){
				setDate((Calendar) d.clone());
			}
		}
	}
	
	protected abstract DayPagerAdapter createPagerAdapter(Calendar day);
	
	protected abstract void prepareDate(Calendar date);
	
	public final void setDate(Calendar date) {
		// prepareDate runs before the adapter is created, so a subclass can adjust the date the
		// pages are built around.
		prepareDate(date);
		setPagerAdapter(createPagerAdapter(date));
	}
	
	protected final void setPagerAdapter(DayPagerAdapter adapter) {
		pagerAdapter = adapter;
		// The width is set before the pager gets the adapter, so pages are built with it. Before
		// layout it is still -1.
		pagerAdapter.setWidth(pageWidth);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(50, false);
		
		// Keeps the spinner title in step with the page the pager now shows.
		if (navigationAdapter != null) {
			SelectionHolder selection = ((DayPagerAdapter)pager.getAdapter()).getEntryAt(pager.getCurrentItem());
			navigationAdapter.selectedInfo = selection.item;
			navigationAdapter.notifyDataSetChanged();
		}
	}
}
