/*
 * Treats a click as a done toggle for a task: the view's tag must hold its Homework, which goes
 * with the adapter to EventList.toggleTaskDone.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;

final class EventTagClickListener implements OnViewClickListener {
    final EventList eventList;
    private final EventListAdapter adapter;

    EventTagClickListener(EventList eventList, EventListAdapter adapter) {
        this.eventList=eventList;
        this.adapter=adapter;
    }

    @Override
    public final void onViewClick(View v) {
        Homework task=(Homework) v.getTag();
        eventList.toggleTaskDone(adapter, task);
    }
}
