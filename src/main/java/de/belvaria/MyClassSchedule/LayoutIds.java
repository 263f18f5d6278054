/*
 * Maps each layout name to a fixed int id, so callers pass a layout by field name instead of by
 * literal number. Fields valued in their declaration are compile-time constants that javac copies
 * into each caller. The rest are blank finals that the static block assigns once, so the first
 * read of any of them runs the class initializer. Across both groups the values rise by one per
 * field in declaration order, from 2130903040 for abs__action_bar_home to 2130903130 for
 * weekview_layout_base.
 */
package de.belvaria.MyClassSchedule;

/**
 * Holds only static constants and no other state, so nothing here depends on call order beyond
 * class initialization.
 */
public final class LayoutIds {
	/**
	 * Valued in the declaration, so this and every other inline-valued field is a constant
	 * variable. Javac writes the number straight into callers, which can also use it as a switch
	 * case label, and a changed value reaches a caller only when that caller is recompiled.
	 */
	public static final int abs__action_bar_home = 2130903040;
	public static final int abs__action_bar_tab = 2130903041;
	public static final int abs__action_bar_tab_bar_view = 2130903042;
	public static final int abs__action_bar_title_item = 2130903043;
	public static final int abs__action_menu_item_layout = 2130903044;
	public static final int abs__action_menu_layout = 2130903045;
	public static final int abs__action_mode_bar = 2130903046;
	public static final int abs__action_mode_close_item = 2130903047;
	public static final int abs__activity_chooser_view = 2130903048;
	public static final int abs__activity_chooser_view_list_item = 2130903049;
	public static final int abs__list_menu_item_checkbox = 2130903050;
	public static final int abs__list_menu_item_icon = 2130903051;
	public static final int abs__list_menu_item_radio = 2130903052;
	public static final int abs__popup_menu_item_layout = 2130903053;
	public static final int abs__screen_action_bar = 2130903054;
	public static final int abs__screen_action_bar_overlay = 2130903055;
	public static final int abs__screen_simple = 2130903056;
	public static final int abs__screen_simple_overlay_action_mode = 2130903057;
	public static final int abs__search_dropdown_item_icons_2line = 2130903058;
	public static final int abs__search_view = 2130903059;
	public static final int abs__simple_dropdown_hint = 2130903060;
	/**
	 * Last of the leading inline run; add_list_item continues at the next value, 2130903062,
	 * assigned in the static block.
	 */
	public static final int activity_register = 2130903061;
	/**
	 * Declared without a value, so Java requires exactly one assignment in the static block below:
	 * leaving it out or assigning twice fails to compile. Because it is not a constant variable,
	 * it cannot be a switch case label, and reading it triggers class initialization.
	 */
	public static final int add_list_item;
	public static final int appwidget_configuration;
	public static final int appwidget_eventlist_configuration;
	public static final int appwidget_hourlist_configuration;
	public static final int appwidget_timetable_configuration;
	public static final int backup;
	public static final int colorpicker_compound;
	public static final int course_list_item;
	public static final int course_settings_tablayout;
	public static final int date_time_pick;
	public static final int dayview_appwidget;
	public static final int dayview_appwidget_unavailable;
	public static final int dayview_layout_base;
	public static final int dialog_changelog;
	public static final int dialog_credits;
	public static final int dialog_datetime;
	public static final int dialog_selectcourse;
	public static final int dialog_weeknumber;
	public static final int dialog_zoom;
	/**
	 * Inline value 2130903081 fills the slot between dialog_zoom (2130903080) and event_list
	 * (2130903082), both assigned in the static block.
	 */
	public static final int enddate_list_item = 2130903081;
	public static final int event_list;
	public static final int event_list_appwidget;
	public static final int event_list_header;
	public static final int event_list_header_overdue_widget;
	public static final int event_list_header_widget;
	public static final int event_list_item_widget;
	public static final int event_list_item_widget_hour;
	public static final int event_list_item_widget_task;
	public static final int exam_edit;
	public static final int exam_list_item;
	public static final int exam_list_item_eventlist;
	public static final int exams;
	public static final int holiday_edit;
	public static final int holiday_list_item;
	public static final int holiday_list_item_eventlist;
	/**
	 * Inline 2130903097 sits between holiday_list_item_eventlist (2130903096) and holiday_overview
	 * (2130903098).
	 */
	public static final int holiday_manage_header = 2130903097;
	public static final int holiday_overview;
	public static final int hour_edit;
	public static final int hour_list_item;
	public static final int hour_list_item_widget;
	public static final int hour_list_item_widget_empty;
	/**
	 * Inline 2130903103 sits between hour_list_item_widget_empty (2130903102) and manage
	 * (2130903104).
	 */
	public static final int hour_manage_header = 2130903103;
	public static final int manage;
	public static final int manage_header;
	public static final int notification_list_item;
	public static final int overview;
	public static final int overview_general;
	/**
	 * Starts an inline run of four, 2130903109 to 2130903112, ending at sherlock_spinner_item;
	 * sync_register resumes the static-block values at 2130903113.
	 */
	public static final int preference_screen_text = 2130903109;
	public static final int savebutton = 2130903110;
	public static final int sherlock_spinner_dropdown_item = 2130903111;
	public static final int sherlock_spinner_item = 2130903112;
	public static final int sync_register;
	public static final int task_edit;
	public static final int task_list_item;
	public static final int task_list_item_eventlist;
	public static final int tasks;
	public static final int teacher_edit;
	public static final int teacher_list_item;
	public static final int teacher_overview;
	public static final int timetable;
	public static final int timetable_appwidget;
	public static final int timetable_appwidget_export;
	public static final int timetable_export;
	public static final int timetable_navigation;
	public static final int timetable_navigation2line;
	/**
	 * Inline 2130903127 lies between timetable_navigation2line (2130903126) and
	 * timetable_navigation_radiobutton (2130903128).
	 */
	public static final int timetable_navigation_checkbox = 2130903127;
	public static final int timetable_navigation_radiobutton;
	public static final int trial_notice;
	public static final int weekview_layout_base;

