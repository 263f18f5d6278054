/*
 * Dialog button handler that unticks the sync enable checkbox on the activity held by the given
 * register task, so sync stays switched off.
 */
package de.belvaria.MyClassSchedule.sync;

import android.content.DialogInterface;
import android.widget.CheckBox;

import de.belvaria.MyClassSchedule.ViewIds;

final class CancelClickListener implements DialogInterface.OnClickListener {
final RegisterTask registerTask;

CancelClickListener(RegisterTask registerTask) {
	 this.registerTask = registerTask;
}

public final void onClick(DialogInterface dialog, int which) {
	 ((CheckBox)this.registerTask.activity.findViewById(ViewIds.enableCheckbox)).setChecked(false);
}
}
