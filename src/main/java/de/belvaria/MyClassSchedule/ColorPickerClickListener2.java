package de.belvaria.MyClassSchedule;

import android.view.View;

final class ColorPickerClickListener2 implements View.OnClickListener {
	
	final ColorPickerCompound picker;

	ColorPickerClickListener2(ColorPickerCompound picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(View v) {
		picker.increaseSaturation();
	}

}
