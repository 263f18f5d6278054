/*
 * Handles the darken button of the picker it is given. It lowers that picker's saturation and then
 * redraws the preview.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.view.View;

import de.belvaria.MyClassSchedule.ColorPickerCompound;

final class BaseColorDarkenListener implements View.OnClickListener {
    
    final HourListConfigView widget;
    private final ColorPickerCompound picker;
    
    BaseColorDarkenListener(HourListConfigView widget, final ColorPickerCompound picker) {
        this.widget = widget;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        picker.decreaseSaturation();
        // This call must come after the saturation change, because updatePreview reads the
        // picker's current saturation.
        widget.updatePreview();
    }
}
