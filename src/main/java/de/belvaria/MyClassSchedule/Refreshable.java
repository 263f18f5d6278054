package de.belvaria.MyClassSchedule;

/**
 * Pretty simple Interface for views that can be refreshed.
 *
 */
public interface Refreshable {
	/**
	* Refreshes the content.
	*/
    void execute();
}
