/*
 * Handles a course pick in the selection dialog: it hands the Course tagged on the tapped row to
 * the dialog's listener when one is set, then cancels the dialog and closes the list cursor.
 */
package de.belvaria.MyClassSchedule;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

final class CourseSelectClickListener implements AdapterView.OnItemClickListener {
	
	private final Cursor cursor;
	final CourseSelectDialog dialog;

	CourseSelectClickListener(CourseSelectDialog dialog, Cursor cursor) {
		this.dialog = dialog;
		this.cursor = cursor;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (dialog.listener != null) {
			dialog.listener.onCourseSelected((Course) view.getTag());
		}
		dialog.cancel();
		cursor.close();
	}

}
