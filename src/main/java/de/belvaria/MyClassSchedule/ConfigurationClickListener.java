package de.belvaria.MyClassSchedule;

import android.view.View;

/**
 * Event handling class for the user closing the widget configuration screen.
 */
final class ConfigurationClickListener implements View.OnClickListener {

    final DayViewAppWidgetConfiguration configuration;

    ConfigurationClickListener(DayViewAppWidgetConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public final void onClick(View v) {
        configuration.saveAndFinish();
    }

}
