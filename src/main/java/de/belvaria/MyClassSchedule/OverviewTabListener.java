/*
 * Ties action bar tabs to the activity's ViewPager: selecting a tab moves the pager to the page at
 * the tab's index, while unselecting or reselecting does nothing. OverviewPageChangeListener
 * performs the reverse mapping, from page to tab.
 */
package de.belvaria.MyClassSchedule;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.SherlockFragmentActivity;

final class OverviewTabListener implements ActionBar.TabListener
{
	final SherlockFragmentActivity overview;
	
	OverviewTabListener(final SherlockFragmentActivity overview)
	{
		this.overview = overview;
	}
	
	@Override
	public final void onTabSelected(final Tab tab, final FragmentTransaction ft) 
	{
		((ViewPager)this.overview.findViewById(ViewIds.pager)).setCurrentItem(tab.getPosition());
	}

	@Override
	public final void onTabUnselected(final Tab tab, final FragmentTransaction ft) 
	{
		// nothing to do
	}

	@Override
	public final void onTabReselected(final Tab tab, final FragmentTransaction ft) 
	{
		// nothing to do		
	}	
}
