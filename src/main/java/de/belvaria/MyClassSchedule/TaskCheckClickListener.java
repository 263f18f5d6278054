/*
 * Toggles the done state of the Homework tagged on the clicked view through the owning task list.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;

final class TaskCheckClickListener implements OnViewClickListener
{
	final TaskListFragment owner;
	
	TaskCheckClickListener(final TaskListFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onViewClick(final View view) 
	{
		this.owner.toggleTask((Homework) view.getTag());
	}
}
