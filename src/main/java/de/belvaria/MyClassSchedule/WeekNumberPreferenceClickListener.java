/*
 * Opens the week-number dialog. It fills the number field with the week number of the current
 * week's first day and preselects the calendrical or custom option from the stored
 * weekNumberCustomized flag. WeekNumberRadioListener toggles the custom settings, and
 * WeekNumberSaveListener persists the choice on OK; Cancel closes without saving.
 */
package de.belvaria.MyClassSchedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.util.Calendar;

final class WeekNumberPreferenceClickListener implements Preference.OnPreferenceClickListener {

      final Preferences preferences;

      WeekNumberPreferenceClickListener(Preferences preferences) {
        this.preferences = preferences;
      }
      
      public final @Override boolean onPreferenceClick(Preference pref) {
        AlertDialog.Builder builder = new AlertDialog.Builder(preferences);
        builder.setTitle(StringResourceIds.weeknumber_preference_title);
        LayoutInflater inflater;
        // From API level 11 on, the inflater comes from the activity itself; below that level, it
        // comes from the application context.
        if (Build.VERSION.SDK_INT >= 11) {
          inflater = (LayoutInflater) preferences.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        else {
          inflater = (LayoutInflater) preferences.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View layout = inflater.inflate(LayoutIds.dialog_weeknumber, null);
        builder.setView(layout);
        RadioGroup radioGroup = ((RadioGroup) layout.findViewById(ViewIds.optionWeekNumber));
        // The radio listener is attached before radioGroup.check below, so the preselection also
        // sets the visibility of the custom settings.
        radioGroup.setOnCheckedChangeListener(new WeekNumberRadioListener(this, layout));
        
        // This local SharedPreferences shadows the field of the same name, so the activity is
        // reached as this.preferences from here on.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.preferences);
        EditText currentWeekNumberView = (EditText) layout.findViewById(ViewIds.currentWeekNumber);
                
        Calendar calendar = Calendar.getInstance();
        int firstDayOfWeek = TimetableActivity.getFirstDayOfWeek(this.preferences, calendar);
        // Steps back one day at a time to the configured first day of the week. With Monday first
        // and today a Thursday, three steps land on Monday, and the number shown is that of the
        // week's start.
        while (calendar.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
          calendar.add(Calendar.DATE, -1);
        }
        currentWeekNumberView.setText(WeekPageView.getWeekNumber(this.preferences, calendar) + "");
        
        if (!preferences.getBoolean("weekNumberCustomized", false)) {
          radioGroup.check(ViewIds.optionCalendrical);
        }
        else {
          radioGroup.check(ViewIds.optionCustom);
        }
        
        builder.setCancelable(true);
        builder.setPositiveButton(StringResourceIds.ok, new WeekNumberSaveListener(this, preferences, radioGroup, currentWeekNumberView));
        builder.setNegativeButton(StringResourceIds.cancel, null);
        
        AlertDialog alert = builder.create();
        alert.show();
        
        return true;
      }
}
