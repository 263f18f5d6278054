/*
 * Forwards each checkbox change to the adapter's taskDoneListener, read at the moment of change,
 * passing the checkbox whose tag holds its Homework.
 */
package de.belvaria.MyClassSchedule;

import android.widget.CompoundButton;

final class TaskCheckedChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	
	final TaskListAdapter adapter;
	
	TaskCheckedChangeListener(TaskListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.taskDoneListener
		.onViewClick(buttonView);
	}

}
