/*
 * Makes a plain view, such as a button inside a custom dialog layout, cancel the dialog it was
 * given on click.
 */
package de.belvaria.MyClassSchedule;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	
	private final Dialog dialog;

	DialogCancelListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
