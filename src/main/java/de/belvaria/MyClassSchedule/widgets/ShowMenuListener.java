package de.belvaria.MyClassSchedule.widgets;

import android.view.View;
import android.widget.CompoundButton;

final class ShowMenuListener implements CompoundButton.OnCheckedChangeListener {

	final EventListWidgetConfig owner;

	ShowMenuListener(final EventListWidgetConfig owner) {
		this.owner = owner;
	}

	/**
	 * 0 is View.VISIBLE; menu and divider are shown or removed together, and GONE frees their
	 * space.
	 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.owner.headerMenu.setVisibility(0);
			this.owner.headerMenuDivider.setVisibility(0);
		} else {
			this.owner.headerMenu.setVisibility(View.GONE);
			this.owner.headerMenuDivider.setVisibility(View.GONE);
		}

	}

}
