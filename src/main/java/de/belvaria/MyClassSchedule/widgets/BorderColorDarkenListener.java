/*
 * Handles the darken button of the picker it is given, which HourListConfigView wires to the
 * border color picker. It lowers that picker's saturation, then redraws the preview to show the
 * result.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.view.View;

import de.belvaria.MyClassSchedule.ColorPickerCompound;

final class BorderColorDarkenListener implements View.OnClickListener {
    final HourListConfigView widget;
    
    private final ColorPickerCompound picker;
    
    BorderColorDarkenListener(HourListConfigView widget, final ColorPickerCompound picker) {
        this.widget = widget;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        picker.decreaseSaturation();
        widget.updatePreview();
    }
}
