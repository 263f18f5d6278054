package de.belvaria.MyClassSchedule;

import android.graphics.Color;

public final class WidgetFontSet extends TimetableFontSet {
	public WidgetFontSet() {
		this.courseNameFont = Styles.HourViewFont_Widget_CourseNameFont;
		this.hourViewFont = Styles.HourViewFont_Widget;
		this.backgroundColor = Color.BLACK;
		this.openTasksFont = Styles.HourViewFont_OpenTasksFont;
		this.timeTableHeaderFont = Styles.TimeTableHeaderFont_Widget;
		this.timeTableHourFont = Styles.TimeTableHourFont_Widget;
		this.copyrightFont = Styles.SharedTimetableCopyrightFont;
		this.holidayNameFont = Styles.HolidayNameFont_Widget;
		this.holidayTimeFont = Styles.HolidayTimeFont_Widget;
	}
}
