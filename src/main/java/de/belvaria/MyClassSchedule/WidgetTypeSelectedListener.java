/*
 * Rebuilds the configuration area whenever a widget type is picked: position 0 is the hour list, 1
 * the timetable and 2 the event list. An available type puts its config view into
 * configuration.widget and adds it to the layout. An unavailable type sets widget to null and
 * shows an explanation with a preview of that type instead.
 */
package de.belvaria.MyClassSchedule;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.belvaria.MyClassSchedule.widgets.EventListWidgetConfig;
import de.belvaria.MyClassSchedule.widgets.HourListConfigView;
import de.belvaria.MyClassSchedule.widgets.TimetableWidgetConfig;
import de.belvaria.MyClassSchedule.widgets.WidgetPreview;

/**
 * Event handling class for when the user selects a widget display type on a widget configuration screen.
 */
final class WidgetTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final DayViewAppWidgetConfiguration configuration;

    WidgetTypeSelectedListener(DayViewAppWidgetConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
        LinearLayout configLayout = (LinearLayout) configuration.findViewById(ViewIds.configurationLayout);
        // Cleared first so views from a previously chosen type do not stay on screen.
        configLayout.removeAllViews();
        // The hour list has no availability check.
        if (position == 0) {
            configuration.widget = new HourListConfigView(configuration, configuration.widgetId);

        } else if (position == 1) {
            if (TimetableActivity.isWidgetTypeAvailable(configuration)) {
                configuration.widget = new TimetableWidgetConfig(configuration, configuration.widgetId);
            } else {
                // A null widget keeps the final addView from running. Positions above 2 leave the
                // previous widget object as it is, and it is added again below.
                configuration.widget = null;
                TextView infoText = new TextView(configuration);
                infoText.setText(StringResourceIds.note_widget_type_unavailable);
                configLayout.addView(infoText);
                LinearLayout preview = WidgetPreview.createPreviewLayout(configuration);
                // This config object only fills the preview and is not kept.
                new TimetableWidgetConfig(configuration, configuration.widgetId).inflatePreview(preview);
                configLayout.addView(preview);
            }
        } else if (position == 2) {
            // The event list needs API level 14 as well as an available type; failing either leads
            // to the note and preview.
            if (!TimetableActivity.isWidgetTypeAvailable(configuration) || Build.VERSION.SDK_INT < 14) {
                configuration.widget = null;
                TextView infoText = new TextView(configuration);
                // Example: on API 10 with the type unavailable, both notes show, separated by a
                // newline; on API 10 with the type available, the text ends with that newline.
                String infoString = "";
                if (Build.VERSION.SDK_INT < 14) {
                    infoString = configuration.getString(StringResourceIds.note_widget_requires_ics) + '\n';
                }
                if (!TimetableActivity.isWidgetTypeAvailable(configuration)) {
                    infoString += configuration.getString(StringResourceIds.note_widget_type_unavailable);
                }
                infoText.setText(infoString);
                configLayout.addView(infoText);
                LinearLayout preview = WidgetPreview.createPreviewLayout(configuration);
                new EventListWidgetConfig(configuration, configuration.widgetId).inflatePreview(preview);
                configLayout.addView(preview);
            } else {
                configuration.widget = new EventListWidgetConfig(configuration, configuration.widgetId);
            }
        }
        // Only a kept config view goes into the layout; the preview paths have already added their
        // own views.
        if (configuration.widget != null) {
            configLayout.addView(configuration.widget);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapter) {
    }

}
