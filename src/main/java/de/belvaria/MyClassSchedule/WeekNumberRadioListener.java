/*
 * Shows the dialog's custom week-number settings when any option other than optionCalendrical is
 * checked. When the calendrical option is chosen, it hides them with GONE so they take up no
 * space.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.RadioGroup;

final class WeekNumberRadioListener implements RadioGroup.OnCheckedChangeListener {

      final WeekNumberPreferenceClickListener weekNumberPreference;
      private final View dialogView;
      
      WeekNumberRadioListener(WeekNumberPreferenceClickListener weekNumberPreference, View dialogView) {
        this.weekNumberPreference = weekNumberPreference;
        this.dialogView = dialogView;
      }

      public final @Override void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
              if (checkedId == ViewIds.optionCalendrical) {
                  dialogView.findViewById(ViewIds.optionCustomSettings).setVisibility(View.GONE);
              }
              else {
                  dialogView.findViewById(ViewIds.optionCustomSettings).setVisibility(View.VISIBLE);
              }
      }
}
