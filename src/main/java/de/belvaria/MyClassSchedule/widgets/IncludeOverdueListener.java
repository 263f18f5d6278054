/*
 * Shows or removes the whole overdue block of the event list preview. That block also holds the
 * today header, so unchecking hides it along with the sample task.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.view.View;
import android.widget.CompoundButton;

final class IncludeOverdueListener implements CompoundButton.OnCheckedChangeListener {

	final EventListWidgetConfig owner;

	IncludeOverdueListener(final EventListWidgetConfig owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.owner.overdueContainer.setVisibility(View.VISIBLE);
		} else {
			this.owner.overdueContainer.setVisibility(View.GONE);
		}
	}

}
