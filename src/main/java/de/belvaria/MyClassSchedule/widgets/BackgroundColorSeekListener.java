/*
 * Drives a color picker's bar. Touching the bar toggles the picker's indicator, releasing it fades
 * the indicator out, and each progress change redraws the configuration preview.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.widget.SeekBar;

import de.belvaria.MyClassSchedule.ColorPickerCompound;

final class BackgroundColorSeekListener implements SeekBar.OnSeekBarChangeListener {
    final HourListConfigView widget;
    private final ColorPickerCompound picker;

    BackgroundColorSeekListener(HourListConfigView widget, final ColorPickerCompound picker) {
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
        // Only user drags move the indicator. Progress set in code, such as the initial value,
        // still updates the preview but leaves the indicator alone.
        if (fromUser)
            picker.updateIndicator(progress);
    }
}
