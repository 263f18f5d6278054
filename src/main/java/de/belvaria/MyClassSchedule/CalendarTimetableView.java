package de.belvaria.MyClassSchedule;

import android.content.Context;

import java.util.Calendar;

/**
 * A time grid view for a given date, with extra margins at the left and right.
 */
public final class CalendarTimetableView extends TimeGridView {
	
	private Calendar calendar;
    
    public CalendarTimetableView(Context context, Calendar start, int minHourHeight,
    		TimetableStyle style) {
        super(context, minHourHeight, style);
        calendar = start;

        // Extra margins at the left and right
        leftMargin += TimetableActivity.dpToPx(context, 5);
        rightMargin += TimetableActivity.dpToPx(context, 5);
	}
}
