package de.belvaria.MyClassSchedule;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the lesson modified after every edit. Only afterTextChanged is used.
 */
final class HoursTextWatcher implements TextWatcher {
    final EditHours editHours;

	HoursTextWatcher(EditHours editHours) {
		this.editHours=editHours;
	}

	@Override
	public final void afterTextChanged(Editable s) {
        editHours.saveHours();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
										int after) {
        //unused
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
									int count) {
        //unused
	}
}
