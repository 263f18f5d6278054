/*
 * Publishes today's current or next lesson to a DashClock extension. It builds a lesson-only
 * schedule, then drops separators and any lessons that have ended or fall on another day. The
 * first remaining lesson is shown with its course name, start and end time, room and type color.
 * If none remain, the extension is hidden.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.content.Intent;

import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;

import de.belvaria.MyClassSchedule.Course;
import de.belvaria.MyClassSchedule.EditHours;
import de.belvaria.MyClassSchedule.Lesson;
import de.belvaria.MyClassSchedule.ScheduleBuilder;
import de.belvaria.MyClassSchedule.ScheduleItems;
import de.belvaria.MyClassSchedule.TimetableActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TimeZone;

public class DashClockWidget extends DashClockExtension {
	 @Override
	 protected final void onUpdateData(int reason) {
			// Asks DashClock to refresh the data again when the screen turns on.
			setUpdateWhenScreenOn(true);
	
			ScheduleBuilder builder = new ScheduleBuilder(this);
			builder.showLessons = true;
			builder.showTasks = false;
			builder.showExams = false;
			builder.showHolidays = false;
			builder.minItems = 1;
	
			LinkedList<ScheduleItems.ScheduleEntry> events = builder.buildItems();

			Calendar today = Calendar.getInstance();
			// Current time in seconds on a shifted clock: UTC millis plus zone and DST offsets.
			// For example, 12:00 UTC at offset +1h yields a value for 13:00, which is why the
			// calendars below use GMT.
			int sec = (int)((today.getTimeInMillis() + today.get(Calendar.ZONE_OFFSET) + today.get(Calendar.DST_OFFSET)) / 1000);
			
			// Filter out nonrelevant list entries
			Iterator<ScheduleItems.ScheduleEntry> iterator = events.iterator();
			while(iterator.hasNext()) {
				 ScheduleItems.ScheduleEntry currentEvent = iterator.next();
				 if (currentEvent instanceof ScheduleItems.DateSeparator) {
						iterator.remove();
						continue;
				 }
				 
				 if (currentEvent instanceof ScheduleItems.LessonEntry) {
						ScheduleItems.LessonEntry lessonEntry = (ScheduleItems.LessonEntry)currentEvent;
						Lesson lesson = lessonEntry.lesson;
						Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
						c.setTimeInMillis(currentEvent.timestamp * 1000);
						// Moves the entry's day to the lesson's end time; toTime is split into
						// hour and minute by the Lesson helpers.
						c.set(Calendar.HOUR_OF_DAY, Lesson.minutesToHours(lesson.toTime));
						c.set(Calendar.MINUTE, Lesson.minuteOfHour(lesson.toTime));
						c.set(Calendar.SECOND, 0);
						long endOfLesson = c.getTimeInMillis() / 1000L;
						
						// A lesson stays only if it hasn't ended and its day of month matches
						// today's. This keeps a running lesson but drops lessons on later days.
						if (endOfLesson < sec || c.get(Calendar.DAY_OF_MONTH) != today.get(Calendar.DAY_OF_MONTH)) {
							 iterator.remove();
							 continue;
						}
				 } else {
						// A non-lesson entry still ahead ends the scan, so any entries after it
						// are kept unfiltered.
						if (currentEvent.timestamp < sec) {
							 iterator.remove();
							 continue;
						}
						break;
				 }
			}

			if (events.size() > 0) {
				 // The first remaining entry is the one shown.
				 ScheduleItems.LessonEntry lessonEntry = (ScheduleItems.LessonEntry)events.getFirst();
				 Lesson lesson = lessonEntry.lesson;

				 Course course = TimetableActivity.getDatabase(this).getCourse(lesson.courseUuid);
				 ExtensionData data = new ExtensionData()
						.visible(true)
						.status(course.name);

				 Date nextEventDate = new Date(lessonEntry.timestamp * 1000);
				 java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(this);
				 // The formatter uses GMT so the shifted timestamps print as local wall-clock
				 // times.
				 timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

				 // Only hour, minute and second are set on this GMT calendar, giving the end time
				 // to print; its date part is not shown.
				 Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
				 c.set(Calendar.HOUR_OF_DAY, Lesson.minutesToHours(lesson.toTime));
				 c.set(Calendar.MINUTE, Lesson.minuteOfHour(lesson.toTime));
				 c.set(Calendar.SECOND, 0);

				 String statusText = timeFormat.format(nextEventDate) + " - " + timeFormat.format(c.getTime());
				 if (lesson.room != null && lesson.room.length() > 0) {
						statusText += ", " + lesson.room;
				 }
				 data.expandedTitle(statusText);

				 // A lesson type of 0 gets no icon.
				 if (lesson.lessonType > 0) {
						data.icon(EditHours.lessonTypeColor(lesson.lessonType));
				 }

				 Intent intent = new Intent(this, TimetableActivity.class);
				 // NEW_TASK is required because the activity is started from outside an activity
				 // context.
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 data.clickIntent(intent);

				 this.publishUpdate(data);
			} else {
				 // The extension is hidden when no lesson remains for today.
				 this.publishUpdate(new ExtensionData().visible(false));
			}
	 }
}
