package de.belvaria.MyClassSchedule;

final class ColorPickerCompoundListener implements ColorPickerCallback {
	final ColorPickerCompound picker;
	
	ColorPickerCompoundListener(ColorPickerCompound colorPickerCompound) {
		picker = colorPickerCompound;
	}
	
	/**
	 * Calls both picker steps, in this order, each time the callback fires.
	 */
	@Override
	public final void execute() {
		ColorPickerCompound.access$500(picker);
		ColorPickerCompound.access$600(picker);
	}
}
