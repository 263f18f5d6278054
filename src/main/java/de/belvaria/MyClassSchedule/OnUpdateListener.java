/*
 * Callback interface with a single method, onUpdate, taking no arguments.
 */
package de.belvaria.MyClassSchedule;

public interface OnUpdateListener 
{
	void onUpdate();
}
