package de.belvaria.MyClassSchedule;

public final class PortraitFontSet extends TimetableFontSet {
	public PortraitFontSet() {
		this.courseNameFont = Styles.Portrait_HourViewFont_CourseNameFont;
		this.hourViewFont = Styles.Portrait_HourViewFont;
		this.openTasksFont = Styles.HourViewFont_OpenTasksFont;
		this.timeTableHeaderFont = Styles.Portrait_TimeTableHeaderFont;
		this.timeTableHourFont = Styles.Portrait_TimeTableHourFont;
		this.copyrightFont = Styles.SharedTimetableCopyrightFont;
		this.holidayNameFont = Styles.Portrait_HolidayNameFont;
		this.holidayTimeFont = Styles.Portrait_HolidayTimeFont;
	}
}
