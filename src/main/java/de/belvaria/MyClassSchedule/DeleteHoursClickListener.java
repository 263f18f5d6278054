/*
 * Dialog button listener bound to one EditHours screen at construction; neither the dialog nor the
 * button id it receives affects what it does.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

/**
 * Positive-button handler that passes the confirmation to editHours.deleteAndFinish().
 */
final class DeleteHoursClickListener implements DialogInterface.OnClickListener {
    final EditHours editHours;

	DeleteHoursClickListener(EditHours editHours) {
		this.editHours=editHours;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
        editHours.deleteAndFinish();
	}
}
