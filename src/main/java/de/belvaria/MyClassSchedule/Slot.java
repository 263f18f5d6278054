/*
 * One selectable lesson start: timestamp holds the start in seconds, encoded as GMT. toString
 * shows the weekday name, then the date and start time on a second line.
 */
package de.belvaria.MyClassSchedule;

class Slot {
    Slot(DateTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public String toString() {
        return Weekdays.getWeekdayName(weekday) + "\n" + new TimestampDisplay(dialog.getContext(), timestamp) + ", " + new TimeLabel(dialog.getContext(), minuteOfDay);
    }

    final DateTimeDialog dialog;
    public long timestamp;
    public int weekday;
    public long minuteOfDay;
    public Lesson lesson;
}
