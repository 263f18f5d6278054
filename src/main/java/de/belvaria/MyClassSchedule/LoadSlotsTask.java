/*
 * Loads the next batch of the dialog's course lessons as selectable slots. While loading, a
 * placeholder item is shown. The background step walks day by day, starting today or the day after
 * the last loaded slot, and collects matching lessons into dialog.slots. The progress step then
 * appends them to the adapter on the UI thread and removes the placeholder.
 */
package de.belvaria.MyClassSchedule;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

final class LoadSlotsTask extends AsyncTask {
    LoadSlotsTask(DateTimeDialog dialog, ScheduleEntryAdapter adapter) {
        super();
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    protected final void onPreExecute() {
        placeholder = new PlaceholderSlot(dialog);
        // Added last, so during loading the placeholder is the final adapter item, which
        // doInBackground relies on.
        adapter.add(placeholder);
    }

    @Override
    protected final Object doInBackground(Object[] input) {
        Void[] args = (Void[]) input;
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

        // Continue the day after the last loaded slot (the last item is the placeholder)
        if (adapter.getCount() > 1) {
            // Index count-2 skips the trailing placeholder and gives the last real slot.
            Slot last = (Slot) adapter.getItem(adapter.getCount() - 2);
            // Resumes one day after that slot; the time of day is overwritten for each matching
            // lesson below.
            calendar.setTimeInMillis(last.timestamp * 1000);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        int addedDays = 0;
        // A fresh list each run, so onProgressUpdate appends only this batch and does not add
        // earlier slots again.
        dialog.slots = new ArrayList<Slot>();

        // Stops after 28 days or once at least 10 slots exist. The check runs only between days,
        // so a day with several matches can push the count past 10.
        while (addedDays < 28 && dialog.slots.size() < 10) {
            for (Lesson l : TimetableActivity.getDatabase(dialog.getContext()).getLessons(calendar, dialog.getContext())) {
                if (l.courseUuid.equals(dialog.courseUuid)) {
                    Slot slot = new Slot(dialog);
                    // Moves the calendar to the lesson's start on the current day before its
                    // timestamp, weekday and minute are recorded.
                    calendar.set(Calendar.HOUR_OF_DAY, Lesson.minutesToHours(l.fromTime));
                    calendar.set(Calendar.MINUTE, Lesson.minuteOfHour(l.fromTime));
                    slot.timestamp = calendar.getTimeInMillis() / 1000;
                    slot.weekday = calendar.get(Calendar.DAY_OF_WEEK);
                    slot.minuteOfDay = l.fromTime;
                    slot.lesson = l;
                    dialog.slots.add(slot);
                }
            }

            calendar.add(Calendar.DAY_OF_YEAR, 1);
            addedDays++;
        }

        // Hands over to onProgressUpdate, which runs on the UI thread and makes the adapter
        // changes there.
        publishProgress(args);

        return null;
    }

    @Override
    protected final void onCancelled(Object result) {
        // On cancellation only the placeholder is removed, and the collected slots are not added.
        adapter.remove(placeholder);
        placeholder = null;
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        if (dialog.slots != null && dialog.slots.size() > 0) {
            for (int i = 0; i < dialog.slots.size(); i++) {
                adapter.add(dialog.slots.get(i));
            }
        }

        // Removed after the new slots are appended, so the list ends with real slots again.
        adapter.remove(placeholder);
        adapter.notifyDataSetChanged();
        placeholder = null;
    }

    final DateTimeDialog dialog;
    private PlaceholderSlot placeholder;
    private ScheduleEntryAdapter adapter;
}
