/*
 * Gives each view id a public static final int, so callers refer to views by field name instead of
 * by literal number. Fields valued in their declaration are compile-time constants that javac
 * copies into callers. The others are blank finals that the static block assigns exactly once when
 * the class initializes. The inline values cover 2131165184 to 2131165239 without a gap, plus
 * seven single slots higher up. The static block's values run from 2131165240 to 2131165387, so
 * the two groups interleave and a new id has to be checked against both.
 */
package de.belvaria.MyClassSchedule;

/**
 * Resource ids of the views.
 */
public final class ViewIds {
	/**
	 * First blank final: it gets 2131165261 in the static block, so unlike the abs__ fields it is
	 * read at run time and is not copied into callers. Every blank final here must be assigned
	 * exactly once in that block, or the class does not compile.
	 */
	public static final int abbreviateCourseNamesCheckbox;
	/**
	 * The abs__ fields are listed by name, not by value: abs__action_bar holds 2131165220, while
	 * abs__action_bar_container, declared next, holds the lower 2131165219.
	 */
	public static final int abs__action_bar = 2131165220;
	public static final int abs__action_bar_container = 2131165219;
	public static final int abs__action_bar_subtitle = 2131165205;
	public static final int abs__action_bar_title = 2131165204;
	public static final int abs__action_context_bar = 2131165221;
	public static final int abs__action_menu_divider = 2131165200;
	public static final int abs__action_menu_presenter = 2131165201;
	public static final int abs__action_mode_bar = 2131165225;
	public static final int abs__action_mode_bar_stub = 2131165224;
	public static final int abs__action_mode_close_button = 2131165208;
	public static final int abs__activity_chooser_view_content = 2131165209;
	public static final int abs__checkbox = 2131165216;
	public static final int abs__content = 2131165222;
	public static final int abs__default_activity_button = 2131165212;
	public static final int abs__expand_activities_button = 2131165210;
	public static final int abs__home = 2131165198;
	public static final int abs__icon = 2131165214;
	public static final int abs__image = 2131165211;
	public static final int abs__imageButton = 2131165206;
	public static final int abs__list_item = 2131165213;
	public static final int abs__progress_circular = 2131165202;
	public static final int abs__progress_horizontal = 2131165203;
	public static final int abs__radio = 2131165217;
	public static final int abs__search_badge = 2131165228;
	public static final int abs__search_bar = 2131165227;
	public static final int abs__search_button = 2131165229;
	public static final int abs__search_close_btn = 2131165234;
	public static final int abs__search_edit_frame = 2131165230;
	public static final int abs__search_go_btn = 2131165236;
	public static final int abs__search_mag_icon = 2131165231;
	public static final int abs__search_plate = 2131165232;
	public static final int abs__search_src_text = 2131165233;
	public static final int abs__search_voice_btn = 2131165237;
	public static final int abs__shortcut = 2131165218;
	public static final int abs__split_action_bar = 2131165223;
	public static final int abs__submit_area = 2131165235;
	public static final int abs__textButton = 2131165207;
	public static final int abs__title = 2131165215;
	public static final int abs__up = 2131165199;
	public static final int addButton;
	public static final int addButtonText;
	public static final int addExamButton;
	public static final int addTaskButton;
	public static final int appIconButton;
	public static final int appLinearLayout;
	public static final int averageGrade;
	public static final int backgroundCustomization;
	public static final int backgroundLayer;
	public static final int backupButton;
	public static final int borderColorPickerCompound;
	public static final int button1;
	public static final int buyButton;
	public static final int cancelButton;
	public static final int changelogWebView;
	public static final int checkBox1;
	public static final int colorIndicator;
	public static final int colorIndicatorBackground;
	public static final int colorPicker;
	public static final int colorPickerCompound;
	public static final int configurationLayout;
	public static final int copyright;
	public static final int courseColor;
	public static final int courseColorPicker;
	public static final int courseName;
	public static final int courseNameTextView;
	public static final int course_list;
	public static final int course_name;
	public static final int creditsWebView;
	public static final int currentWeekNumber;
	public static final int customizeBackgroundCheckbox;
	public static final int darkenButton;
	public static final int date;
	public static final int dateText;
	public static final int dateTimePick;
	public static final int dayNameText;
	public static final int daysCounter;
	public static final int deleteButton;
	public static final int deleteFuture;
	public static final int deleteSeries;
	public static final int deleteThis;
	/**
	 * One of fourteen inline values from 2131165184 (none) to 2131165197 (disableHome), all of
	 * them below every abs__ value.
	 */
	public static final int disableHome = 2131165197;
	public static final int dueDate;
	public static final int editFuture;
	public static final int editSeries;
	public static final int editThis;
	/**
	 * Holds 2131165226, the only value in the span 2131165198 (abs__home) to 2131165237
	 * (abs__search_voice_btn) that no abs__ field takes.
	 */
	public static final int edit_query = 2131165226;
	public static final int emptyView;
	public static final int enableCheckbox;
	public static final int exams_list;
	public static final int frequency;
	public static final int fromDate;
	public static final int fromTime;
	public static final int grade;
	public static final int gradeAverageLayout;
	public static final int gradeLayout;
	public static final int gradeSumLayout;
	public static final int gradeSummaryLayout;
	public static final int headerMenu;
	public static final int headerMenuDivider;
	public static final int holiday_list;
	public static final int homeAsUp = 2131165194;
	public static final int hours_list;
	public static final int hybrid = 2131165188;
	public static final int includeClassesCheckbox;
	public static final int includeExamsCheckbox;
	public static final int includeHolidaysCheckbox;
	public static final int includeInAverageCheckBox;
	public static final int includeOverdueCheckbox;
	public static final int includeTasksCheckbox;
	public static final int infoText;
	public static final int lessonType;
	/**
	 * Inline 2131165351 sits between courseColorPicker (2131165350) and timeValue (2131165352),
	 * both assigned in the static block, which shows that the two groups' ranges overlap.
	 */
	public static final int lessonsTextView = 2131165351;
	public static final int lightenButton;
	public static final int linearLayout;
	public static final int linearLayout1;
	/**
	 * Inline 2131165344 sits between lessonType (2131165343) and timeTextView (2131165345); its
	 * value has no link to linearLayout1, which gets 2131165271.
	 */
	public static final int linearLayout1T = 2131165344;
	public static final int listMode = 2131165190;
	public static final int listView;
	public static final int manageCourses;
	public static final int manageTasks;
	public static final int manual;
	public static final int markTextEdit;
	/**
	 * msgView (2131165238) and regButton (2131165239) close the low inline run; relativeLayout
	 * takes the next value, 2131165240, in the static block.
	 */
	public static final int msgView = 2131165238;
	public static final int name;
	public static final int nameEditText;
	public static final int nameLayout;
	public static final int nameTextEdit;
	/**
	 * Inline 2131165334, together with teacherTextView's 2131165336, brackets holiday_list at
	 * 2131165335 from the static block.
	 */
	public static final int nameTextView = 2131165334;
	/**
	 * none and normal hold the two lowest values in the class, 2131165184 and 2131165185.
	 */
	public static final int none = 2131165184;
	public static final int normal = 2131165185;
	public static final int notificationManager;
	public static final int okButton;
	public static final int optionCalendrical;
	public static final int optionCustom;
	public static final int optionCustomSettings;
	public static final int optionWeekNumber;
	public static final int pager;
	public static final int preview;
	public static final int radioButton1;
	public static final int radioButton2;
	public static final int regButton = 2131165239;
	public static final int relativeLayout;
	public static final int remainingTimeLayout;
	public static final int room;
	public static final int roomTextView;
	public static final int satellite = 2131165186;
	public static final int saveButton;
	/**
	 * Inline 2131165311 sits between taskDoneCheckbox (2131165310) and nameTextEdit (2131165312).
	 */
	public static final int scroll = 2131165311;
	/**
	 * Inline 2131165242 sits between addButtonText (2131165241) and widgetTypeSpinner
	 * (2131165243).
	 */
	public static final int scrollView1 = 2131165242;
	public static final int settings;
	public static final int shiftCheckBox;
	public static final int showAfterUpdateCheckbox;
	public static final int showCourseNamesCheckbox;
	public static final int showCustom = 2131165196;
	public static final int showHome = 2131165193;
	public static final int showMenuCheckbox;
	public static final int showRoomsCheckbox;
	public static final int showTitle = 2131165195;
	public static final int spinner;
	public static final int sumGrade;
	public static final int tabMode = 2131165191;
	public static final int taskDoneCheckbox;
	public static final int tasks_list;
	public static final int teacher;
	public static final int teacherDetailsTable;
	public static final int teacherEditButton;
	public static final int teacherMail;
	public static final int teacherName;
	public static final int teacherOffice;
	public static final int teacherOfficeHours;
	public static final int teacherPhone;
	public static final int teacherTextView = 2131165336;
	public static final int teacherWebsite;
	public static final int teacher_list;
	public static final int terrain = 2131165187;
	public static final int text1;
	public static final int text2;
	public static final int text3;
	public static final int text4;
	public static final int text5;
	public static final int textTextEdit;
	public static final int textTransparency;
	public static final int textView1;
	public static final int themeSpinner;
	public static final int time;
	public static final int timeTextView;
	public static final int timeValue;
	public static final int titleTextLayout = 2131165369;
	public static final int titleTextView;
	public static final int toDate;
	public static final int toTime;
	public static final int transparency;
	public static final int trialEndTextView;
	public static final int useLogo = 2131165192;
	public static final int viewPager;
	public static final int weekday;
	public static final int weightingTextEdit;
	public static final int widgetBackground;
	public static final int widgetRoot;
	public static final int widgetTypeSpinner;
	public static final int wrap_content = 2131165189;
	public static final int zoomSeekBar;
	public static final int zoomValueTextView;

