/*
 * Redraws the hour-list configuration preview each time the background transparency bar moves,
 * whether the user drags it or code sets it. Touch start and stop need no action.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.widget.SeekBar;

final class BackgroundAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final HourListConfigView widget;

    BackgroundAlphaSeekListener(HourListConfigView widget) {
        this.widget = widget;
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
    
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}
    
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        widget.updatePreview();
    }
}
