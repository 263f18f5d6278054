/*
 * Loads further slots when the user scrolls to the end of the list. It starts a new LoadSlotsTask,
 * stores it in the dialog and remembers the position.
 */
package de.belvaria.MyClassSchedule;

import android.os.AsyncTask;
import android.widget.AbsListView;

final class SlotScrollListener implements AbsListView.OnScrollListener {
    SlotScrollListener(DateTimeDialog dialog, ScheduleEntryAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Position just past the last visible item, e.g. first 5 with 6 visible gives 11, which
        // equals a total of 11 at the bottom.
        int lastVisibleItem = firstVisibleItem + visibleItemCount;

        // Load more slots once the end of the list is reached
        if ((lastVisibleItem == totalItemCount)
                && dialog.loadTask.getStatus() == AsyncTask.Status.FINISHED
                && visibleItemCount < totalItemCount
                && lastVisibleItem > dialog.lastScrollPosition) {
            // Loads only at the bottom and only after the previous task has finished. The list
            // must also be longer than the screen, and the bottom must lie further down than at
            // the last load, so staying at one position starts no repeated loads.
            dialog.loadTask = new LoadSlotsTask(dialog, adapter);
            dialog.loadTask.execute(new Void[] {
                    null, null, null
            });
            dialog.lastScrollPosition = lastVisibleItem;
        }
    }

    final DateTimeDialog dialog;
    private final ScheduleEntryAdapter adapter;
}
