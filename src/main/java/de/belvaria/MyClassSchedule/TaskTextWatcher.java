/*
 * Refreshes the task editor's preview after each text edit; only afterTextChanged acts, so the
 * preview sees the finished text, and the other two callbacks do nothing.
 */
package de.belvaria.MyClassSchedule;

import android.text.Editable;
import android.text.TextWatcher;

final class TaskTextWatcher implements TextWatcher {
    final EditTask editTask;

	TaskTextWatcher(EditTask editTask) {
		this.editTask=editTask;
	}

	@Override
	public final void afterTextChanged(Editable s) {
        editTask.updatePreview();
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
