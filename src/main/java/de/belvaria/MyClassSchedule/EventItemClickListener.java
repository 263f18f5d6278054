package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.AdapterView;

import de.belvaria.MyClassSchedule.ScheduleItems.ExamEntry;
import de.belvaria.MyClassSchedule.ScheduleItems.HolidayEntry;
import de.belvaria.MyClassSchedule.ScheduleItems.ScheduleEntry;
import de.belvaria.MyClassSchedule.ScheduleItems.TaskEntry;

/**
 * Opens the item stored as the row tag by EventListAdapter.getView. Headers and loading rows do
 * nothing.
 */
final class EventItemClickListener implements AdapterView.OnItemClickListener {
    final EventList eventList;

    EventItemClickListener(EventList eventList) {
        this.eventList=eventList;
    }

    @Override
    public final void onItemClick(AdapterView<?> adView, View v, int pos, long id) {
        // The row tag, not pos, identifies the item, so placeholder rows need no special position
        // handling.
        ScheduleEntry item=(ScheduleEntry) v.getTag();
        if (item instanceof TaskEntry) {
            Homework task=((TaskEntry) item).homework;
            eventList.openTask(task);
        } else if (item instanceof ExamEntry) {
            Exam exam=((ExamEntry) item).exam;
            eventList.openExam(exam);
        } else if (item instanceof HolidayEntry) {
            Term holiday=((HolidayEntry) item).holiday;
            eventList.openHoliday(holiday);
        }
    }
}
