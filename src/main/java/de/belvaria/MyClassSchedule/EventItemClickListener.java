package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.AdapterView;

import de.belvaria.MyClassSchedule.EventListItems.ExamItem;
import de.belvaria.MyClassSchedule.EventListItems.HolidayItem;
import de.belvaria.MyClassSchedule.EventListItems.ListItem;
import de.belvaria.MyClassSchedule.EventListItems.TaskItem;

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
        ListItem item=(ListItem) v.getTag();
        if (item instanceof TaskItem) {
            Homework task=((TaskItem) item).task;
            eventList.openTask(task);
        } else if (item instanceof ExamItem) {
            Exam exam=((ExamItem) item).exam;
            eventList.openExam(exam);
        } else if (item instanceof HolidayItem) {
            Term holiday=((HolidayItem) item).term;
            eventList.openHoliday(holiday);
        }
    }
}
