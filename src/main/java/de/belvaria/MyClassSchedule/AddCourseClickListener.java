/*
 * Handles taps on the course dialog's empty-list view: it starts the Overview activity from the
 * dialog's context, then cancels the dialog.
 */
package de.belvaria.MyClassSchedule;

import android.content.Intent;
import android.view.View;

final class AddCourseClickListener implements View.OnClickListener {

	final CourseSelectDialog dialog;
	
	AddCourseClickListener(CourseSelectDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		Intent i = new Intent(dialog.getContext(), Overview.class);
		dialog.getContext().startActivity(i);
		dialog.cancel();
	}

}
