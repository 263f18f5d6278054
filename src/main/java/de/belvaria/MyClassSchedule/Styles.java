/*
 * Holds fixed integer IDs for style and theme resources, grouped by name: Sherlock-prefixed
 * widget, text-appearance and theme styles, then the app's own font styles for portrait,
 * landscape, print and widget layouts, list-item text styles and two app themes. Code passes these
 * constants wherever a style resource ID is expected, for example setTextAppearance in
 * TaskListAdapter.bindTaskView, so each must equal the ID the build gives the same-named style.
 * Declaration order does not follow numeric order, and nothing here relies on it.
 */
package de.belvaria.MyClassSchedule;

public final class Styles {
	
	/**
	 * Widget comes first by value, but the entries below are not sorted by value, so look a style
	 * up by its name, never by its position.
	 */
	public final static int Widget = 0x7f0c0000;
	/**
	 * Most Sherlock-prefixed widget styles come as a plain entry plus a Light counterpart,
	 * sometimes with a Light Inverse third; keep a new variant beside its siblings.
	 */
	public final static int Widget_Sherlock_ActionBar = 0x7f0c0002;
	public final static int Widget_Sherlock_ActionBar_Solid = 0x7f0c0003;
	public final static int Widget_Sherlock_Light_ActionBar = 0x7f0c0004;
	public final static int Widget_Sherlock_Light_ActionBar_Solid = 0x7f0c0005;
	public final static int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 0x7f0c0006;
	public final static int Widget_Sherlock_ActionBar_TabView = 0x7f0c0007;
	public final static int Widget_Sherlock_Light_ActionBar_TabView = 0x7f0c0008;
	public final static int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 0x7f0c0009;
	public final static int Widget_Sherlock_ActionBar_TabBar = 0x7f0c000a;
	public final static int Widget_Sherlock_Light_ActionBar_TabBar = 0x7f0c000b;
	public final static int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 0x7f0c000c;
	public final static int Widget_Sherlock_ActionBar_TabText = 0x7f0c000d;
	public final static int Widget_Sherlock_Light_ActionBar_TabText = 0x7f0c000e;
	public final static int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 0x7f0c000f;
	public final static int Widget_Sherlock_ActionButton = 0x7f0c0010;
	public final static int Widget_Sherlock_Light_ActionButton = 0x7f0c0011;
	public final static int Widget_Sherlock_ActionButton_CloseMode = 0x7f0c0012;
	public final static int Widget_Sherlock_Light_ActionButton_CloseMode = 0x7f0c0013;
	public final static int Widget_Sherlock_ActionButton_Overflow = 0x7f0c0014;
	public final static int Widget_Sherlock_Light_ActionButton_Overflow = 0x7f0c0015;
	public final static int Widget_Sherlock_ActionMode = 0x7f0c0017;
	public final static int Widget_Sherlock_Light_ActionMode = 0x7f0c0018;
	public final static int Widget_Sherlock_Light_ActionMode_Inverse = 0x7f0c0019;
	public final static int Widget_Sherlock_ActivityChooserView = 0x7f0c001f;
	public final static int Widget_Sherlock_Light_ActivityChooserView = 0x7f0c0020;
	public final static int Widget_Sherlock_Button_Small = 0x7f0c0021;
	public final static int Widget_Sherlock_Light_Button_Small = 0x7f0c0022;
	public final static int Widget_Sherlock_Spinner_DropDown_ActionBar = 0x7f0c0024;
	public final static int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 0x7f0c0025;
	public final static int Widget_Sherlock_Light_ListView_DropDown = 0x7f0c0028;
	public final static int Widget_Sherlock_ListView_DropDown = 0x7f0c0027;
	public final static int Widget_Sherlock_Light_DropDownItem_Spinner = 0x7f0c002b;
	public final static int Widget_Sherlock_DropDownItem_Spinner = 0x7f0c002a;
	public final static int Widget_Sherlock_PopupMenu = 0x7f0c001c;
	public final static int Widget_Sherlock_Light_PopupMenu = 0x7f0c001d;
	public final static int Widget_Sherlock_ListPopupWindow = 0x7f0c001a;
	public final static int Widget_Sherlock_Light_ListPopupWindow = 0x7f0c001b;
	public final static int Widget_Sherlock_PopupWindow_ActionMode = 0x7f0c002c;
	public final static int Widget_Sherlock_Light_PopupWindow_ActionMode = 0x7f0c002d;
	public final static int Widget_Sherlock_ProgressBar = 0x7f0c002e;
	public final static int Widget_Sherlock_Light_ProgressBar = 0x7f0c002f;
	public final static int Widget_Sherlock_ProgressBar_Horizontal = 0x7f0c0030;
	public final static int Widget_Sherlock_Light_ProgressBar_Horizontal = 0x7f0c0031;
	public final static int Widget_Sherlock_TextView_SpinnerItem = 0x7f0c0032;
	public final static int Widget_Sherlock_SearchAutoCompleteTextView = 0x7f0c0034;
	public final static int Widget_Sherlock_Light_SearchAutoCompleteTextView = 0x7f0c0035;
	/**
	 * Text-appearance styles for popup menus, action bar and action mode titles, search results
	 * and drop-downs; neighbouring values are not always consecutive, so copy each value exactly
	 * rather than inferring it from its siblings.
	 */
	public final static int TextAppearance_Sherlock_Widget_PopupMenu = 0x7f0c003f;
	public final static int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 0x7f0c0041;
	public final static int TextAppearance_Sherlock_Widget_PopupMenu_Large = 0x7f0c0040;
	public final static int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 0x7f0c0043;
	public final static int TextAppearance_Sherlock_Widget_PopupMenu_Small = 0x7f0c0042;
	public final static int TextAppearance_Sherlock_Widget_DropDownItem = 0x7f0c0045;
	public final static int TextAppearance_Sherlock_Small = 0x7f0c0047;
	public final static int TextAppearance_Sherlock_Light_Small = 0x7f0c0048;
	public final static int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 0x7f0c003a;
	public final static int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 0x7f0c0039;
	public final static int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 0x7f0c0038;
	public final static int TextAppearance_Sherlock_Widget_ActionBar_Title = 0x7f0c0037;
	public final static int TextAppearance_Sherlock_Widget_ActionBar_Menu = 0x7f0c0036;
	public final static int TextAppearance_Sherlock_Light_SearchResult_Title = 0x7f0c004f;
	public final static int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 0x7f0c0050;
	public final static int TextAppearance_Sherlock_Light_SearchResult = 0x7f0c004e;
	public final static int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 0x7f0c003c;
	public final static int TextAppearance_Sherlock_Widget_ActionMode_Title = 0x7f0c003b;
	public final static int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 0x7f0c003e;
	public final static int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 0x7f0c003d;
	public final static int TextAppearance_Sherlock_Widget_DropDownHint = 0x7f0c0049;
	/**
	 * Theme entries are split: three here and two more further down, Theme_Sherlock_Light and
	 * Theme_Sherlock.
	 */
	public final static int Theme_Sherlock_Light_DarkActionBar = 0x7f0c0056;
	public final static int Theme_Sherlock_Light_NoActionBar = 0x7f0c0058;
	public final static int Theme_Sherlock_NoActionBar = 0x7f0c0057;
	/**
	 * The Sherlock___ names keep their triple underscores as written, since other code refers to
	 * these constants by name.
	 */
	public final static int Sherlock___Theme = 0x7f0c0051;
	public final static int Sherlock___Theme_Light = 0x7f0c0052;
	public final static int Sherlock___Theme_DarkActionBar = 0x7f0c0053;
	public final static int Sherlock___TextAppearance_Small = 0x7f0c0046;
	public final static int Sherlock___Widget_ActionBar = 0x7f0c0001;
	public final static int Sherlock___Widget_ActionMode = 0x7f0c0016;
	public final static int Sherlock___Widget_ActivityChooserView = 0x7f0c001e;
	public final static int Sherlock___Widget_Holo_Spinner = 0x7f0c0023;
	public final static int Sherlock___Widget_Holo_ListView = 0x7f0c0026;
	public final static int Sherlock___Widget_Holo_DropDownItem = 0x7f0c0029;
	public final static int Sherlock___Widget_SearchAutoCompleteTextView = 0x7f0c0033;
	public final static int Theme_Sherlock_Light = 0x7f0c0055;
	public final static int Theme_Sherlock = 0x7f0c0054;
	public final static int TextAppearance_Sherlock = 0x7f0c004a;
	public final static int TextAppearance_Sherlock_SearchResult = 0x7f0c004b;
	public final static int TextAppearance_Sherlock_SearchResult_Title = 0x7f0c004c;
	public final static int TextAppearance_Sherlock_SearchResult_Subtitle = 0x7f0c004d;

