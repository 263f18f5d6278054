/*
 * On each page selection, hands the selected page's DayView to the fragment's navigation adapter
 * and has the spinner redraw; scroll callbacks do nothing.
 */
package de.belvaria.MyClassSchedule;

import android.support.v4.view.ViewPager;

/**
 * Listens for changes of the currently displayed page and synchronizes the items in the navigation spinner accordingly.
 */
final class TimetablePageChangeListener implements ViewPager.OnPageChangeListener {
	final TimetableFragment fragment;
	
	TimetablePageChangeListener(TimetableFragment timetableFragment) {
		fragment = timetableFragment;
	}

	@Override
	public final void onPageSelected(int position) {
		SelectionHolder entry = ((DayPagerAdapter) fragment.pager.getAdapter()).getEntryAt(position);
		// Without a stored entry for the position, the page is instantiated through the adapter
		// and the returned object cast to DayView.
		DayView selection = (entry != null ? entry.item : (DayView) fragment.pager.getAdapter().instantiateItem(fragment.pager, position));
		if (fragment.navigationAdapter != null) {
			fragment.navigationAdapter.selectedInfo = selection;
			fragment.navigationAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
