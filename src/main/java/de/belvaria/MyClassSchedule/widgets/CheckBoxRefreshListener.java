/*
 * Re-renders the timetable preview on any checked change and ignores which box changed and its new
 * state, so one shared instance can serve several checkboxes.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.widget.CompoundButton;

final class CheckBoxRefreshListener implements CompoundButton.OnCheckedChangeListener {

	final TimetableWidgetConfig owner;

	CheckBoxRefreshListener(final TimetableWidgetConfig owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.owner.refreshPreview();
	}

}
