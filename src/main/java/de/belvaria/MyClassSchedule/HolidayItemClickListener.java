/*
 * Routes a list click to the owning holiday overview: a clicked view tagged with a Term opens that
 * holiday, and a view with no tag starts adding a new one.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.AdapterView;

final class HolidayItemClickListener implements AdapterView.OnItemClickListener
{
	final HolidayOverviewFragment owner;
	
	HolidayItemClickListener(final HolidayOverviewFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) 
	{
		final Term holiday = (Term) view.getTag();
		if (holiday != null)
		{
			this.owner.openHoliday(holiday);
		}
		else
		{
			this.owner.addHoliday();
		}
	}	
}
