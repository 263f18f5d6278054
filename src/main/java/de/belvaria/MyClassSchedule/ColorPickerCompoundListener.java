/*
 * Refreshes a ColorPickerCompound on each execute call by updating its darken button first and
 * then its lighten button.
 */
package de.belvaria.MyClassSchedule;

final class ColorPickerCompoundListener implements Refreshable {
	final ColorPickerCompound picker;
	
	ColorPickerCompoundListener(ColorPickerCompound colorPickerCompound) {
		picker = colorPickerCompound;
	}
	
	@Override
	public final void execute() {
		ColorPickerCompound.updateDarkenButton(picker);
		ColorPickerCompound.updateLightenButton(picker);
	}
}
