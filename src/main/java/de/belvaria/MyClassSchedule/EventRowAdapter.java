/*
 * Binds exam rows, both in a cursor-backed list and in RemoteViews, showing name, room, weekday,
 * relative day, GMT date and time, a days-remaining counter for future exams and the grade.
 * getView wraps each cursor row in an Exam, tags the row with it and passes it to the static
 * bindView, which other callers can also use with their own calendars. Exam times are seconds
 * since the epoch, and every calendar and formatter here uses GMT.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class EventRowAdapter extends SimpleCursorAdapter
{
	/**
	 * Scratch calendar passed to bindView as now, which overwrites it with each exam's time, so
	 * one instance is reused for every row.
	 */
	private Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	/**
	 * Set to the current time when the adapter is created and used as the reference for relative
	 * day names and the future-exam check; nothing in this class refreshes it.
	 */
	private Calendar referenceDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	private Context context;
	
	public EventRowAdapter(Context context, int layout, Cursor cur, String[] from, int[] to)
	{
		super(context, layout, cur, from, to);
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		Cursor cursor = (Cursor) getItem(position);
		Exam e = new Exam(cursor);
		row.setTag(e);
		bindView(row, e, context, today, referenceDate);
		return row;
	}

	
	public static void bindView(View row, Exam exam, Context context, Calendar now, Calendar referenceDate)
	{
		TextView nameView = (TextView) row.findViewById(ViewIds.text1);

		if (exam.name != null && exam.name.length() > 0)
		{
			nameView.setVisibility(View.VISIBLE);
			nameView.setText(exam.name);
	    	nameView.setSelected(true);
		}
		else
			nameView.setVisibility(View.GONE);

		StringBuilder txt2 = new StringBuilder();
		if (exam.room != null && exam.room.length() > 0)
			txt2.append(exam.room);
		
		TextView durationView = (TextView) row.findViewById(ViewIds.text2);		
		if (exam.dateTime > 0)
		{
			// dateTime holds seconds; multiplying by 1000L makes the product a long, so a value
			// such as 1,700,000,000 seconds does not overflow.
			Date d = new Date(exam.dateTime * 1000L);
			DateFormat df = android.text.format.DateFormat.getDateFormat(context);
			DateFormat tf = android.text.format.DateFormat.getTimeFormat(context);
			// Both formatters are switched to GMT so the printed date and time match the GMT
			// calendars used for the weekday and the day count.
			df.setTimeZone(TimeZone.getTimeZone("GMT"));
			tf.setTimeZone(TimeZone.getTimeZone("GMT"));

			// now is reused as the exam's own calendar, so the weekday, relative day name and day
			// count below all come from the exam time rather than the current time.
			now.setTimeInMillis(exam.dateTime * 1000L);
			if (txt2.length() > 0)
				txt2.append('\n');
			txt2.append(Weekdays.getWeekdayName(now.get(Calendar.DAY_OF_WEEK)));
			
			String relativeDay = TimetableActivity.getRelativeDayName(context, now, referenceDate);
			if (relativeDay != null)
				txt2.append(" (").append(relativeDay).append(")");
				
			txt2.append('\n').append(df.format(d)).append(", ").append(tf.format(d));
			
			// Show counters until next exams
			long currentTime = referenceDate.getTimeInMillis() / 1000;
			// The counter appears only when the exam is strictly later than the reference time in
			// seconds, so an exam at exactly the reference second counts as past.
			if (exam.dateTime > currentTime)
			{
				int remaining = TimetableActivity.daysBetween(now, referenceDate);
				TextView text3 = (TextView) row.findViewById(ViewIds.text3);
				text3.setText("" + remaining);
				
				row.findViewById(ViewIds.remainingTimeLayout).setVisibility(View.VISIBLE);
			} else
				row.findViewById(ViewIds.remainingTimeLayout).setVisibility(View.GONE);
		} else
			row.findViewById(ViewIds.remainingTimeLayout).setVisibility(View.GONE);

		
		if (txt2.length() > 0)
		{
			durationView.setVisibility(View.VISIBLE);
			durationView.setText(txt2.toString());
		}
		else
		{
			durationView.setVisibility(View.GONE);
			row.findViewById(ViewIds.remainingTimeLayout).setVisibility(View.GONE);
		}
		
		// Grade
		if (exam.mark > 0)
		{
			// Grade and weight appear only for a positive mark; a mark of 2 with weight 3 shows
			// "2" and "x3".
			TextView gradeView = (TextView) row.findViewById(ViewIds.text5);
			gradeView.setText(""+exam.mark);
			TextView weightView = (TextView) row.findViewById(ViewIds.text4);
			weightView.setText("x"+exam.weight);
			row.findViewById(ViewIds.gradeLayout).setVisibility(View.VISIBLE);
		}
		else
			row.findViewById(ViewIds.gradeLayout).setVisibility(View.GONE);
	}

	/**
	 * Fills a widget row with room and name joined by a newline in white text1, only the GMT time
	 * in text2, and a counter for future exams. It does not set now from the exam, so the day
	 * count uses whatever time the caller put in now.
	 */
	public static void bindRemoteView(RemoteViews row, Exam exam, Context context, Calendar now, Calendar referenceDate)
	{
		// Color bar
		row.setImageViewResource(ViewIds.courseColor, R.drawable.shape_grade);

		row.setTextColor(ViewIds.text1, 0xFFFFFFFF);
		// Exam name
		StringBuilder txt = new StringBuilder();
		if (exam.room != null && exam.room.length() > 0)
			txt.append(exam.room);
		if (exam.name != null && exam.name.length() > 0)
		{
			if (txt.length() > 0)
				txt.append('\n');
			txt.append(exam.name);
		}
		
		if (txt.length() > 0)
		{
			row.setViewVisibility(ViewIds.text1, View.VISIBLE);
			row.setTextViewText(ViewIds.text1, txt.toString());
		} else
			row.setViewVisibility(ViewIds.text1, View.GONE);

		if (exam.dateTime > 0)
		{		
			Date d = new Date(exam.dateTime * 1000L);
			DateFormat tf = android.text.format.DateFormat.getTimeFormat(context);
			tf.setTimeZone(TimeZone.getTimeZone("GMT"));
			row.setViewVisibility(ViewIds.text2, View.VISIBLE);
			row.setTextViewText(ViewIds.text2, tf.format(d));
			
			// Show remaining exam time.
			long currentTime = referenceDate.getTimeInMillis() / 1000;
			if (exam.dateTime > currentTime)
			{
				int remaining = TimetableActivity.daysBetween(now, referenceDate);
				// Zero days left shows the localized today string; any other count shows the
				// number followed by the days text.
				if (remaining == 0)
					row.setTextViewText(ViewIds.text3, context.getString(StringResourceIds.today));
				else
					row.setTextViewText(ViewIds.text3, remaining+" "+context.getString(StringResourceIds.remaining_time_days));
				row.setViewVisibility(ViewIds.remainingTimeLayout, View.VISIBLE);
			} else
				row.setViewVisibility(ViewIds.remainingTimeLayout, View.GONE);
		}
		else
		{
			row.setViewVisibility(ViewIds.text2, View.GONE);
			row.setViewVisibility(ViewIds.remainingTimeLayout, View.GONE);
		}
	}
}
