/*
 * Relays a color seek bar's touch lifecycle to its ColorPickerCompound: touch start toggles the
 * indicator, user drags move it, and release fades it out.
 */
package de.belvaria.MyClassSchedule;

import android.widget.SeekBar;

/**
 * Controls the touch behavior of a color seek bar
 *
 */
final class ColorPickerSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final ColorPickerCompound picker;

    ColorPickerSeekBarListener(ColorPickerCompound picker)
    {
        this.picker = picker;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
        picker.fadeOutIndicator();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
        picker.toggleIndicator();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean tracking)
    {
        // tracking is the fromUser flag, so progress set from code leaves the indicator where it
        // is.
        if(tracking)
        {
            picker.updateIndicator(progress);
        }
    }
}
