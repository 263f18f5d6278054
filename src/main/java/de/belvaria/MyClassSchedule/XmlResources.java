/*
 * Holds fixed IDs for XML resources: an authenticator and a sync adapter description, two
 * preference screens, and app-widget info variants named by size. Each value must equal the ID the
 * build gives the same-named resource, because callers pass these constants wherever such an ID is
 * expected.
 */
package de.belvaria.MyClassSchedule;

public final class XmlResources {
	
	public final static int authenticator = 0x7f050000;
	public final static int syncadapter = 0x7f050011;
	
	public static final int preferences = 0x7f05000f;
	public static final int preferences_notifications = 0x7f050010;
	
	/**
	 * One entry for each widget size in the names, plus a uniform variant; the case of the hex
	 * letters does not change a value.
	 */
	public static final int dayview_appwidget_info_2x1 = 0x7f050001;
	public static final int dayview_appwidget_info_2x2 = 0x7f050002;
	public static final int dayview_appwidget_info_2x3 = 0x7f050003;
	public static final int dayview_appwidget_info_2x4 = 0x7f050004;
	public static final int dayview_appwidget_info_3x1 = 0x7f050005;
	public static final int dayview_appwidget_info_3x2 = 0x7f050006;
	public static final int dayview_appwidget_info_3x3 = 0x7f050007;
	public static final int dayview_appwidget_info_4x2 = 0x7f050008;
	public static final int dayview_appwidget_info_4x3 = 0x7F050009;
	public static final int dayview_appwidget_info_4x4 = 0x7F05000A;
	public static final int dayview_appwidget_info_5x3 = 0x7F05000B;
	public static final int dayview_appwidget_info_5x4 = 0x7F05000C;
	public static final int dayview_appwidget_info_5x5 = 0x7F05000D;
	public static final int dayview_appwidget_info_uniform = 0x7F05000E;

}
