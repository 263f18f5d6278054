/*
 * Click listener for a backup dialog button that only cancels the dialog it is attached to.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

final class BackupCancelListener implements DialogInterface.OnClickListener
{
	final BackupActivity activity;

	BackupCancelListener(BackupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id)
	{
		dialog.cancel();
	}
}
