/*
 * Loads more events when the list is scrolled to its end, replacing the event list's
 * LoadEventsTask with a new one only once the previous task has finished.
 */
package de.belvaria.MyClassSchedule;

import android.os.AsyncTask;
import android.widget.AbsListView;

final class EventScrollListener implements AbsListView.OnScrollListener {
    final EventList eventList;
    private final EventListAdapter adapter;

    EventScrollListener(EventList eventList, EventListAdapter adapter) {
        this.eventList=eventList;
        this.adapter=adapter;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisible, int visibleCount,
                               int totalCount) {
        // One past the last visible position; e.g. first 10 with 8 visible gives 18, equal to a
        // total of 18 at the end. The list must also overflow the screen and lastItem must exceed
        // the count from the previous load, so each end position starts at most one load.
        int lastItem=firstVisible+visibleCount;
        // load more events once the end of the list is reached
        if (lastItem==totalCount && eventList.loadTask.getStatus()== AsyncTask.Status.FINISHED &&
                visibleCount<totalCount && lastItem>eventList.eventCount) {
            // An AsyncTask runs only once, so each load needs a new instance.
            eventList.loadTask=new LoadEventsTask(eventList, adapter);
            eventList.loadTask.execute(new Void[] {null,null,null});
            eventList.eventCount=lastItem;
        } 
    }
}
