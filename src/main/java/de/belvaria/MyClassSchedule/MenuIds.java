/*
 * Holds eleven menu id constants, all blank finals assigned in the static block. None of them is
 * therefore a compile-time constant, and the first read of any one runs the class initializer.
 */
package de.belvaria.MyClassSchedule;

public final class MenuIds {
	public static final int course_overview_menu;
	public static final int eventlist_menu;
	public static final int fragment_course_exams;
	public static final int fragment_course_general;
	public static final int fragment_course_tasks;
	public static final int holiday_overview_menu;
	public static final int hourview_context_frequency;
	public static final int item_edit_menu;
	public static final int teacher_overview_menu;
	public static final int timetable_menu;
	public static final int widget_edit_menu;
    
    static {
    	// Values rise by one in declaration order, from 2131623936 up to 2131623946.
    	course_overview_menu = 2131623936;
    	eventlist_menu = 2131623937;
    	fragment_course_exams = 2131623938;
    	fragment_course_general = 2131623939;
    	fragment_course_tasks = 2131623940;
    	holiday_overview_menu = 2131623941;
    	hourview_context_frequency = 2131623942;
    	item_edit_menu = 2131623943;
    	teacher_overview_menu = 2131623944;
    	timetable_menu = 2131623945;
    	widget_edit_menu = 2131623946;
    }
}
