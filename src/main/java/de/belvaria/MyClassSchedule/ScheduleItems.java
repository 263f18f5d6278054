package de.belvaria.MyClassSchedule;

import java.util.Comparator;

/**
 * The entries of the agenda list that ScheduleBuilder makes and the event list and widgets show.
 * timestamp is in seconds, wall-clock time read as GMT.
 */
public final class ScheduleItems
{
	public static class ScheduleEntry
	{
		public long timestamp;
	}

	/** Heads the entries of one day; timestamp is that day's midnight. */
	public static class DateSeparator extends ScheduleEntry
	{
	}

	/** Heads the overdue tasks (timestamp -1). */
	public static class HeaderEntry extends DateSeparator
	{
	}

	public static class TaskEntry extends ScheduleEntry
	{
		public Homework homework;
	}

	/** A task not done by its date. */
	public static class PendingTaskEntry extends TaskEntry
	{
	}

	public static class ExamEntry extends ScheduleEntry
	{
		public Exam exam;
	}

	/** The first or last day of a holiday; timestamp is that day's midnight plus one second. */
	public static class HolidayEntry extends ScheduleEntry
	{
		public Term holiday;
	}

	public static class LessonEntry extends ScheduleEntry
	{
		public Lesson lesson;
	}

	/** The row shown while more entries load. */
	public static class LoadingItem extends ScheduleEntry
	{
	}

	/** Orders by timestamp; on a tie the day's separator comes first. */
	public static class ScheduleEntryComparator implements Comparator<ScheduleEntry>
	{
		@Override
		public int compare(ScheduleEntry a, ScheduleEntry b)
		{
			if (a.timestamp != b.timestamp)
				return a.timestamp < b.timestamp ? -1 : 1;
			return Boolean.compare(b instanceof DateSeparator, a instanceof DateSeparator);
		}
	}
}
