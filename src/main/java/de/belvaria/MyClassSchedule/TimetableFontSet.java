/*
 * Style resource ids for each kind of timetable text, with default values. Subclasses replace
 * them; backgroundColor stays 0 unless a subclass sets it.
 */
package de.belvaria.MyClassSchedule;

public class TimetableFontSet {
	
	public int courseNameFont = Styles.HourViewFont_CourseNameFont;
	public int hourViewFont = Styles.HourViewFont;
	public int backgroundColor;
	public int openTasksFont = Styles.HourViewFont_OpenTasksFont;
	public int timeTableHeaderFont = Styles.TimeTableHeaderFont;
	public int timeTableHourFont = Styles.TimeTableHourFont;
	public int copyrightFont = Styles.SharedTimetableCopyrightFont;
	public int holidayNameFont = Styles.HolidayNameFont;
	public int holidayTimeFont = Styles.HolidayTimeFont;
}
