/*
 * Tapping a slot sets the dialog's dateTime to that lesson's start and closes the dialog, so the
 * dismiss listener picks up the new time.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.AdapterView;

final class SlotSelectListener implements AdapterView.OnItemClickListener {
    SlotSelectListener(DateTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Slot slot = (Slot) parent.getItemAtPosition(position);
        dialog.dateTime = slot.timestamp;
        dialog.cancel();
    }

    final DateTimeDialog dialog;
}
