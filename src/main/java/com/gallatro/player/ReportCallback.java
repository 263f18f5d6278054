package com.gallatro.player;

/**
 * Callback for reporting an action of the user, such as a click.
 */
public interface ReportCallback {

	public void onReport();

}
