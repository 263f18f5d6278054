/*
 * Smaller fonts; ExportImageClickListener uses this set for exported images narrower than 600
 * pixels. Header and hour fonts are shared with PrintFontSet, and holiday fonts with
 * LandscapeFontSet.
 */
package de.belvaria.MyClassSchedule;

public final class SmallFontSet extends TimetableFontSet {
	public SmallFontSet() {
		this.courseNameFont =
				Styles.Landscape_HourViewFont_CourseNameFont_Small;
		this.hourViewFont = Styles.Landscape_HourViewFont_Small;
		this.openTasksFont = Styles.HourViewFont_OpenTasksFont;
		this.timeTableHeaderFont = Styles.Landscape_TimeTableHeaderFont_Small_Print;
		this.timeTableHourFont = Styles.Landscape_TimeTableHourFont_Small_Print;
		this.copyrightFont =
				Styles.SharedTimetableCopyrightFont_Small;
		this.holidayNameFont = Styles.Landscape_HolidayNameFont;
		this.holidayTimeFont = Styles.Landscape_HolidayTimeFont;
	}
}
