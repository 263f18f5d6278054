/*
 * Fills each font field inherited from TimetableFontSet with a landscape style resource.
 */
package de.belvaria.MyClassSchedule;

public final class LandscapeFontSet extends TimetableFontSet {
	public LandscapeFontSet() {
		this.courseNameFont = Styles.Landscape_HourViewFont_CourseNameFont;
		this.hourViewFont = Styles.Landscape_HourViewFont;
		// No landscape-specific open-tasks style is used; the portrait and widget sets share this
		// same resource.
		this.openTasksFont = Styles.HourViewFont_OpenTasksFont;
		this.timeTableHeaderFont = Styles.Landscape_TimeTableHeaderFont;
		this.timeTableHourFont = Styles.Landscape_TimeTableHourFont;
		this.copyrightFont = Styles.SharedTimetableCopyrightFont;
		this.holidayNameFont = Styles.Landscape_HolidayNameFont;
		this.holidayTimeFont = Styles.Landscape_HolidayTimeFont;
	}
}
