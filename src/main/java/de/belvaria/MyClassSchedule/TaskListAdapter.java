/*
 * Binds homework rows, both for a list and for widget rows. getView builds a Homework from the
 * row, tags the view with it and fills the text, due date and checkbox through bindTaskView, a
 * static method callers can also use on their own views; updateRemoteViews does similar work on
 * RemoteViews. Due times are seconds since the epoch shown in GMT, and checkbox changes reach
 * taskDoneListener through TaskCheckedChangeListener.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RemoteViews;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class TaskListAdapter extends SimpleCursorAdapter {

	/**
	 * Set by the owner; while it is null, getView attaches no checkbox listener, so ticking a row
	 * reports nothing.
	 */
	public OnViewClickListener taskDoneListener;
	private Context context;

	/**
	 * One instance serves every row, so no calendar is allocated per bind; bindTaskView overwrites
	 * its time with each task's due time.
	 */
	private Calendar dueCalendar = Calendar.getInstance(TimeZone
			.getTimeZone("GMT"));
	/**
	 * Holds the time at which the adapter was built; this class never resets it, and every row
	 * passes it to the relative-day lookup.
	 */
	private Calendar nowCalendar = Calendar.getInstance(TimeZone
			.getTimeZone("GMT"));

	public TaskListAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		Cursor cursor = (Cursor) this.getItem(position);
		Homework task = new Homework(cursor);
		view.setTag(task);

		final CheckBox checkBox = (CheckBox) view
				.findViewById(ViewIds.checkBox1);
		// This is necessary to avoid an additional function call when the task
		// is initially bound
		checkBox.setOnCheckedChangeListener(null);

		// Runs while the listener is cleared, because the setChecked inside bindTaskView would
		// otherwise fire a recycled view's old listener.
		bindTaskView(view, task, context, dueCalendar, nowCalendar);

		if (taskDoneListener != null) {
			checkBox.setOnCheckedChangeListener(new TaskCheckedChangeListener(this));
		}

		return view;
	}

	public static void bindTaskView(View view, Homework task, Context context,
			Calendar dueCalendar, Calendar nowCalendar) {
		TextView textView = (TextView) view.findViewById(ViewIds.text1);
		textView.setText(task.text);
		if (task.done) {
			textView.setTextAppearance(context, Styles.ListItemText_Task_Done);
		} else {
			textView.setTextAppearance(context, Styles.ListItemText_Task);
		}

		// Task due date
		TextView taskDueDate = (TextView) view.findViewById(ViewIds.dueDate);
		// A dateTime of zero or less means no due date, and the date line is hidden.
		if (task.dateTime > 0) {
			// dateTime is in seconds, and the long multiplier keeps the product from overflowing
			// int; for example 86400 becomes 86400000 ms, one day after the epoch.
			java.util.Date dateModified = new Date(task.dateTime * 1000L);
			@SuppressWarnings("deprecation")
			java.text.DateFormat dateFormat = android.text.format.DateFormat
					.getDateFormat(context);
			@SuppressWarnings("deprecation")
			java.text.DateFormat timeFormat = android.text.format.DateFormat
					.getTimeFormat(context);

			// Both formats use GMT to match the calendars, so the stored value shows as its GMT
			// wall-clock time whatever the device zone is.
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

			dueCalendar.setTimeInMillis(task.dateTime * 1000L);

			StringBuilder text = new StringBuilder();
			int weekday = dueCalendar.get(Calendar.DAY_OF_WEEK);
			text.append(Weekdays.getWeekdayName(weekday));

			String relativeDate = TimetableActivity.getRelativeDayName(context, dueCalendar, nowCalendar);
			if (relativeDate != null) {
				text.append(" (").append(relativeDate).append(")");
			}

			// The text reads as the weekday name, an optional relative name in parentheses, then a
			// new line with the localized date, a comma and the time.
			text.append('\n').append(dateFormat.format(dateModified)).append(", ")
					.append(timeFormat.format(dateModified));

			taskDueDate.setText(text.toString());
			taskDueDate.setVisibility(View.VISIBLE);
		} else {
			taskDueDate.setVisibility(View.GONE);
		}

		CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.checkBox1);
		checkBox.setTag(task);
		// The tag lets the change handler find its task; setChecked mirrors the stored done flag.
		checkBox.setChecked(task.done);
		
		// ListView does not work properly when a child is focusable
		checkBox.setFocusable(false);
	}

	/**
	 * Fills a widget row held in RemoteViews. Unlike bindTaskView, it hides empty text, sets a
	 * text color in place of a style, and shows a remaining-days count for future tasks.
	 */
	public static void updateRemoteViews(RemoteViews rv, Homework task, Context context,
			Calendar dueCalendar, Calendar nowCalendar) {
		rv.setImageViewResource(ViewIds.courseColor, R.drawable.shape_task);
		if (task.text != null && task.text.length() > 0) {
			rv.setViewVisibility(ViewIds.text1, View.VISIBLE);
			rv.setTextViewText(ViewIds.text1, task.text);
		} else {
			rv.setViewVisibility(ViewIds.text1, View.GONE);
		}

		if (task.done) {
			rv.setTextColor(ViewIds.text1, context.getResources().getColor(R.color.task_done));
			rv.setImageViewResource(ViewIds.taskDoneCheckbox, R.drawable.widget_check_button_selected);
		} else {
			rv.setTextColor(ViewIds.text1, Color.WHITE);
			rv.setImageViewResource(ViewIds.taskDoneCheckbox, R.drawable.widget_check_button);
		}

		if (task.dateTime > 0) {
			java.util.Date dateModified = new Date(task.dateTime * 1000L);
			@SuppressWarnings("deprecation")
			java.text.DateFormat timeFormat = android.text.format.DateFormat
					.getTimeFormat(context);

			timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

			rv.setViewVisibility(ViewIds.text2, View.VISIBLE);
			rv.setViewVisibility(ViewIds.remainingTimeLayout, View.VISIBLE);
			rv.setTextViewText(ViewIds.text2, timeFormat.format(dateModified));

			// Compares in seconds; a task due after now shows a day count, and a past one shows
			// its date instead.
			if (task.dateTime > nowCalendar.getTimeInMillis() / 1000L) {
				int remainingDays = TimetableActivity.daysBetween(dueCalendar, nowCalendar);
				// Zero days shows the today string; for 3 the text is "3 " followed by the days
				// label.
				if (remainingDays == 0) {
					rv.setTextViewText(ViewIds.text3, context.getString(StringResourceIds.today));
				} else {
					rv.setTextViewText(ViewIds.text3, remainingDays
							+ " " + context.getString(StringResourceIds.remaining_time_days));
				}
			} else {
				@SuppressWarnings("deprecation")
				java.text.DateFormat dateFormat = android.text.format.DateFormat
						.getDateFormat(context);
				rv.setTextViewText(ViewIds.text3, dateFormat.format(dateModified));
			}

		} else {
			rv.setViewVisibility(ViewIds.text2, View.GONE);
			rv.setViewVisibility(ViewIds.remainingTimeLayout, View.GONE);
		}
	}

}
