package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.widget.TextView;

/**
 * A task or exam that is not attached to a lesson, in the day view (weekMode false) or in a
 * week column (weekMode true). Built off the UI thread.
 */
public class EventView extends TextView {

	public EventView(Context context, SortableItem item, boolean weekMode, TimetableStyle style) {
		super(context);
		setText(item.getName());
		setTextAppearance(context, style.labelStyle.openTasksFont);
		setBackgroundColor(style.headerColor);
		setCompoundDrawablesWithIntrinsicBounds(item instanceof Exam ? R.drawable.ic_stat_exam : R.drawable.ic_stat_tasks, 0, 0, 0);
		int padding = TimetableActivity.dpToPx(context, weekMode ? 1 : 4);
		setPadding(padding, padding, padding, padding);
		if (weekMode) {
			setSingleLine();
		}
	}
}
