/*
 * Lists the lesson types in a spinner; the platform layouts build each text row, and withIcon puts
 * the type's icon on its left in both the closed view and the drop-down.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner rows for the lesson types: position = lesson type (0..5), label from lesson_types,
 * icon from EditHours.lessonTypeColor.
 */
final class LessonTypeAdapter extends ArrayAdapter<String> {

	LessonTypeAdapter(EditHours hours) {
		super(hours, android.R.layout.simple_spinner_item, hours.getResources().getStringArray(ArrayIds.lesson_types));
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return withIcon(super.getView(position, convertView, parent), position);
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		return withIcon(super.getDropDownView(position, convertView, parent), position);
	}

	/**
	 * Both platform row layouts are a single TextView, so the cast holds; the icon is set on every
	 * call, so a recycled row never keeps the icon of an earlier position. The padding of 4 is in
	 * pixels.
	 */
	private static View withIcon(View row, int position) {
		TextView text = (TextView) row;
		text.setCompoundDrawablesWithIntrinsicBounds(EditHours.lessonTypeColor(position), 0, 0, 0);
		text.setCompoundDrawablePadding(4);
		return row;
	}
}
