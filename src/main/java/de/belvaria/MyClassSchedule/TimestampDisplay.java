/*
 * Formats a timestamp in seconds as a date in the device's date format, reading it in GMT to match
 * how the app stores local times. Zero or negative values show the never text instead.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class TimestampDisplay {
    public TimestampDisplay(Context context, long timestamp) {
        super();
        this.context = context;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        String display;

        if (timestamp > 0) {
            Date d = new Date(timestamp * 1000);
            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
            // Without GMT, the device zone offset could move a value near midnight onto the
            // neighbouring day.
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            display = dateFormat.format(d);
        } else {
            display = context.getString(StringResourceIds.time_never);
        }

        return display;
    }

    private Context context;
    public long timestamp;
}
