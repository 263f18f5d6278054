/*
 * Groups eleven named animation identifiers as int constants with consecutive values.
 */
package de.belvaria.MyClassSchedule;

public final class AnimationIds
{
    /**
     * These are compile-time constants, so javac inlines each value into its callers, and changing
     * one means recompiling every class that reads it.
     */
    public static final int colorindicator_fade_in = 2130968576;
    public static final int colorindicator_fade_out = 2130968577;
    public static final int colorindicator_overshoot = 2130968578;
    public static final int cycle_7 = 2130968579;
    public static final int day_fade_in = 2130968580;
    public static final int left_to_right_in = 2130968581;
    public static final int left_to_right_out = 2130968582;
    public static final int right_to_left_in = 2130968583;
    public static final int right_to_left_out = 2130968584;
    public static final int shake = 2130968585;
    public static final int visibility_toggle_on = 2130968586;
}
