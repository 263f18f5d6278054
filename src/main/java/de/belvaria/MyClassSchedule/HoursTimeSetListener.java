package de.belvaria.MyClassSchedule;

import android.app.TimePickerDialog;
import android.widget.Button;
import android.widget.TimePicker;

/**
 * Callback to update the local time value when the user changes the start or end time of the lesson.
 */
final class HoursTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final EditHours hours;
    private final TimeLabel timeHolder;
    private final boolean isFromTime;
    private final Button button;
    
    HoursTimeSetListener(EditHours hours, TimeLabel timeHolder, boolean isFromTime, Button b) {
        this.hours = hours;
        this.timeHolder = timeHolder;
        this.isFromTime = isFromTime;
        this.button = b;
    }
    
    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        timeHolder.time = hour * 60 + minute;
        if (isFromTime) {
            // "From" time is later than "to" time: Fix by adjusting "to" time to the selected time + lesson duration.
            if (timeHolder.time > hours.toTime.time) {
                hours.toTime.time = (timeHolder.time + TimetableActivity.getDatabase(hours).getLessonDuration()) % 1440;
                ((Button) hours.findViewById(ViewIds.toTime)).setText(hours.toTime.toString());
            }
        } else {
            // "From" time is unset or later than "to" time: Fix by adjusting the "from" time to the selected time - lesson duration.
            if (hours.fromTime.time == 0 || hours.fromTime.time > timeHolder.time) {
                hours.fromTime.time = Math.max(0, timeHolder.time - TimetableActivity.getDatabase(hours).getLessonDuration());
                ((Button) hours.findViewById(ViewIds.fromTime)).setText(hours.fromTime.toString());
            }
        }
        button.setText(timeHolder.toString());
        hours.saveHours();
    }
}
