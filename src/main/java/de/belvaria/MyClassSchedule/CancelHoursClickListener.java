/*
 * Dialog button handler that cancels the dialog it belongs to, whichever button id arrives, and
 * changes nothing else.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

final class CancelHoursClickListener implements DialogInterface.OnClickListener {
    final EditHours editHours;

	CancelHoursClickListener(EditHours editHours) {
		this.editHours=editHours;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
	}
}
