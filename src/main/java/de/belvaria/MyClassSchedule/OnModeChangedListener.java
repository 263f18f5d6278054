package de.belvaria.MyClassSchedule;

/**
 * Notified when the radio buttons' selection changes.
 */
public interface OnModeChangedListener {
	/**
	 * newMode is 1 or 2, as chosen by RadioModeListener.
	 */
	void onModeChanged(int newMode);
}
