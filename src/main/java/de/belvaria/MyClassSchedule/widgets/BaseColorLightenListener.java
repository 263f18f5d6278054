/*
 * Handles the lighten button of the picker it is given. It first raises the picker's saturation,
 * then redraws the preview, which reads that saturation, so the order of the two calls matters.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.view.View;

import de.belvaria.MyClassSchedule.ColorPickerCompound;

final class BaseColorLightenListener implements View.OnClickListener {
    final HourListConfigView widget;
    private final ColorPickerCompound picker;
    
    BaseColorLightenListener(HourListConfigView widget, final ColorPickerCompound picker) {
        this.widget = widget;
        this.picker = picker;
    }
    
    @Override
    public final void onClick(View view) {
        picker.increaseSaturation();
        widget.updatePreview();
    }
}
