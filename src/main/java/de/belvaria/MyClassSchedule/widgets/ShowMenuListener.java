/*
 * Toggles the event list preview's header menu and its divider from one checkbox. It writes to
 * fields that EventListWidgetConfig.inflatePreview fills, and the owner calls that method before
 * attaching this listener.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.view.View;
import android.widget.CompoundButton;

final class ShowMenuListener implements CompoundButton.OnCheckedChangeListener {

	final EventListWidgetConfig owner;

	ShowMenuListener(final EventListWidgetConfig owner) {
		this.owner = owner;
	}

	/**
	 * Menu and divider are shown or removed together, and GONE frees their space.
	 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.owner.headerMenu.setVisibility(View.VISIBLE);
			this.owner.headerMenuDivider.setVisibility(View.VISIBLE);
		} else {
			this.owner.headerMenu.setVisibility(View.GONE);
			this.owner.headerMenuDivider.setVisibility(View.GONE);
		}

	}

}
