package de.belvaria.MyClassSchedule;

import android.view.View;

// Interface for generic click listener
public interface OnViewClickListener 
{
	/**
	 * Receives the clicked view; callers read row data from its tag.
	 */
	public void onViewClick(View v);
}
