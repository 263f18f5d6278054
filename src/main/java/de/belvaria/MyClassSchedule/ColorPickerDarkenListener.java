/*
 * Forwards each click on its view to decreaseSaturation on the ColorPickerCompound given at
 * construction.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;

final class ColorPickerDarkenListener implements View.OnClickListener {
    final ColorPickerCompound colorPicker;

    ColorPickerDarkenListener(final ColorPickerCompound owner) {
        colorPicker = owner;
    }

    @Override
    public final void onClick(final View view) {
        colorPicker.decreaseSaturation();
    }
}