	/**
	 * Stands apart from the other text appearances above but carries the same Sherlock prefix.
	 */
	public final static int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 0x7f0c0044;

	// Views specific to Portrait mode
	public final static int Portrait = 0x7f0c0064;
	/**
	 * Portrait font variants; each one has a same-named entry without the Portrait prefix further
	 * down, from HourViewFont to HolidayTimeFont.
	 */
	public final static int Portrait_HourViewFont = 0x7f0c0065;
	public final static int Portrait_HourViewFont_CourseNameFont = 0x7f0c0066;
	public final static int Portrait_TimeTableHourFont = 0x7f0c0067;
	public final static int Portrait_TimeTableHeaderFont = 0x7f0c0068;
	public final static int Portrait_HolidayNameFont = 0x7f0c0069;
	public final static int Portrait_HolidayTimeFont = 0x7f0c006a;

	// Views specific to Landscape mode
	public final static int Landscape = 0x7f0c0059;
	/**
	 * Landscape fonts come as plain names plus _Small and _Print suffixed versions, and not every
	 * font has every suffix, for example there is no Landscape_HolidayNameFont_Small.
	 */
	public final static int Landscape_TimeTableHourFont = 0x7f0c005c;
	public final static int Landscape_HourViewFont = 0x7f0c005a;
	public final static int Landscape_HourViewFont_CourseNameFont = 0x7f0c005b;
	public final static int Landscape_HolidayNameFont = 0x7f0c0062;
	public final static int Landscape_HolidayTimeFont = 0x7f0c0063;
	public final static int Landscape_TimeTableHeaderFont = 0x7f0c005f;
	public final static int Landscape_HourViewFont_CourseNameFont_Small = 0x7f0c005e;
	public final static int Landscape_HourViewFont_Small = 0x7f0c005d;
	public final static int Landscape_TimeTableHeaderFont_Small = 0x7f0c0060;
	public final static int Landscape_TimeTableHourFont_Small = 0x7f0c0061;
	/**
	 * Print variants appear both here and at the end of the class, so check both places when
	 * adding or renaming one.
	 */
	public final static int Landscape_TimeTableHourFont_Small_Print = 0x7f0c0082;
	public final static int Landscape_HolidayNameFont_Print = 0x7f0c0086;
	public final static int Landscape_HolidayTimeFont_Print = 0x7f0c0087;
	public final static int Landscape_HourViewFont_Print = 0x7f0c0084;
	public final static int Landscape_HourViewFont_CourseNameFont_Print = 0x7f0c0083;

