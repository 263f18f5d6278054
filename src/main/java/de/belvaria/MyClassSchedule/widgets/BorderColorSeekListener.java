/*
 * Drives a color bar the same way as the background listener. Touch toggles the picker's
 * indicator, release fades it out, and every progress change redraws the configuration preview.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.widget.SeekBar;

import de.belvaria.MyClassSchedule.ColorPickerCompound;

final class BorderColorSeekListener implements SeekBar.OnSeekBarChangeListener {
    final HourListConfigView widget;
    private final ColorPickerCompound picker;

    BorderColorSeekListener(HourListConfigView widget, final ColorPickerCompound picker) {
        this.widget = widget;
        this.picker = picker;
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        picker.fadeOutIndicator();
    }
    
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        picker.toggleIndicator();
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        widget.updatePreview();
        // The indicator follows only user drags, not progress set in code.
        if (fromUser)
            picker.updateIndicator(progress);
    }
}
