/*
 * Two int id constants; the second is assigned during class initialization.
 */
package de.belvaria.MyClassSchedule;

public final class IntegerIds {
	public static final int abs__max_action_buttons = 2131427328;
	public static final int trial_duration;

	static {
		trial_duration = 2131427329;
	}
}
