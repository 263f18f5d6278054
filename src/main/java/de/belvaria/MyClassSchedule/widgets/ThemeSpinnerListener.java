/*
 * Re-renders the timetable preview each time a theme entry is selected; an empty selection does
 * nothing and leaves the last rendered image in place.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.view.View;
import android.widget.AdapterView;

final class ThemeSpinnerListener implements AdapterView.OnItemSelectedListener {

	final TimetableWidgetConfig owner;

	ThemeSpinnerListener(final TimetableWidgetConfig owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		this.owner.refreshPreview();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
