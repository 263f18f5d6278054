package de.belvaria.MyClassSchedule;

/**
 * Notified when the radio buttons' selection changes.
 */
public abstract interface OnModeChangedListener {
	/**
	 * newMode is 1 or 2, as chosen by RadioModeListener.
	 */
	abstract void onModeChanged(int newMode);
}
