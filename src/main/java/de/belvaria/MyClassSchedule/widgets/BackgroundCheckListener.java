/*
 * Shows the background customization section while the checkbox is checked and hides it otherwise.
 * HourListConfigView passes in the section view.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.view.View;
import android.widget.CompoundButton;

final class BackgroundCheckListener implements CompoundButton.OnCheckedChangeListener {
    final HourListConfigView widget;
    private final View backgroundView;
    
    BackgroundCheckListener(HourListConfigView widget, final View backgroundLayout) {
        this.widget = widget;
        this.backgroundView = backgroundLayout;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // GONE, unlike INVISIBLE, makes the hidden section give up its space in the layout as
        // well.
        if (isChecked)
            backgroundView.setVisibility(View.VISIBLE);
        else
            backgroundView.setVisibility(View.GONE);
    }
}
