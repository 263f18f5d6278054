/*
 * Re-renders the timetable preview only when the user releases the slider, so dragging does not
 * start and cancel a background render for every progress step.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.widget.SeekBar;

final class TransparencyListener implements SeekBar.OnSeekBarChangeListener {

	final TimetableWidgetConfig owner;

	TransparencyListener(final TimetableWidgetConfig owner) {
		this.owner = owner;
	}

    @Override
    public void onProgressChanged(SeekBar transparencySlider, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar transparencySlider) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar transparencySlider) {
    	this.owner.refreshPreview();
    }

}