	static {
		// Assignments follow the order of the field names, not of their values, so neighbouring
		// lines can be far apart: abbreviateCourseNamesCheckbox gets 2131165261, while addButton,
		// on the next line, gets 2131165376.
		abbreviateCourseNamesCheckbox = 2131165261;
		addButton = 2131165376;
		addButtonText = 2131165241;
		addExamButton = 2131165302;
		addTaskButton = 2131165301;
		appIconButton = 2131165300;
		appLinearLayout = 2131165281;
		averageGrade = 2131165326;
		backgroundCustomization = 2131165255;
		backgroundLayer = 2131165375;
		backupButton = 2131165264;
		borderColorPickerCompound = 2131165258;
		button1 = 2131165297;
		buyButton = 2131165374;
		cancelButton = 2131165373;
		changelogWebView = 2131165284;
		checkBox1 = 2131165358;
		colorIndicator = 2131165269;
		colorIndicatorBackground = 2131165270;
		colorPicker = 2131165267;
		colorPickerCompound = 2131165256;
		configurationLayout = 2131165244;
		copyright = 2131165368;
		courseColor = 2131165272;
		courseColorPicker = 2131165350;
		courseName = 2131165274;
		courseNameTextView = 2131165346;
		course_list = 2131165354;
		course_name = 2131165349;
		creditsWebView = 2131165286;
		currentWeekNumber = 2131165294;
		customizeBackgroundCheckbox = 2131165254;
		darkenButton = 2131165266;
		date = 2131165287;
		dateText = 2131165304;
		dateTimePick = 2131165313;
		dayNameText = 2131165305;
		daysCounter = 2131165332;
		deleteButton = 2131165377;
		// The edit fields hold 2131165378 to 2131165380 in the order editSeries, editFuture,
		// editThis, and the delete fields continue at 2131165381 to 2131165383 in the order
		// deleteSeries, deleteFuture, deleteThis.
		deleteFuture = 2131165382;
		deleteSeries = 2131165381;
		deleteThis = 2131165383;
		dueDate = 2131165357;
		editFuture = 2131165379;
		editSeries = 2131165378;
		editThis = 2131165380;
		emptyView = 2131165289;
		enableCheckbox = 2131165356;
		exams_list = 2131165327;
		frequency = 2131165342;
		fromDate = 2131165329;
		fromTime = 2131165340;
		grade = 2131165276;
		gradeAverageLayout = 2131165325;
		gradeLayout = 2131165275;
		gradeSumLayout = 2131165323;
		gradeSummaryLayout = 2131165322;
		headerMenu = 2131165299;
		headerMenuDivider = 2131165303;
		holiday_list = 2131165335;
		hours_list = 2131165348;
		// includeOverdueCheckbox (2131165247), includeClassesCheckbox, includeTasksCheckbox,
		// includeExamsCheckbox and includeHolidaysCheckbox (2131165251) run consecutively;
		// includeInAverageCheckBox, at 2131165318, lies outside that run.
		includeClassesCheckbox = 2131165248;
		includeExamsCheckbox = 2131165250;
		includeHolidaysCheckbox = 2131165251;
		includeInAverageCheckBox = 2131165318;
		includeOverdueCheckbox = 2131165247;
		includeTasksCheckbox = 2131165249;
		infoText = 2131165333;
		lessonType = 2131165343;
		lightenButton = 2131165268;
		linearLayout = 2131165298;
		linearLayout1 = 2131165271;
		listView = 2131165288;
		manageCourses = 2131165384;
		manageTasks = 2131165385;
		// 2131165387 is the highest value anywhere in the class.
		manual = 2131165387;
		markTextEdit = 2131165316;
		name = 2131165328;
		nameEditText = 2131165263;
		nameLayout = 2131165273;
		nameTextEdit = 2131165312;
		notificationManager = 2131165319;
		okButton = 2131165245;
		// optionWeekNumber (2131165290), optionCalendrical (2131165291), optionCustom (2131165292)
		// and optionCustomSettings (2131165293) form one consecutive run, with optionWeekNumber
		// first.
		optionCalendrical = 2131165291;
		optionCustom = 2131165292;
		optionCustomSettings = 2131165293;
		optionWeekNumber = 2131165290;
		pager = 2131165277;
		preview = 2131165252;
		radioButton1 = 2131165370;
		radioButton2 = 2131165371;
		// 2131165240 is the lowest value the static block assigns, one above regButton's inline
		// 2131165239.
		relativeLayout = 2131165240;
		remainingTimeLayout = 2131165308;
		room = 2131165314;
		roomTextView = 2131165347;
		saveButton = 2131165355;
		settings = 2131165386;
		shiftCheckBox = 2131165331;
		showAfterUpdateCheckbox = 2131165285;
		showCourseNamesCheckbox = 2131165260;
		showMenuCheckbox = 2131165246;
		showRoomsCheckbox = 2131165262;
		spinner = 2131165353;
		sumGrade = 2131165324;
		taskDoneCheckbox = 2131165310;
		tasks_list = 2131165359;
		teacher = 2131165337;
		// teacherName through teacherWebsite take 2131165360 to 2131165365 in the order Name,
		// Office, OfficeHours, Phone, Mail, Website. teacherDetailsTable follows at 2131165366 and
		// teacher_list at 2131165367.
		teacherDetailsTable = 2131165366;
		teacherEditButton = 2131165338;
		teacherMail = 2131165364;
		teacherName = 2131165360;
		teacherOffice = 2131165361;
		teacherOfficeHours = 2131165362;
		teacherPhone = 2131165363;
		teacherWebsite = 2131165365;
		teacher_list = 2131165367;
		// The numbered text fields are not in value order: text2 (2131165306) is below text1
		// (2131165307), and text5 (2131165320) is below text4 (2131165321), with text3 at
		// 2131165309 between them.
		text1 = 2131165307;
		text2 = 2131165306;
		text3 = 2131165309;
		text4 = 2131165321;
		text5 = 2131165320;
		textTextEdit = 2131165315;
		textTransparency = 2131165253;
		textView1 = 2131165282;
		themeSpinner = 2131165259;
		time = 2131165278;
		timeTextView = 2131165345;
		timeValue = 2131165352;
		titleTextView = 2131165265;
		toDate = 2131165330;
		toTime = 2131165341;
		transparency = 2131165257;
		trialEndTextView = 2131165372;
		viewPager = 2131165283;
		weekday = 2131165339;
		weightingTextEdit = 2131165317;
		widgetBackground = 2131165280;
		widgetRoot = 2131165279;
		widgetTypeSpinner = 2131165243;
		zoomSeekBar = 2131165295;
		zoomValueTextView = 2131165296;
	}
}
