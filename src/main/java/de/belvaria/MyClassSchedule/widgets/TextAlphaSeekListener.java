/*
 * Recomputes the preview's text colors from the text transparency bar on every progress change,
 * whether from the user or from code. Touch start and stop are ignored.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.widget.SeekBar;

final class TextAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final HourListConfigView widget;

    TextAlphaSeekListener(HourListConfigView widget) {
        this.widget = widget;
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
    
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}
    
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        widget.updateTextColors();
    }
}
