/*
 * Handles a click by raising the color picker's saturation and then asking the owning
 * HourListConfigView to redraw its preview, so the preview shows the new color at once.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.view.View;

import de.belvaria.MyClassSchedule.ColorPickerCompound;

final class BorderColorLightenListener implements View.OnClickListener {

	private final ColorPickerCompound picker;
	final HourListConfigView owner;

	BorderColorLightenListener(final HourListConfigView owner, final ColorPickerCompound picker) {
		this.owner = owner;
		this.picker = picker;
	}

	@Override
	public final void onClick(View v) {
		this.picker.increaseSaturation();
		this.owner.updatePreview();
	}

}
