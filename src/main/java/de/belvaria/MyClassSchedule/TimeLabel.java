/*
 * Formats a time value as a clock time using the device's locale and 12 or 24 hour setting.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public final class TimeLabel {
	
	public long time;
	private Context context;

	public TimeLabel(Context context, long time) {
		this.context = context;
		this.time = time;
	}
	
	@Override
	public final String toString() {
		// Only the hour and minute matter; the date parts are placeholders, since the format
		// prints just the time.
		Date d = new Date(0, 0, 0, Lesson.minutesToHours(time),
				Lesson.minuteOfHour(time));
		java.text.DateFormat f = DateFormat.getTimeFormat(context);
		return f.format(d);
	}

}
