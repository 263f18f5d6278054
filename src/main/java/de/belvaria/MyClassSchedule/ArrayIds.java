/*
 * Collects eighteen named array identifiers as int constants; the values are distinct and together
 * cover one unbroken range, though they are not declared in value order.
 */
package de.belvaria.MyClassSchedule;

public final class ArrayIds {
    /**
     * When adding an entry, check that its value is not already taken, since the declaration order
     * gives no hint of the next free number.
     */
    public static final int languages = 2131558413;
    public static final int lesson_frequency_options = 2131558400;
    public static final int lesson_types = 2131558407;
    public static final int locales = 2131558414;
    public static final int notification_time_multiplier_values = 2131558412;
    public static final int notification_time_name_options = 2131558406;
    public static final int notification_time_options = 2131558402;
    public static final int notification_time_values = 2131558411;
    /**
     * Several names come in options/values pairs, such as portraitmode here and ringermode below,
     * but their numbers are not adjacent, so each one is looked up by name alone.
     */
    public static final int portraitmode_preference_options = 2131558409;
    public static final int portraitmode_preference_values = 2131558415;
    public static final int ringermode_preference_options = 2131558401;
    public static final int ringermode_preference_values = 2131558410;
    public static final int sync_enable_existing_data_dialog_options = 2131558408;
    public static final int themes_values = 2131558417;
    public static final int timetable_navigation_options = 2131558404;
    public static final int widget_configuration_types = 2131558403;
    public static final int widget_timetable_themes_options = 2131558405;
    public static final int widget_timetable_themes_values = 2131558416;
}
