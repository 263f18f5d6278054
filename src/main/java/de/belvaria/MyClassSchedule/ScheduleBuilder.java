package de.belvaria.MyClassSchedule;

import android.content.Context;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.TimeZone;

/**
 * Builds schedule entries day by day until at least minItems are collected. The state in nextDate
 * and headerPending carries over, so a later call continues after the last day already returned.
 */
public final class ScheduleBuilder
{
	/**
	 * Day the next call resumes from. The loop adds one day before scanning, so scanning starts on
	 * the day after this one.
	 */
	Calendar nextDate;
	private Context context;
	public boolean showEvents = false;
	public boolean showLessons = false;
	public boolean showTasks = true;
	public boolean showExams = true;
	public boolean showHolidays = true;
	public int minItems = 10;
	/**
	 * Set to false after the first day scanned, so the pending-homework block is added at most
	 * once per builder.
	 */
	boolean headerPending = true;

	public ScheduleBuilder(Context context)
	{
		this.context = context;
	}
	
	public final LinkedList<ScheduleItems.ScheduleEntry> buildItems()
	{
		// Start with the next date that should be added to the list.
		Calendar c;
		// c points one day before the first day to scan, because the loop advances it first. With
		// no saved date that is yesterday, so scanning starts today at GMT midnight.
		if (nextDate != null)
			c = (Calendar) nextDate.clone();
		else
		{
			// Start with yesterday.
			c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			c.add(Calendar.DAY_OF_YEAR, -1);
		}

		LinkedList<ScheduleItems.ScheduleEntry> items = new LinkedList<ScheduleItems.ScheduleEntry>();
		int daysAdded = 0;
		// minItems is a lower bound. All of a day's entries are added, so the result can exceed
		// it.
		while (items.size() < minItems)
		{
			c.add(Calendar.DAY_OF_YEAR, 1);
			int itemCountBefore = items.size();
			
			// We're gonna collect different kinds of entries for one day.
			LinkedList<ScheduleItems.DateSeparator> dateItems = new LinkedList<ScheduleItems.DateSeparator>();
			
			if (showEvents && headerPending)
			{
				boolean headerContent = false;
				
				for (Homework t : TimetableActivity.getDatabase(context).getPendingHomework(c))
				{
					ScheduleItems.TaskEntry entry = new ScheduleItems.PendingTaskEntry();
					entry.timestamp = t.dateTime;
					entry.homework = t;
					items.add(entry);
					headerContent = true;
				}
							
				if (headerContent)
				{
					// Add a header item for these entries.
					ScheduleItems.DateSeparator headerEntry = new ScheduleItems.HeaderEntry();
					headerEntry.timestamp = -1;
					items.add(headerEntry);
				}
			}
			headerPending = false;

			if (showTasks)
			{
				Homework homeworkItem = TimetableActivity.getDatabase(context).getNextHomework(c);
				if (homeworkItem != null)
				{
					ScheduleItems.DateSeparator dateItem = new ScheduleItems.DateSeparator();
					dateItem.timestamp = homeworkItem.dateTime;
					dateItems.add(dateItem);
				}
			}
			if (showExams)
			{
				Exam e = TimetableActivity.getDatabase(context).getNextExam(c);
				if (e != null)
				{
					ScheduleItems.DateSeparator newItem = new ScheduleItems.DateSeparator();
					newItem.timestamp = e.dateTime;
					dateItems.add(newItem);
				}
			}
			if (showHolidays)
			{
				Term h = TimetableActivity.getDatabase(context).getNextTerm(c);
				if (h != null)
				{
					ScheduleItems.DateSeparator holidayItem = new ScheduleItems.DateSeparator();
					Calendar holidayDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
					holidayDate.setTimeInMillis(h.startDate * 1000L);
					// If the holiday has not started before this day, its start is the next relevant
					// date. Otherwise it is already running, so its end is used.
					if (!c.after(holidayDate))
						holidayItem.timestamp = h.startDate;
					else
						holidayItem.timestamp = h.endDate;
					dateItems.add(holidayItem);
				}
			}
			if (showLessons)
			{
				Lesson[] lessons = TimetableActivity.getDatabase(context).getLessons(c, context);
				
				// Keeps c's day and sets only the hour and minute for each lesson.
				Calendar lc = (Calendar) c.clone();
				lc.set(Calendar.SECOND, 0);
				lc.set(Calendar.MILLISECOND, 0);
				for (Lesson l : lessons)
				{
					ScheduleItems.LessonEntry newItem = new ScheduleItems.LessonEntry();
					lc.set(Calendar.HOUR_OF_DAY, Lesson.minutesToHours(l.fromTime));
					lc.set(Calendar.MINUTE, Lesson.minuteOfHour(l.fromTime));
					newItem.timestamp = lc.getTimeInMillis() / 1000;
					newItem.lesson = l;
					items.add(newItem);
				}

				if (lessons.length > 0)
				{
					ScheduleItems.DateSeparator dateItem = new ScheduleItems.DateSeparator();
					dateItem.timestamp = c.getTimeInMillis() / 1000;
					dateItems.add(dateItem);
				}
			}

			// If no items were found, stop unless lessons are shown and the day limit is not reached yet.
			ScheduleItems.DateSeparator first = null;
			if (dateItems.size() > 0)
			{
				Collections.sort(dateItems, new ScheduleItems.ScheduleEntryComparator());
				// Keep only the earliest of the day's date items.
				first = dateItems.getFirst();
				// With lessons shown, c stays on the scanned day so every day is visited.
				// Otherwise c jumps to the earliest upcoming date, skipping empty days.
				if (!showLessons) // Don't mess with dates if we're just showing lessons
				{
					c.setTimeInMillis(first.timestamp * 1000); // Set next date to that date (00:00:00)
					c.set(Calendar.HOUR_OF_DAY, 0);
					c.set(Calendar.MINUTE, 0);
					c.set(Calendar.SECOND, 0);
					c.set(Calendar.MILLISECOND, 0);
				}
				
				// Stored so the next call resumes after this day.
				nextDate = (Calendar) c.clone();
				// The separator is moved to midnight of the day it heads.
				first.timestamp = c.getTimeInMillis() / 1000;
			} else if (!showLessons || daysAdded > 28)
				break;
			
			if (showTasks)
			{			
				for (Homework h : TimetableActivity.getDatabase(context).getHomework(c, 1))
				{
					ScheduleItems.TaskEntry ent = new ScheduleItems.TaskEntry();
					ent.timestamp = h.dateTime;
					ent.homework = h;
					items.add(ent);
				}
			}
			if (showExams)
			{
				for (Exam e : TimetableActivity.getDatabase(context).getExams(c, 1))
				{
					ScheduleItems.ExamEntry newItem = new ScheduleItems.ExamEntry();
					newItem.timestamp = e.dateTime;
					newItem.exam = e;
					items.add(newItem);
				}
			}
			if (showHolidays)
			{
				// Give both the first and last date of a holiday a holiday item.
				Term holiday = TimetableActivity.getDatabase(context).getTerm(c);
				long dateStamp = c.getTimeInMillis() / 1000;
				// endDate is the last second of the final day. For a day starting at 86400, the
				// final day matches when endDate is 172799.
				if (holiday != null && (dateStamp == holiday.startDate || dateStamp + 86400L - 1 == holiday.endDate))
				{
					ScheduleItems.HolidayEntry newItem = new ScheduleItems.HolidayEntry();
					newItem.timestamp = dateStamp + 1; // One second after midnight.
					newItem.holiday = holiday;
					items.add(newItem);
				}
			}

			// The separator is added only when this day produced entries.
			if (items.size() > itemCountBefore)
				if (first != null)
					items.add(first);

			daysAdded++;
		}

		Collections.sort(items, new ScheduleItems.ScheduleEntryComparator());
		return items;
	};
}
