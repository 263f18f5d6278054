/*
 * Routes a task row click to the owning task list: a view tagged with Homework opens that task for
 * editing, and an untagged view starts adding a task.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.AdapterView;

final class TaskItemClickListener implements AdapterView.OnItemClickListener
{
	final TaskListFragment owner;
	
	TaskItemClickListener(final TaskListFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) 
	{
		final Homework task = (Homework) view.getTag();
		if (task != null)
		{			
			this.owner.editTask(task);
		}
		else
		{
			this.owner.addTask();
		}
	}
}
