/*
 * Enables the abbreviation checkbox only while course names are shown, then re-renders. Disabling
 * the checkbox keeps its checked state, which PreviewRenderTask still passes on to rendering.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.widget.CompoundButton;

import de.belvaria.MyClassSchedule.ViewIds;

final class ShowCourseNamesListener implements CompoundButton.OnCheckedChangeListener {

	final TimetableWidgetConfig owner;

	ShowCourseNamesListener(final TimetableWidgetConfig owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.owner.findViewById(ViewIds.abbreviateCourseNamesCheckbox).setEnabled(isChecked);
		this.owner.refreshPreview();
	}

}
