/*
 * Keeps the action bar navigation in step with a pager: when a page is selected, the navigation
 * item at the same index is selected.
 */
package de.belvaria.MyClassSchedule;

final class OverviewPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener
{
	final com.actionbarsherlock.app.SherlockFragmentActivity overview;
	
	OverviewPageChangeListener(final com.actionbarsherlock.app.SherlockFragmentActivity overview)
	{
		this.overview = overview;
	}
	
	@Override
	public final void onPageSelected(final int position) 
	{
		this.overview.getSupportActionBar().setSelectedNavigationItem(position);
	}
}
