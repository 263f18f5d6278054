/*
 * Shows the tasks sample row of the event list preview while its checkbox is checked and removes
 * it otherwise; GONE frees the row's space, so the rows below close up.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.view.View;
import android.widget.CompoundButton;

final class IncludeTasksListener implements CompoundButton.OnCheckedChangeListener {

	final EventListWidgetConfig owner;

	IncludeTasksListener(final EventListWidgetConfig owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.owner.tasksItem.setVisibility(View.VISIBLE);
		} else {
			this.owner.tasksItem.setVisibility(View.GONE);
		}
	}

}
