package de.belvaria.MyClassSchedule;

public final class PrintFontSet extends TimetableFontSet {
	public PrintFontSet() {
		this.courseNameFont = Styles.Landscape_HourViewFont_CourseNameFont_Print;
		this.hourViewFont = Styles.Landscape_HourViewFont_Print;
		this.openTasksFont = Styles.HourViewFont_OpenTasksFont_Print;
		this.timeTableHeaderFont = Styles.Landscape_TimeTableHeaderFont_Small_Print;
		this.timeTableHourFont = Styles.Landscape_TimeTableHourFont_Small_Print;
		this.copyrightFont = Styles.SharedTimetableCopyrightFont;
		this.holidayNameFont = Styles.Landscape_HolidayNameFont_Print;
		this.holidayTimeFont = Styles.Landscape_HolidayTimeFont_Print;
	}
}
