/*
 * Runs one load in three steps: on the UI thread a LoadingItem spinner row is appended, the
 * background step has the list state build the next items and stores them on the event list, and
 * the progress step appends them and removes the spinner.
 */
package de.belvaria.MyClassSchedule;

import android.os.AsyncTask;

// loads the next events in the background and appends them to the adapter
final class LoadEventsTask extends AsyncTask<Void, Object, Void> {
    final EventList eventList;

    private EventListAdapter adapter;
    private ScheduleItems.LoadingItem loadingItem;

    public LoadEventsTask(EventList eventList, EventListAdapter adapter) {
        super();
        this.eventList=eventList;
        this.adapter=adapter;
    }

    @Override
    protected final void onPreExecute() {
        loadingItem=new ScheduleItems.LoadingItem();
        adapter.add(loadingItem);
    }

    @Override
    protected final Void doInBackground(Void... params) {
        eventList.events=eventList.listState.buildItems();
        // Going through publishProgress puts the adapter changes back on the UI thread; the stored
        // events field carries the data.
        publishProgress(params);
        return null;
    }

    @Override
    protected final void onCancelled(Void result) {
        // A cancelled load still removes its spinner row.
        adapter.remove(loadingItem);
        loadingItem=null;
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        // A null or empty result appends nothing but still removes the spinner.
        if (eventList.events!=null && eventList.events.size()>0) {
            for (ScheduleItems.ScheduleEntry event : eventList.events) {
                adapter.add(event);
            }
        }

        adapter.remove(loadingItem);
        adapter.notifyDataSetChanged();

        loadingItem=null;
    }
}
