/*
 * Stores the picked single-choice index on the register task, where the confirm handler reads it
 * to choose a path.
 */
package de.belvaria.MyClassSchedule.sync;

import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener {
final RegisterTask registerTask;

ChoiceClickListener(RegisterTask registerTask) {
	 this.registerTask = registerTask;
}

public final void onClick(DialogInterface dialog, int which) {
	 this.registerTask.selectedIndex = which;
}
}
