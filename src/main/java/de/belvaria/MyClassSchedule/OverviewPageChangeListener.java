package de.belvaria.MyClassSchedule;

/**
 * Copies a position into the action bar's selected navigation item; OverviewTabListener maps the
 * other way.
 */
final class OverviewPageChangeListener extends android.support.v4.view.be
{
	final Overview overview;
	
	OverviewPageChangeListener(final Overview overview)
	{
		this.overview = overview;
	}
	
	@Override
	public final void a(final int position) 
	{
		this.overview.getSupportActionBar().setSelectedNavigationItem(position);
	}
}
