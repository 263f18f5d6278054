/*
 * OK handler of the week-number dialog. Calendrical mode only clears weekNumberCustomized. Custom
 * mode stores the flag, the entered number and the current time in milliseconds as weekNumberDate.
 * Either way the edit is committed before LESSON_MODIFIED is broadcast.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.util.Calendar;

final class WeekNumberSaveListener implements DialogInterface.OnClickListener {
          
      final WeekNumberPreferenceClickListener weekNumberPreference;
      private final SharedPreferences preferences;
      private final RadioGroup radioGroup;
      private final EditText numberField;
      
      WeekNumberSaveListener(WeekNumberPreferenceClickListener weekNumberPreference, SharedPreferences preferences, RadioGroup radioGroup,
        EditText numberField) {
        this.weekNumberPreference = weekNumberPreference;
        this.preferences = preferences;
        this.radioGroup = radioGroup;
        this.numberField = numberField;
      }

      public final @Override void onClick(DialogInterface dialog, int id) {
        SharedPreferences.Editor editor = preferences.edit();
        
        if (radioGroup.getCheckedRadioButtonId() == ViewIds.optionCalendrical) {
            editor.putBoolean("weekNumberCustomized", false);
        }
        else {
            // An empty or non-numeric entry such as "" or "12a" makes Integer.valueOf throw and
            // leaves 0 to be stored. Input like "-3" parses and is stored unchanged.
            int enteredValue = 0;
            // Try to read value
            try {
                enteredValue = Integer.valueOf(numberField.getText().toString());
            }
            // If input wasn't a valid number, an exception will be thrown. Because of this we will fall back to value 0.
            catch (NumberFormatException ex) {
            }

            editor.putBoolean("weekNumberCustomized", true);
            // Also store the date the value was set.
            Calendar calendar = Calendar.getInstance();
            editor.putLong("weekNumberDate", calendar.getTimeInMillis());
            editor.putInt("weekNumber", enteredValue);
        }
        // commit writes synchronously, so the values are saved before the broadcast below goes
        // out.
        editor.commit();
        // Notify settings change
        weekNumberPreference.preferences.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.LESSON_MODIFIED"));
      }
      
}