	/**
	 * Unprefixed font styles; the Portrait and Landscape entries above are their orientation
	 * variants by name, and the _Widget entries below are their widget counterparts.
	 */
	public final static int CourseOverview_CourseNameFont = 0x7f0c0077;
	public final static int CourseOverview_TeacherNameFont = 0x7f0c0078;
	public final static int TaskOverview_CourseNameFont = 0x7f0c0076;
	public final static int HourViewFont = 0x7f0c006b;
	public final static int HourViewFont_CourseNameFont = 0x7f0c006c;
	/**
	 * HourViewFont_OpenTasksFont has a _Print variant at the end of the class but no Portrait or
	 * Landscape one.
	 */
	public final static int HourViewFont_OpenTasksFont = 0x7f0c0071;
	public final static int HolidayNameFont = 0x7f0c006f;
	public final static int HolidayTimeFont = 0x7f0c0070;
	public final static int TimeTableHeaderFont = 0x7f0c006e;
	public final static int TimeTableHourFont = 0x7f0c006d;
	public final static int SharedTimetableCopyrightFont = 0x7f0c0079;
	public final static int SharedTimetableCopyrightFont_Small = 0x7f0c007a;
	/**
	 * Widget font set for hour cells, course names, header, hour column and holidays; the
	 * DayViewAppWidgetFont entries at the end form a separate set.
	 */
	public final static int HourViewFont_Widget = 0x7f0c007b;
	public final static int HourViewFont_Widget_CourseNameFont = 0x7f0c007c;
	public final static int TimeTableHeaderFont_Widget = 0x7f0c007e;
	public final static int TimeTableHourFont_Widget = 0x7f0c007d;
	public final static int HolidayNameFont_Widget = 0x7f0c0088;
	public final static int HolidayTimeFont_Widget = 0x7f0c0089;

