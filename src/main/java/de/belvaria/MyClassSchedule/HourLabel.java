/*
 * Turns a time value into the text for an hour row label, using the device's 12 or 24 hour
 * setting.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public final class HourLabel {
	
	public long time;
	private Context context;

	public HourLabel(Context context, long time) {
		this.context = context;
		this.time = time;
	}
	
	@Override
	public final String toString() {
		// In 12 hour mode the label has two lines, the hour and then the AM/PM marker; in 24 hour
		// mode it is only the hour.
		int hour = Lesson.minutesToHours(time);
		StringBuilder sb = new StringBuilder();
		if (DateFormat.is24HourFormat(context) == false) {
			// Example: an hour of 14 becomes 2; hours up to 12 are left as they are.
			if (hour > 12) {
				hour -= 12;
			}
			
			// Hour number
			sb.append(hour).append('\n');
			
			// AM/PM
			Date d = new Date(0, 0, 0, Lesson.minutesToHours(time),
					Lesson.minuteOfHour(time));
			sb.append(DateFormat.format("AA", d));
		} else {
			sb.append(hour);
		}
		return sb.toString();
	}

}
