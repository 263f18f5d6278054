/*
 * Binds term rows for a cursor-backed list and for RemoteViews. The list path turns each cursor
 * row into a Term, tags the row with it and shows the name, the start and end dates, and a day
 * counter to the term's start or end. The widget path labels the row as a term start or end and
 * computes the days left directly from second counts against a reference calendar.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

public final class HolidayRowAdapter extends SimpleCursorAdapter
{
	/**
	 * Captured when the adapter is created and passed as now, so counters compare against that
	 * moment rather than the moment a row is drawn.
	 */
	private Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

	public HolidayRowAdapter(Context context, int layout, Cursor cur, String[] from, int[] to)
	{
		super(context, layout, cur, from, to);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		Cursor cursor = (Cursor) getItem(position);
		Term h = new Term(cursor);
		row.setTag(h);
		bindView(row, h, today);
		return row;
	}

	
	public static void bindView(View row, Term h, Calendar now)
	{
		TextView nameView = (TextView) row.findViewById(ViewIds.text1);

		if (h.name != null && h.name.length() > 0)
		{
			nameView.setVisibility(View.VISIBLE);
			nameView.setText(h.name);
	    	nameView.setSelected(true);
		}
		else
			nameView.setVisibility(View.GONE);

		StringBuilder txt2 = new StringBuilder();
		TextView durationView = (TextView) row.findViewById(ViewIds.text2);
		String ts = new TimestampDisplay(row.getContext(), h.startDate).toString();
		String te = new TimestampDisplay(row.getContext(), h.endDate).toString();
		
		// Dates are compared after formatting, so a term whose start and end show the same day
		// gets one date; otherwise the line break after the dash puts the end date on its own
		// line.
		if (ts.equals(te))
			txt2.append(ts);
		else
			txt2.append(ts).append(" -\n").append(te);
		
		durationView.setText(txt2.toString());
		
		
		// Show remaining time until holidays begin or end
		if (h.startDate > now.getTimeInMillis() / 1000)
		{
			// The term has not started yet, so the counter runs to its start and uses the
			// remaining time label.
			Calendar holidayStart = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			holidayStart.setTimeInMillis(h.startDate*1000L);
			int remaining = TimetableActivity.daysBetween(holidayStart, now);
			
			TextView remainingView = (TextView) row.findViewById(ViewIds.text3);
			remainingView.setText(remaining+"");
			
			((TextView) row.findViewById(ViewIds.daysCounter)).setText(StringResourceIds.remaining_time_days);
			
			row.findViewById(ViewIds.remainingTimeLayout).setVisibility(View.VISIBLE);
		} else if (h.endDate > now.getTimeInMillis() / 1000)
		{
			// The term has started but not ended, so the counter runs to its end and uses the days
			// remaining label instead.
			Calendar holidayEnd = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			holidayEnd.setTimeInMillis(h.endDate*1000L);
			int remaining = TimetableActivity.daysBetween(holidayEnd, now);
			
			TextView remainingView = (TextView) row.findViewById(ViewIds.text3);
			remainingView.setText(remaining+"");
			
			((TextView) row.findViewById(ViewIds.daysCounter)).setText(StringResourceIds.days_remaining);
			
			row.findViewById(ViewIds.remainingTimeLayout).setVisibility(View.VISIBLE);
		} else
			row.findViewById(ViewIds.remainingTimeLayout).setVisibility(View.GONE);
	}

	/**
	 * The row counts as a term start only when now is exactly one second after startDate, matching
	 * the holiday entries ScheduleBuilder stamps one second after midnight; any other time is
	 * shown as a term end.
	 */
	public static void bindRemoteView(RemoteViews row, Term h, Context context, Calendar now, Calendar referenceDate)
	{
		// Color bar
		row.setImageViewResource(ViewIds.courseColor, R.drawable.ic_menu_holiday_dark);
		// The color bar background is made transparent so only the holiday icon shows.
		row.setInt(ViewIds.courseColor, "setBackgroundColor", context.getResources().getColor(R.color.transparent));
		row.setTextColor(ViewIds.text1, 0xFFFFFFFF);
		
		if (h.name != null && h.name.length() > 0)
		{
			row.setViewVisibility(ViewIds.courseName, View.VISIBLE);
			row.setTextViewText(ViewIds.courseName, h.name);
		} else
			row.setViewVisibility(ViewIds.courseName, View.GONE);
		
		String ts = new TimestampDisplay(context, h.startDate).toString();
		String te = new TimestampDisplay(context, h.endDate).toString();
		
		if (ts.equals(te))
			row.setTextViewText(ViewIds.text2, ts);
		else
			row.setTextViewText(ViewIds.text2, ts + " - "+te);
		
		if (now.getTimeInMillis() / 1000 - 1 == h.startDate)
		{
			row.setTextViewText(ViewIds.text1, context.getString(StringResourceIds.holiday_start));
			// Days are rounded up: 90000 seconds between the reference time and the start gives
			// 90000/86400 ≈ 1.04, shown as 2.
			int remaining = (int) Math.ceil((float) (h.startDate - referenceDate.getTimeInMillis() / 1000) / 60 / 60 / 24);
			row.setTextViewText(ViewIds.text3, remaining + " " + context.getString(StringResourceIds.remaining_time_days));
			row.setViewVisibility(ViewIds.remainingTimeLayout, View.VISIBLE);
		} else {
			row.setTextViewText(ViewIds.text1, context.getString(StringResourceIds.holiday_end));
			
			// One day is taken off endDate first, so an end 3×86400 seconds after the reference
			// gives (259200 − 86400)/86400 = 2 days.
			int remaining = (int) Math.ceil((float) (h.endDate - 86400L - referenceDate.getTimeInMillis() / 1000) / 60 / 60 / 24);
			row.setTextViewText(ViewIds.text3, remaining + " "+ context.getString(StringResourceIds.remaining_time_days));
			row.setViewVisibility(ViewIds.remainingTimeLayout, View.VISIBLE);
		}
	}
}
