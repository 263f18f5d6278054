/*
 * Forwards each check-box change, in either direction, to the adapter's listener with the check
 * box as the view; adapter.listener must therefore be non-null.
 */
package de.belvaria.MyClassSchedule;

import android.widget.CompoundButton;

final class TaskCheckChangedListener implements CompoundButton.OnCheckedChangeListener {
    final EventListAdapter adapter;

    TaskCheckChangedListener(EventListAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.listener.onViewClick(buttonView);
    }
}
