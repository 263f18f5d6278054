/*
 * Listener that raises the saturation of the given ColorPickerCompound by calling
 * increaseSaturation once on each click.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;

final class ColorPickerLightenListener implements View.OnClickListener {
	
	final ColorPickerCompound picker;

	ColorPickerLightenListener(ColorPickerCompound picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(View v) {
		picker.increaseSaturation();
	}

}