	/**
	 * Light variants for auto-complete fields and drop-down items, kept apart from the
	 * Sherlock-prefixed ones.
	 */
	public final static int Widget_AutoCompleteTextViewLight = 0x7f0c0094;
	public final static int Widget_DropDownItemLight = 0x7f0c0095;

	public final static int SectionHeader = 0x7f0c0093;
	public final static int DatePicker = 0x7f0c0096;

	/**
	 * List-item styles; ListItemText_Task and ListItemText_Task_Done are the pair bindTaskView
	 * switches between on a task's done flag.
	 */
	public final static int SelectableItem = 0x7f0c0097;
	public final static int DropDownItemSpinner = 0x7f0c008a;
	/**
	 * These values are written in uppercase hex; 0x7F0c008b and 0x7f0c008b are the same int.
	 */
	public final static int DropDownItemSpinner_Header = 0x7F0c008b;
	public final static int ListItem = 0x7F0c008c;
	public final static int ListItemText = 0x7F0c008d;
	public final static int ListItemText_Primary = 0x7F0c008e;
	public final static int ListItemText_Primary_Small = 0x7F0c008f;
	public final static int ListItemText_Primary_Big = 0x7F0c0090;
	public final static int ListItemText_Task = 0x7F0c0091;
	public final static int ListItemText_Task_Done = 0x7F0c0092;
	/**
	 * The two app theme styles, named Light and Dark; ThemeDark has the lower value.
	 */
	public static final int ThemeLight = 0x7f0c0099;
	public static final int ThemeDark = 0x7f0c0098;
	/**
	 * Day-view widget fonts: a base style plus course name, time and room variants.
	 */
	public static final int DayViewAppWidgetFont = 0x7f0c0072;
	public static final int DayViewAppWidgetFont_CourseName = 0x7f0c0073;
	public static final int DayViewAppWidgetFont_Time = 0x7f0c0074;
	public static final int DayViewAppWidgetFont_Room = 0x7f0c0075;
	/**
	 * Print fonts; together with the _Print entries in the landscape group they make up the print
	 * set.
	 */
	public static final int TimeTableHeaderFont_Print = 0x7f0c007f;
	public static final int TimeTableHourFont_Print = 0x7f0c0080;
	public static final int Landscape_TimeTableHeaderFont_Small_Print = 0x7f0c0081;
	public static final int HourViewFont_OpenTasksFont_Print = 0x7f0c0085;
	
}
