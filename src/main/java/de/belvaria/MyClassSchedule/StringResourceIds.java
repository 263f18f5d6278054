/*
 * Maps symbolic names to fixed int identifiers for the application's user-visible texts: labels,
 * hints, dialog messages, preference titles and summaries, widget names, and notification texts.
 * Callers refer to a text by its name and never by the raw number. The type holds no state and no
 * methods; every member is an independent constant. Constants are listed alphabetically by name,
 * and that order does not follow their numeric values. All values share the high half 0x7f08, and
 * the low half runs from 0x0000 up to 0x0142.
 */
package de.belvaria.MyClassSchedule;

/**
 * Every field is a public static final int initialised with a literal, so each is a compile-time
 * constant. Code compiled against it copies the number in directly, which means changing a value
 * only takes effect once those callers are recompiled. Such constants can also serve as switch
 * case labels. The class is final, so nothing can extend it.
 */
public final class StringResourceIds {
    /**
     * The abs__ prefix, with its double underscore, is part of each name and must be used exactly
     * as written. This group holds values 0x15 through 0x21.
     */
    public static final int abs__action_bar_home_description = 0x7f080015;
    public static final int abs__action_bar_up_description = 0x7f080016;
    public static final int abs__action_menu_overflow_description = 0x7f080017;
    public static final int abs__action_mode_done = 0x7f080018;
    public static final int abs__activity_chooser_view_see_all = 0x7f080019;
    public static final int abs__activitychooserview_choose_application = 0x7f08001a;
    /**
     * Within the searchview entries, numeric order differs from declaration order: search is 0x1d,
     * query 0x1e, clear 0x1f, submit 0x20 and voice 0x21. Lookups by name are unaffected, but any
     * code that sorts these identifiers would see the second sequence.
     */
    public static final int abs__searchview_description_clear = 0x7f08001f;
    public static final int abs__searchview_description_query = 0x7f08001e;
    public static final int abs__searchview_description_search = 0x7f08001d;
    public static final int abs__searchview_description_submit = 0x7f080020;
    public static final int abs__searchview_description_voice = 0x7f080021;
    public static final int abs__shareactionprovider_share_with = 0x7f08001b;
    public static final int abs__shareactionprovider_share_with_application = 0x7f08001c;
    /**
     * The add actions for course, lesson, task, exam and holiday take consecutive values 0xbc to
     * 0xc0 in that order. Teacher sits apart at 0xef, so a range check over 0xbc..0xc0 would not
     * include it.
     */
    public static final int action_add_course = 0x7f0800bc;
    public static final int action_add_exam = 0x7f0800bf;
    public static final int action_add_holiday = 0x7f0800c0;
    public static final int action_add_lesson = 0x7f0800bd;
    public static final int action_add_task = 0x7f0800be;
    public static final int action_add_teacher = 0x7f0800ef;
    /**
     * The name entry sits at 0x127, near the end of the numeric range, even though it is declared
     * early in the alphabetical list.
     */
    public static final int app_name = 0x7f080127;
    /**
     * The auth_client group holds values 0x0f to 0x14. The using_bad_version title, declared last
     * in the group, has the lowest value, 0x0f.
     */
    public static final int auth_client_needs_enabling_title = 0x7f080010;
    public static final int auth_client_needs_installation_title = 0x7f080011;
    public static final int auth_client_needs_update_title = 0x7f080012;
    public static final int auth_client_play_services_err_notification_msg = 0x7f080013;
    public static final int auth_client_requested_by_msg = 0x7f080014;
    public static final int auth_client_using_bad_version_title = 0x7f08000f;
    /**
     * The backup entries run from 0x51 to 0x5d. The base label is 0x51, the preference title and
     * summary are 0x52 and 0x53, and the restore, invalid and wrong-version messages fall in
     * between up to loaded at 0x5d.
     */
    public static final int backup = 0x7f080051;
    public static final int backup_cant_write = 0x7f080055;
    public static final int backup_create = 0x7f080054;
    public static final int backup_created = 0x7f080056;
    public static final int backup_invalid = 0x7f080059;
    public static final int backup_loaded = 0x7f08005d;
    public static final int backup_name = 0x7f08005c;
    public static final int backup_preference_summary = 0x7f080053;
    public static final int backup_preference_title = 0x7f080052;
    public static final int backup_restore = 0x7f08005b;
    public static final int backup_wrong_version = 0x7f08005a;
    /**
     * A single standalone entry. Its neighbours in the alphabetical listing are unrelated to it
     * numerically.
     */
    public static final int calendar_week_number = 0x7f0800a1;
    public static final int cancel = 0x7f0800c4;
    /**
     * The plain changelog entry is 0x13a, far above its three preference-related companions at
     * 0x6d to 0x6f.
     */
    public static final int changelog = 0x7f08013a;
    public static final int changelog_preference_summary = 0x7f08006f;
    public static final int changelog_preference_title = 0x7f08006e;
    public static final int changelog_show_after_update = 0x7f08006d;
    public static final int color = 0x7f080026;
    /**
     * This group holds the lowest values in the file, 0x00 to 0x0c. Its install title is
     * 0x7f080000, the smallest identifier declared anywhere here.
     */
    public static final int common_google_play_services_enable_button = 0x7f080006;
    public static final int common_google_play_services_enable_text = 0x7f080005;
    public static final int common_google_play_services_enable_title = 0x7f080004;
    public static final int common_google_play_services_install_button = 0x7f080003;
    public static final int common_google_play_services_install_text_phone = 0x7f080001;
    public static final int common_google_play_services_install_text_tablet = 0x7f080002;
    public static final int common_google_play_services_install_title = 0x7f080000;
    public static final int common_google_play_services_unknown_issue = 0x7f080009;
    public static final int common_google_play_services_unsupported_text = 0x7f08000b;
    public static final int common_google_play_services_unsupported_title = 0x7f08000a;
    public static final int common_google_play_services_update_button = 0x7f08000c;
    public static final int common_google_play_services_update_text = 0x7f080008;
    public static final int common_google_play_services_update_title = 0x7f080007;
    /**
     * The two signin button texts are adjacent at 0x0d and 0x0e. Together with the groups above,
     * they fill every low value from 0x00 to 0x21.
     */
    public static final int common_signin_button_text = 0x7f08000d;
    public static final int common_signin_button_text_long = 0x7f08000e;
    /**
     * The mail subject is 0x128, while the other contact entries sit at 0x4a to 0x4c.
     */
    public static final int contact_mail_select_application = 0x7f08004c;
    public static final int contact_mail_subject = 0x7f080128;
    public static final int contact_preference_summary = 0x7f08004b;
    public static final int contact_preference_title = 0x7f08004a;
    /**
     * Edit and delete each come in three scopes: series, future and this. Their values ascend in
     * that scope order, 0x97, 0x98, 0x99 for edit and 0x9a, 0x9b, 0x9c for delete, though the
     * alphabetical listing shows future, series, this.
     */
    public static final int context_hourview_delete_future = 0x7f08009b;
    public static final int context_hourview_delete_series = 0x7f08009a;
    public static final int context_hourview_delete_this = 0x7f08009c;
    public static final int context_hourview_edit_future = 0x7f080098;
    public static final int context_hourview_edit_series = 0x7f080097;
    public static final int context_hourview_edit_this = 0x7f080099;
    /**
     * Most course entries fall between 0x23 and 0x3d. The required entry, 0x125, is the outlier.
     */
    public static final int course_created = 0x7f08002a;
    public static final int course_end = 0x7f080025;
    public static final int course_lessons = 0x7f080035;
    public static final int course_name = 0x7f080023;
    public static final int course_overview = 0x7f080029;
    public static final int course_required = 0x7f080125;
    public static final int course_saved = 0x7f08002b;
    public static final int course_settings_tab = 0x7f08003d;
    public static final int course_start = 0x7f080024;
    public static final int credits = 0x7f08013b;
    public static final int credits_preference_title = 0x7f08007c;
    /**
     * The dashclock name is used as it stands. This entry is a single description text at 0x100.
     */
    public static final int dashclock_description = 0x7f080100;
    public static final int date_time_dialog_title = 0x7f080087;
    /**
     * Date-picker entries are scattered numerically: the plain date is 0x84, time is 0xc6, this
     * week and next week are 0xc7 and 0xc8, and date_due is 0xd2.
     */
    public static final int datetimepicker_date = 0x7f080084;
    public static final int datetimepicker_date_due = 0x7f0800d2;
    public static final int datetimepicker_next_week = 0x7f0800c8;
    public static final int datetimepicker_this_week = 0x7f0800c7;
    public static final int datetimepicker_time = 0x7f0800c6;
    public static final int day = 0x7f08009f;
    public static final int days_remaining = 0x7f0800d3;
    /**
     * Widget size names are keyed by a columns-by-rows suffix. Their values do not follow size
     * order: 2x1 is 0x129, 3x1 is 0x12a, 2x2 is 0x12b, and 2x3 is 0x133. The uniform variant is
     * 0x136.
     */
    public static final int dayview_appwidget_name_2x1 = 0x7f080129;
    public static final int dayview_appwidget_name_2x2 = 0x7f08012b;
    public static final int dayview_appwidget_name_2x3 = 0x7f080133;
    public static final int dayview_appwidget_name_2x4 = 0x7f080134;
    public static final int dayview_appwidget_name_3x1 = 0x7f08012a;
    public static final int dayview_appwidget_name_3x2 = 0x7f08012c;
    public static final int dayview_appwidget_name_3x3 = 0x7f08012e;
    public static final int dayview_appwidget_name_4x2 = 0x7f08012d;
    public static final int dayview_appwidget_name_4x3 = 0x7f080135;
    public static final int dayview_appwidget_name_4x4 = 0x7f08012f;
    public static final int dayview_appwidget_name_5x3 = 0x7f080130;
    public static final int dayview_appwidget_name_5x4 = 0x7f080131;
    public static final int dayview_appwidget_name_5x5 = 0x7f080132;
    public static final int dayview_appwidget_name_uniform = 0x7f080136;
    /**
     * The delete label and the delete confirmation, 0xc1 and 0xc2, are adjacent, just after the
     * add actions.
     */
    public static final int delete = 0x7f0800c1;
    public static final int description = 0x7f080040;
    /**
     * The dialog yes and no labels are 0x44 and 0x45. The course-delete title and message, 0x46
     * and 0x47, follow immediately after them.
     */
    public static final int dialog_backup_restore_message = 0x7f080057;
    public static final int dialog_backup_restore_title = 0x7f080058;
    public static final int dialog_course_delete_message = 0x7f080047;
    public static final int dialog_course_delete_title = 0x7f080046;
    public static final int dialog_delete_confirmation = 0x7f0800c2;
    public static final int dialog_no = 0x7f080045;
    public static final int dialog_yes = 0x7f080044;
    /**
     * Each edit title pairs with the matching created and saved messages elsewhere. For example,
     * exam uses 0x38 for edit, 0x39 for created and 0x3a for saved.
     */
    public static final int edit_exam = 0x7f080038;
    public static final int edit_holiday = 0x7f080067;
    public static final int edit_lesson = 0x7f080027;
    public static final int edit_task = 0x7f080041;
    public static final int edit_teacher = 0x7f0800e8;
    /**
     * The two validation errors are adjacent: no weekday selected is 0x105 and end-before-start is
     * 0x106.
     */
    public static final int error_end_date_before_start_date = 0x7f080106;
    public static final int error_no_weekday_selected = 0x7f080105;
    public static final int exam_created = 0x7f080039;
    public static final int exam_name = 0x7f080083;
    public static final int exam_saved = 0x7f08003a;
    public static final int exam_upcoming = 0x7f080085;
    public static final int exams = 0x7f08003b;
    public static final int external_provider = 0x7f08013f;
    public static final int file_size = 0x7f08005f;
    public static final int firstweekday_preference_dialog_title = 0x7f0800a3;
    public static final int firstweekday_preference_title = 0x7f0800a2;
    public static final int folder = 0x7f08005e;
    /**
     * Teacher field hints are interleaved with the matching field labels. The office label is 0xe0
     * and its hint 0xe1; mail is 0xe2/0xe3, website 0xe4/0xe5 and phone 0xe6/0xe7.
     */
    public static final int hint_course_name = 0x7f0800b9;
    public static final int hint_exam_name = 0x7f0800ba;
    public static final int hint_teacher_mail = 0x7f0800e3;
    public static final int hint_teacher_name = 0x7f0800b8;
    public static final int hint_teacher_office = 0x7f0800e1;
    public static final int hint_teacher_office_hours = 0x7f0800ec;
    public static final int hint_teacher_phone = 0x7f0800e7;
    public static final int hint_teacher_website = 0x7f0800e5;
    /**
     * Holiday entries split into two blocks, 0x66 to 0x6c and 0xdb to 0xdd, plus the
     * days-remaining text at 0x7d.
     */
    public static final int holiday_created = 0x7f08006b;
    public static final int holiday_days_remaining = 0x7f08007d;
    public static final int holiday_end = 0x7f0800dc;
    public static final int holiday_ending_on = 0x7f08006a;
    public static final int holiday_name = 0x7f080068;
    public static final int holiday_saved = 0x7f08006c;
    public static final int holiday_shift = 0x7f0800dd;
    public static final int holiday_start = 0x7f0800db;
    public static final int holiday_starting_on = 0x7f080069;
    public static final int holidays = 0x7f080066;
    public static final int hour_menu_duplicate = 0x7f08004d;
    public static final int hour_upcoming = 0x7f0800c9;
    public static final int include_grade_in_average = 0x7f0800f9;
    /**
     * Each empty-list notice pairs with a request_add entry. For six kinds, the request is exactly
     * one higher; for example, course is 0x72 and 0x73, and notification is 0x8e and 0x8f. Teacher
     * is the exception: its notice is 0xee and its request 0xed.
     */
    public static final int info_no_course = 0x7f080072;
    public static final int info_no_exam = 0x7f080076;
    public static final int info_no_holiday = 0x7f08007a;
    public static final int info_no_lesson = 0x7f080078;
    public static final int info_no_notification = 0x7f08008e;
    public static final int info_no_task = 0x7f080074;
    public static final int info_no_teacher = 0x7f0800ee;
    /**
     * The onboarding instruction, 0x82, sits directly after the phone-muting summary at 0x81. It
     * does not sit near the info_no entries.
     */
    public static final int instruction_no_courses_yet = 0x7f080082;
    public static final int language_preference_title = 0x7f0800a0;
    public static final int latest_changes = 0x7f080070;
    public static final int lesson_created = 0x7f08002c;
    public static final int lesson_ending_on = 0x7f080064;
    /**
     * The lesson frequency label, 0x4f, sits directly before pick_frequency at 0x50.
     */
    public static final int lesson_frequency = 0x7f08004f;
    public static final int lesson_saved = 0x7f08002d;
    public static final int lesson_starting_on = 0x7f08004e;
    public static final int lesson_type = 0x7f0800f1;
    public static final int lessons = 0x7f08002f;
    public static final int manage = 0x7f080022;
    public static final int manage_data = 0x7f0800df;
    public static final int manual = 0x7f0800de;
    public static final int mark = 0x7f080036;
    public static final int marks_average = 0x7f08003c;
    public static final int marks_sum = 0x7f080126;
    public static final int mute_phone_preference_summary = 0x7f080081;
    public static final int mute_phone_preference_title = 0x7f080049;
    public static final int no_classes_text = 0x7f080102;
    public static final int no_classes_title = 0x7f080101;
    /**
     * The note entries hold status texts for widgets and installation. Their values are spread
     * between 0x90 and 0xf8.
     */
    public static final int note_installed_on_sd = 0x7f080090;
    public static final int note_widget_loading = 0x7f0800b5;
    public static final int note_widget_requires_ics = 0x7f0800f8;
    public static final int note_widget_size_unavailable = 0x7f080091;
    public static final int note_widget_type_unavailable = 0x7f0800b3;
    public static final int notification_exam_title = 0x7f080086;
    /**
     * The notification group mixes an exam title, purchase texts at 0x8c and 0x8d, and a duration
     * prompt at 0xda.
     */
    public static final int notification_how_long = 0x7f0800da;
    public static final int notification_purchased_text = 0x7f08008d;
    public static final int notification_purchased_title = 0x7f08008c;
    /**
     * The notification preference entries flash, title, summary, sound and vibrate occupy 0x92
     * through 0x96. The classes_end sound summary is separate, at 0xd1.
     */
    public static final int notifications_flash_preference_title = 0x7f080096;
    public static final int notifications_preference_summary = 0x7f080093;
    public static final int notifications_preference_title = 0x7f080092;
    public static final int notifications_sound_preference_summary_classes_end = 0x7f0800d1;
    public static final int notifications_sound_preference_title = 0x7f080094;
    public static final int notifications_vibrate_preference_title = 0x7f080095;
    public static final int ok = 0x7f080028;
    public static final int overdue = 0x7f08011d;
    /**
     * This entry is 0x141, one below store_url_scheme, which is the highest value in the file.
     */
    public static final int paid_version_name = 0x7f080141;
    public static final int parent_directory = 0x7f080060;
    /**
     * The write label is 0x11e and the read label 0x11f, the reverse of their alphabetical order.
     */
    public static final int permission_read_data_label = 0x7f08011f;
    public static final int permission_write_data_label = 0x7f08011e;
    public static final int pick_frequency = 0x7f080050;
    public static final int pick_weekday = 0x7f080033;
    public static final int portraitmode_preference_summary = 0x7f0800b7;
    public static final int portraitmode_preference_title = 0x7f0800b6;
    /**
     * Preference category headings cluster at 0x8a, 0x8b and 0xca to 0xcd. The info category, at
     * 0x71, stands apart.
     */
    public static final int preference_category_info = 0x7f080071;
    public static final int preference_category_notifications_homework_exams = 0x7f0800ca;
    public static final int preference_category_purchase = 0x7f08008a;
    public static final int preference_category_settings = 0x7f08008b;
    public static final int preference_category_summary_notifications_homework_exams = 0x7f0800cb;
    public static final int preference_category_upcoming_classes_end = 0x7f0800cd;
    public static final int preference_category_upcoming_classes_start = 0x7f0800cc;
    /**
     * A restart notice for preference changes sits at 0xd9, next to the theme preference title and
     * summary at 0xd7 and 0xd8.
     */
    public static final int preference_change_restart = 0x7f0800d9;
    /**
     * The purchase preference title and summary are 0x88 and 0x89. The failure message is 0x107.
     */
    public static final int purchase_failed = 0x7f080107;
    public static final int purchase_preference_summary = 0x7f080089;
    public static final int purchase_preference_title = 0x7f080088;
    public static final int remaining_time_days = 0x7f0800bb;
    /**
     * These are the request counterparts of the info_no notices above. Read the pairing rule there
     * before moving either value.
     */
    public static final int request_add_course = 0x7f080073;
    public static final int request_add_exam = 0x7f080077;
    public static final int request_add_holiday = 0x7f08007b;
    public static final int request_add_lesson = 0x7f080079;
    public static final int request_add_notification = 0x7f08008f;
    public static final int request_add_task = 0x7f080075;
    public static final int request_add_teacher = 0x7f0800ed;
    /**
     * The ringer-mode title and summary, 0x7f and 0x80, come immediately before the mute-phone
     * summary at 0x81.
     */
    public static final int ringermode_preference_summary = 0x7f080080;
    public static final int ringermode_preference_title = 0x7f08007f;
    public static final int room = 0x7f080032;
    public static final int save = 0x7f08003e;
    public static final int settings = 0x7f080048;
    /**
     * The share sizes ascend with size: small is 0xac, medium 0xad, big 0xae and huge 0xaf. The
     * title sits just below them at 0xab.
     */
    public static final int share_timetable_size_big = 0x7f0800ae;
    public static final int share_timetable_size_huge = 0x7f0800af;
    public static final int share_timetable_size_medium = 0x7f0800ad;
    public static final int share_timetable_size_small = 0x7f0800ac;
    public static final int share_timetable_title = 0x7f0800ab;
    public static final int show_day = 0x7f0800b4;
    public static final int show_week = 0x7f0800ff;
    /**
     * At 0x142, this is the largest identifier in the file.
     */
    public static final int store_url_scheme = 0x7f080142;
    /**
     * The sync entries occupy 0x108 to 0x11b. The account type, at 0x140, and the authority, at
     * 0x13e, lie beyond that block, near the top of the range.
     */
    public static final int sync_account_type = 0x7f080140;
    public static final int sync_authority = 0x7f08013e;
    public static final int sync_delete_data = 0x7f08010f;
    public static final int sync_disable_dialog_message = 0x7f080115;
    public static final int sync_disable_dialog_title = 0x7f080114;
    public static final int sync_enable = 0x7f08010c;
    public static final int sync_enable_existing_data_dialog_title = 0x7f080113;
    /**
     * The databaseversion error texts come as a title, text and bigtext triple at 0x116, 0x117 and
     * 0x118.
     */
    public static final int sync_error_databaseversion_notification_bigtext = 0x7f080118;
    public static final int sync_error_databaseversion_notification_text = 0x7f080117;
    public static final int sync_error_databaseversion_notification_title = 0x7f080116;
    public static final int sync_explanation_beta = 0x7f080109;
    public static final int sync_failed_authentication = 0x7f080112;
    public static final int sync_failed_connection = 0x7f080111;
    public static final int sync_header_beta = 0x7f080108;
    public static final int sync_header_privacy = 0x7f08010a;
    public static final int sync_preference_summary = 0x7f08011a;
    public static final int sync_preference_summary_addition_free = 0x7f08011b;
    public static final int sync_preference_title = 0x7f080119;
    public static final int sync_privacy = 0x7f08010b;
    public static final int sync_registration_status_connecting = 0x7f08010e;
    public static final int sync_registration_status_starting = 0x7f08010d;
    public static final int sync_registration_success = 0x7f080110;
    /**
     * Task saved is 0x42 and task created 0x43. For course, exam, holiday, lesson and teacher,
     * created comes before saved.
     */
    public static final int task_created = 0x7f080043;
    public static final int task_saved = 0x7f080042;
    public static final int tasks = 0x7f08003f;
    /**
     * The singular teacher label, 0x31, is far below the plural teachers at 0xf0 and the other
     * teacher field entries at 0xe0 to 0xeb.
     */
    public static final int teacher = 0x7f080031;
    public static final int teacher_created = 0x7f0800e9;
    public static final int teacher_mail = 0x7f0800e2;
    public static final int teacher_office = 0x7f0800e0;
    public static final int teacher_office_hours = 0x7f0800eb;
    public static final int teacher_phone = 0x7f0800e6;
    public static final int teacher_saved = 0x7f0800ea;
    public static final int teacher_website = 0x7f0800e4;
    public static final int teachers = 0x7f0800f0;
    /**
     * The two template texts are adjacent: no course created is 0x13c and help is 0x13d.
     */
    public static final int template_help = 0x7f08013d;
    public static final int template_no_course_created = 0x7f08013c;
    public static final int theme_preference_summary = 0x7f0800d8;
    public static final int theme_preference_title = 0x7f0800d7;
    /**
     * The time-offset preference entries are 0xce to 0xd0. The summary for class start is 0xcf and
     * the one for class end is 0xd0.
     */
    public static final int time_indicator = 0x7f0800c5;
    public static final int time_never = 0x7f080065;
    public static final int time_offset_class_end_preference_summary = 0x7f0800d0;
    public static final int time_offset_class_start_preference_summary = 0x7f0800cf;
    public static final int time_offset_preference_title = 0x7f0800ce;
    public static final int time_remaining = 0x7f080030;
    public static final int timepicker_date = 0x7f08009d;
    public static final int timepicker_lessonlist = 0x7f08009e;
    public static final int timetable_export_copyright = 0x7f080137;
    /**
     * Today is 0x7e and tomorrow 0xd6; despite their related meaning, they are not adjacent.
     */
    public static final int today = 0x7f08007e;
    public static final int tomorrow = 0x7f0800d6;
    public static final int translate_preference_summary = 0x7f080139;
    public static final int translate_preference_title = 0x7f080138;
    /**
     * The trial entries run 0x120 to 0x124 in the sequence end notice, ended notice, buy, remind
     * later, buy now.
     */
    public static final int trial_buy = 0x7f080122;
    public static final int trial_buy_now = 0x7f080124;
    public static final int trial_end_notice = 0x7f080120;
    public static final int trial_ended_notice = 0x7f080121;
    public static final int trial_remind_later = 0x7f080123;
    public static final int upcoming_events = 0x7f0800d4;
    public static final int upcoming_events_empty = 0x7f0800d5;
    /**
     * Visible-days title, summary and dialog title are 0x61, 0x62 and 0x63, the reverse of their
     * alphabetical listing.
     */
    public static final int visible_days_preference_dialog_title = 0x7f080063;
    public static final int visible_days_preference_summary = 0x7f080062;
    public static final int visible_days_preference_title = 0x7f080061;
    public static final int week = 0x7f080034;
    public static final int weekday = 0x7f08002e;
    /**
     * The week-number preference title is 0xfa, followed by the info text, the two option texts
     * and the current-week label at 0xfb to 0xfe.
     */
    public static final int weeknumber_current = 0x7f0800fe;
    public static final int weeknumber_info = 0x7f0800fb;
    public static final int weeknumber_option_calendrical = 0x7f0800fc;
    public static final int weeknumber_option_custom = 0x7f0800fd;
    public static final int weeknumber_preference_title = 0x7f0800fa;
    public static final int weighting = 0x7f080037;
    /**
     * Widget customisation entries form two blocks: appearance options at 0xa4 to 0xb2, and
     * content and menu options at 0xf2 to 0xf6. The include_overdue toggle sits alone at 0x11c.
     */
    public static final int widget_customize_background = 0x7f0800a4;
    public static final int widget_customize_background_color = 0x7f0800a6;
    public static final int widget_customize_background_transparency = 0x7f0800a7;
    public static final int widget_customize_border_color = 0x7f0800a8;
    public static final int widget_customize_include_classes = 0x7f0800f3;
    public static final int widget_customize_include_exams = 0x7f0800f5;
    public static final int widget_customize_include_holidays = 0x7f0800f6;
    public static final int widget_customize_include_overdue = 0x7f08011c;
    public static final int widget_customize_include_tasks = 0x7f0800f4;
    public static final int widget_customize_preview = 0x7f0800a9;
    public static final int widget_customize_show_menu = 0x7f0800f2;
    public static final int widget_customize_text_transparency = 0x7f0800a5;
    public static final int widget_customize_timetable_abbreviatecoursenames = 0x7f0800b1;
    public static final int widget_customize_timetable_showcoursenames = 0x7f0800b0;
    public static final int widget_customize_timetable_showroom = 0x7f0800b2;
    public static final int widget_customize_title = 0x7f0800aa;
    public static final int widget_customize_type = 0x7f0800c3;
    public static final int widget_upcoming_events_empty = 0x7f0800f7;
    /**
     * Declared last alphabetically, the zoom summary is 0x104 and the title 0x103. Neither is near
     * the top of the value range.
     */
    public static final int zoom_preference_summary = 0x7f080104;
    public static final int zoom_preference_title = 0x7f080103;
}
