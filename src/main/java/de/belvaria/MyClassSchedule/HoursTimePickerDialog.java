/*
 * Time picker for a lesson's start or end time. On each hour change it asks the database for a
 * suggested start or end minute and moves the picker there, until the user changes the minutes by
 * hand.
 */
package de.belvaria.MyClassSchedule;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * Time picker dialog that adjusts the minutes to a suggested value when the hour changes, until the user changes the
 * minutes himself.
 */
final class HoursTimePickerDialog extends TimePickerDialog {
    
    final EditHours hours;
    private final boolean isStartTime;
    /**
     * hour and minute mirror the last values seen in onTimeChanged, seeded from currentTime rather
     * than from the constructor's hour and minute arguments.
     */
    private int hour;
    private int minute;
    private boolean autoAdjust;
    
    HoursTimePickerDialog(EditHours hours, Context context,
            OnTimeSetListener listener, int hour, int minute, boolean is24HoursEnabled, TimeLabel currentTime, boolean isStartTime) {
        super(context, listener, hour, minute, is24HoursEnabled);
        this.hours = hours;
        this.isStartTime = isStartTime;
        this.hour = Lesson.minutesToHours(currentTime.time);
        this.minute = Lesson.minuteOfHour(currentTime.time);
        autoAdjust = true;
    }
    
    @Override
    public final void onTimeChanged(TimePicker view, int hours, int minutes) {
        super.onTimeChanged(view, hours, minutes);
        // A minute change made by the user switches auto-adjust off, and from then on hour changes
        // keep the minutes as they are.
        if (this.minute != minutes) {
            autoAdjust = false;
        }
        this.minute = minutes;
        if (autoAdjust && this.hour != hours) {
            this.hour = hours;
            int newMinutes = 0;
            // Ask for the suggested minutes for the new hour
            if (isStartTime) {
                // Example: turning a start-time picker to hour 9 calls suggestStartMinute(9,
                // lessonId); if that returns 45, the picker jumps to 9:45. The lesson id is cast
                // to int.
                newMinutes = TimetableActivity.getDatabase(getContext()).suggestStartMinute(hours, (int) this.hours.lessonId);
            } else {
                newMinutes = TimetableActivity.getDatabase(getContext()).suggestEndMinute(hours, (int) this.hours.lessonId);
            }
            if (newMinutes != minutes) {
                updateTime(hours, newMinutes);
                // Re-enabled after updateTime in case that change is reported back with minutes
                // that differ from the stored ones, which would otherwise switch it off.
                autoAdjust = true;
            }
        } else {
            this.hour = hours;
        }
    }
}