	static {
		// Runs once, when the class initializes. The order of these statements has no effect,
		// since each one stores an independent constant into its own field.
		add_list_item = 2130903062;
		appwidget_configuration = 2130903063;
		appwidget_eventlist_configuration = 2130903064;
		appwidget_hourlist_configuration = 2130903065;
		appwidget_timetable_configuration = 2130903066;
		backup = 2130903067;
		colorpicker_compound = 2130903068;
		course_list_item = 2130903069;
		course_settings_tablayout = 2130903070;
		date_time_pick = 2130903071;
		dayview_appwidget = 2130903072;
		dayview_appwidget_unavailable = 2130903073;
		dayview_layout_base = 2130903074;
		dialog_changelog = 2130903075;
		dialog_credits = 2130903076;
		dialog_datetime = 2130903077;
		dialog_selectcourse = 2130903078;
		dialog_weeknumber = 2130903079;
		dialog_zoom = 2130903080;
		// Jumps from 2130903080 to 2130903082, skipping the value enddate_list_item holds inline.
		event_list = 2130903082;
		event_list_appwidget = 2130903083;
		event_list_header = 2130903084;
		event_list_header_overdue_widget = 2130903085;
		event_list_header_widget = 2130903086;
		event_list_item_widget = 2130903087;
		event_list_item_widget_hour = 2130903088;
		event_list_item_widget_task = 2130903089;
		exam_edit = 2130903090;
		exam_list_item = 2130903091;
		exam_list_item_eventlist = 2130903092;
		exams = 2130903093;
		holiday_edit = 2130903094;
		holiday_list_item = 2130903095;
		holiday_list_item_eventlist = 2130903096;
		// Resumes at 2130903098, after holiday_manage_header's inline 2130903097.
		holiday_overview = 2130903098;
		hour_edit = 2130903099;
		hour_list_item = 2130903100;
		hour_list_item_widget = 2130903101;
		hour_list_item_widget_empty = 2130903102;
		// Resumes at 2130903104, after hour_manage_header's inline 2130903103.
		manage = 2130903104;
		manage_header = 2130903105;
		notification_list_item = 2130903106;
		overview = 2130903107;
		overview_general = 2130903108;
		// Picks up at 2130903113, after the inline run from preference_screen_text to
		// sherlock_spinner_item.
		sync_register = 2130903113;
		task_edit = 2130903114;
		task_list_item = 2130903115;
		task_list_item_eventlist = 2130903116;
		tasks = 2130903117;
		teacher_edit = 2130903118;
		teacher_list_item = 2130903119;
		teacher_overview = 2130903120;
		timetable = 2130903121;
		timetable_appwidget = 2130903122;
		timetable_appwidget_export = 2130903123;
		timetable_export = 2130903124;
		timetable_navigation = 2130903125;
		timetable_navigation2line = 2130903126;
		// Skips 2130903127, which timetable_navigation_checkbox holds inline.
		timetable_navigation_radiobutton = 2130903128;
		trial_notice = 2130903129;
		// The highest value in the class, 2130903130.
		weekview_layout_base = 2130903130;
	}
}
