/*
 * Dialog button handler that cancels the dialog it was clicked in, whichever button was pressed;
 * the stored activity isn't used by the click itself.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	final TimetableActivity activity;

	CancelClickListener(TimetableActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
