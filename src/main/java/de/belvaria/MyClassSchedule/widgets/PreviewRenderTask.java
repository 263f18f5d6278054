/*
 * Renders the timetable preview in the background. doInBackground reads the current settings from
 * the owner's views and builds the bitmap with TimetableWidgetConfig.renderTimetable.
 * onPostExecute then puts that bitmap into the owner's preview image.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;

import de.belvaria.MyClassSchedule.TimetableActivity;
import de.belvaria.MyClassSchedule.ViewIds;

import java.util.Calendar;

final class PreviewRenderTask extends AsyncTask {

	final TimetableWidgetConfig owner;

	PreviewRenderTask(final TimetableWidgetConfig owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Today at midnight, rewound to the first day of the week, is the week start of the preview.
		Calendar weekStart = Calendar.getInstance();
		weekStart.set(Calendar.HOUR_OF_DAY, 0);
		weekStart.set(Calendar.MINUTE, 0);
		weekStart.set(Calendar.SECOND, 0);
		weekStart.set(Calendar.MILLISECOND, 0);
		int firstDay = TimetableActivity.getFirstDayOfWeek(this.owner.getContext(), weekStart);
		// Steps back one day at a time. For example, on a Thursday with Monday as the first day,
		// it takes three steps and ends at Monday midnight. firstDay must be a Calendar
		// DAY_OF_WEEK value for the loop to end.
		while (weekStart.get(Calendar.DAY_OF_WEEK) != firstDay)
			weekStart.add(Calendar.DATE, -1);

		// Get views
		final Spinner themeSpinner = (Spinner)this.owner.findViewById(ViewIds.themeSpinner);
		final SeekBar transparency = (SeekBar)this.owner.findViewById(ViewIds.transparency);
		CheckBox showCourseNames = (CheckBox)this.owner.findViewById(ViewIds.showCourseNamesCheckbox);
		CheckBox abbreviateCourseNames = (CheckBox)this.owner.findViewById(ViewIds.abbreviateCourseNamesCheckbox);
		CheckBox showRooms = (CheckBox)this.owner.findViewById(ViewIds.showRoomsCheckbox);

		// The slider measures transparency, so opacity is its inverse: progress 55 gives opacity
		// 200. The raw spinner position is passed as the theme, and renderTimetable treats 1 as
		// the dark style.
		return TimetableWidgetConfig.renderTimetable(this.owner.getContext(), weekStart, this.owner.previewWidth,
				this.owner.previewHeight, themeSpinner.getSelectedItemPosition(),
				255 - transparency.getProgress(), showCourseNames.isChecked(),
				abbreviateCourseNames.isChecked(), showRooms.isChecked());
	}

	@Override
	protected final void onPostExecute(Object result) {
		// A task cancelled by refreshPreview gets onCancelled instead of this call, so its bitmap
		// is dropped.
		this.owner.previewImage.setImageBitmap((Bitmap) result);
	}

}
