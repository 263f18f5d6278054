/*
 * Supplies the rows of a scrolling widget list as RemoteViews. onDataSetChanged builds the
 * schedule with ScheduleBuilder, using switches stored per widget in the default
 * SharedPreferences, then drops entries that are already past; getViewAt then renders each
 * remaining entry according to its type. Timestamps are seconds that are formatted and read back
 * on GMT calendars, so they act as local wall-clock values, and the current time is shifted by the
 * zone and DST offsets before being compared with them. The items list and nowCalendar are
 * replaced on each refresh, while dayCalendar is scratch state reused by every row.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import de.belvaria.MyClassSchedule.Course;
import de.belvaria.MyClassSchedule.EditExam;
import de.belvaria.MyClassSchedule.EditHoliday;
import de.belvaria.MyClassSchedule.EditHours;
import de.belvaria.MyClassSchedule.EditTask;
import de.belvaria.MyClassSchedule.Exam;
import de.belvaria.MyClassSchedule.Homework;
import de.belvaria.MyClassSchedule.Lesson;
import de.belvaria.MyClassSchedule.ManageCourse;
import de.belvaria.MyClassSchedule.TimetableActivity;
import de.belvaria.MyClassSchedule.ScheduleBuilder;
import de.belvaria.MyClassSchedule.EventRowAdapter;
import de.belvaria.MyClassSchedule.HolidayRowAdapter;
import de.belvaria.MyClassSchedule.ViewIds;
import de.belvaria.MyClassSchedule.LayoutIds;
import de.belvaria.MyClassSchedule.StringResourceIds;
import de.belvaria.MyClassSchedule.TaskListAdapter;
import de.belvaria.MyClassSchedule.Term;
import de.belvaria.MyClassSchedule.Teacher;
import de.belvaria.MyClassSchedule.Weekdays;
import de.belvaria.MyClassSchedule.ScheduleItems;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TimeZone;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class EventListRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Used for the package name, string lookups, preferences and database access in every row and
     * refresh.
     */
    private Context context;
    /**
     * Taken from the launching intent's EXTRA_APPWIDGET_ID, or 0 when the extra is absent; it
     * suffixes every preference key read in onDataSetChanged, so each widget instance has its own
     * switches.
     */
    private int widgetId;

    /**
     * Null until the first onDataSetChanged, and getCount reports 0 in that case; getViewAt
     * fetches entries by position, which on a LinkedList walks the list.
     */
    private LinkedList<ScheduleItems.ScheduleEntry> items;
    /**
     * dayCalendar is overwritten for each row before it is handed to the binders; nowCalendar is
     * the reference moment, renewed only in onDataSetChanged, so every row of one refresh compares
     * against the same now.
     */
    private Calendar dayCalendar, nowCalendar;

    public EventListRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        this.widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        // GMT calendars give back the stored wall-clock fields without any zone shift.
        this.dayCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        this.nowCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    }

    @Override
    public final int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final long getItemId(final int position) {
        // The position doubles as the id; because hasStableIds returns false, the host does not
        // expect ids to survive a refresh.
        return position;
    }

    @Override
    public final RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public final RemoteViews getViewAt(final int position) {
        // Relies on onDataSetChanged having filled items, since the host asks only for positions
        // below getCount.
        final ScheduleItems.ScheduleEntry listItem = this.items.get(position);

        // Stays null for an entry of any type not handled below, and is returned as null in that
        // case.
        RemoteViews rowView = null;
        if (listItem instanceof ScheduleItems.HeaderEntry) {
            // The overdue header shows only the overdue label, with no date and no click action.
            rowView = new RemoteViews(this.context.getPackageName(), LayoutIds.event_list_header_overdue_widget);
            rowView.setTextViewText(ViewIds.dayNameText, this.context.getString(StringResourceIds.overdue));
        }
        else if (listItem instanceof ScheduleItems.DateSeparator) {
            rowView = new RemoteViews(this.context.getPackageName(), LayoutIds.event_list_header_widget);
            // Entry timestamps are seconds, so they are scaled to milliseconds for Date and
            // Calendar.
            final Date listDate = new Date(listItem.timestamp * 1000L);
            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this.context);
            // A GMT formatter shows the stored wall-clock date unchanged, whatever the device
            // zone.
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            this.dayCalendar.setTimeInMillis(listItem.timestamp * 1000L);
            final StringBuilder text = new StringBuilder(dateFormat.format(listDate));
            // Compares the row's day with the reference now; a null result means no suffix is
            // added, and otherwise the text follows the date in parentheses.
            final String textInParentheses = TimetableActivity.getRelativeDayName(this.context, this.dayCalendar, this.nowCalendar);
            if (textInParentheses != null) {
                text.append(" (").append(textInParentheses).append(")");
            }
            rowView.setTextViewText(ViewIds.dateText, text);
            rowView.setTextViewText(ViewIds.dayNameText, Weekdays.getWeekdayName(this.dayCalendar.get(Calendar.DAY_OF_WEEK)));
            // click
            final Intent clickIntent = new Intent();
            // Fill-in intents are merged into the list's pending-intent template; this extra
            // carries the class name, and the bundle below carries its arguments.
            clickIntent.putExtra("de.belvaria.MyClassSchedule.widget.EXTRA_ACTIVITY_CLASS", TimetableActivity.class.getName());
            final Bundle extras = new Bundle();
            // The timestamp is narrowed to int seconds and sent together with the date_to_local
            // flag.
            extras.putInt("date", (int) listItem.timestamp);
            extras.putBoolean("date_to_local", true);
            clickIntent.putExtras(extras);
            rowView.setOnClickFillInIntent(ViewIds.nameLayout, clickIntent);
        }
        else if (listItem instanceof ScheduleItems.TaskEntry) {
            final ScheduleItems.TaskEntry taskItem = (ScheduleItems.TaskEntry) listItem;
            final Homework task = taskItem.homework;
            // The course is looked up by the task's course UUID and dereferenced without a check,
            // so this row expects the course to exist.
            final Course course = TimetableActivity.getDatabase(this.context).getCourse(task.courseUuid);
            rowView = new RemoteViews(this.context.getPackageName(), LayoutIds.event_list_item_widget_task);
            this.dayCalendar.setTimeInMillis(listItem.timestamp * 1000L);
            // The shared task binder fills the task fields, using this row's day and the reference
            // now.
            TaskListAdapter.updateRemoteViews(rowView, task, this.context, this.dayCalendar, this.nowCalendar);
            rowView.setTextViewText(ViewIds.courseName, course.name);
            // Keeps the course's RGB and forces alpha 0xC8 (200 of 255). Because & binds tighter
            // than |, a color of 0xFF3366CC becomes 0xC83366CC.
            rowView.setInt(ViewIds.courseColor, "setBackgroundColor", /* alpha */ 0xC8 << 24 | ((int) course.color) & 0xFFFFFF);
            // click
            Intent clickIntent = new Intent();
            clickIntent.putExtra("de.belvaria.MyClassSchedule.widget.EXTRA_ACTIVITY_CLASS", EditTask.class.getName());
            Bundle extras = new Bundle();
            extras.putString("action", "edit");
            extras.putString("taskuuid", task.uuid);
            clickIntent.putExtras(extras);
            rowView.setOnClickFillInIntent(ViewIds.linearLayout1, clickIntent);
            // mark done
            Intent checkIntent = new Intent();
            // The checkbox gets its own fill-in intent carrying an action extra and the numeric
            // task id, while the row click above identifies the task by UUID.
            checkIntent.putExtra("de.belvaria.MyClassSchedule.widget.EXTRA_ACTION", "de.belvaria.MyClassSchedule.widget.ACTION_CHECK_TASK");
            checkIntent.putExtra("de.belvaria.MyClassSchedule.widget.EXTRA_TASKID", task.id);
            rowView.setOnClickFillInIntent(ViewIds.taskDoneCheckbox, checkIntent);

        }
        else if (listItem instanceof ScheduleItems.ExamEntry) {
            final ScheduleItems.ExamEntry examItem = (ScheduleItems.ExamEntry) listItem;
            final Exam exam = examItem.exam;
            final Course course = TimetableActivity.getDatabase(this.context).getCourse(exam.courseUuid);
            // Exam and holiday rows share this layout and differ only in the binder and the click
            // extras.
            rowView = new RemoteViews(this.context.getPackageName(), LayoutIds.event_list_item_widget);
            this.dayCalendar.setTimeInMillis(listItem.timestamp * 1000L);
            EventRowAdapter.bindRemoteView(rowView, exam, this.context, this.dayCalendar, this.nowCalendar);


            rowView.setTextViewText(ViewIds.courseName, course.name);
            rowView.setInt(ViewIds.courseColor, "setBackgroundColor", /* alpha */ 0xC8 << 24 | ((int) course.color) & 0xFFFFFF);
            // click
            final Intent clickIntent = new Intent();
            clickIntent.putExtra("de.belvaria.MyClassSchedule.widget.EXTRA_ACTIVITY_CLASS", EditExam.class.getName());
            final Bundle extras = new Bundle();
            extras.putString("action", "edit");
            extras.putString("examuuid", exam.uuid);
            clickIntent.putExtras(extras);
            rowView.setOnClickFillInIntent(ViewIds.linearLayout1, clickIntent);
        }
        else if (listItem instanceof ScheduleItems.HolidayEntry) {
            final ScheduleItems.HolidayEntry holidayItem = (ScheduleItems.HolidayEntry) listItem;
            final Term holiday = holidayItem.holiday;
            rowView = new RemoteViews(this.context.getPackageName(), LayoutIds.event_list_item_widget);
            this.dayCalendar.setTimeInMillis(listItem.timestamp * 1000L);
            HolidayRowAdapter.bindRemoteView(rowView, holiday, this.context, this.dayCalendar, this.nowCalendar);
            // click
            final Intent clickIntent = new Intent();
            clickIntent.putExtra("de.belvaria.MyClassSchedule.widget.EXTRA_ACTIVITY_CLASS", EditHoliday.class.getName());
            final Bundle extras = new Bundle();
            extras.putString("action", "edit");
            // Holidays are identified by their numeric id rather than by a UUID.
            extras.putLong("holidayid", holiday.id);
            clickIntent.putExtras(extras);
            rowView.setOnClickFillInIntent(ViewIds.linearLayout1, clickIntent);
        }
        else if (listItem instanceof ScheduleItems.LessonEntry) {
            final Lesson lesson = ((ScheduleItems.LessonEntry) listItem).lesson;
            final Course course = TimetableActivity.getDatabase(this.context).getCourse(lesson.courseUuid);
            // Lesson rows use their own layout, with room, time span, teacher and type image.
            rowView = new RemoteViews(this.context.getPackageName(), LayoutIds.event_list_item_widget_hour);
            final Date listDate = new Date(listItem.timestamp * 1000L);
            // A GMT time formatter, for the same wall-clock reason as the date rows.
            DateFormat dateFormat = android.text.format.DateFormat.getTimeFormat(this.context);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            // The end time keeps the current GMT date and sets only hour, minute and second from
            // lesson.toTime; only its time of day is formatted below.
            final Calendar endTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            endTime.set(Calendar.HOUR_OF_DAY, Lesson.minutesToHours(lesson.toTime));
            endTime.set(Calendar.MINUTE, Lesson.minuteOfHour(lesson.toTime));
            endTime.set(Calendar.SECOND, 0);
            // bind to row
            if (lesson.room != null && lesson.room.length() > 0) {
                rowView.setTextColor(ViewIds.text1, Color.WHITE);
                rowView.setTextViewText(ViewIds.text1, lesson.room);
                rowView.setViewVisibility(ViewIds.text1, View.VISIBLE);
            }
            else {
                rowView.setViewVisibility(ViewIds.text1, View.GONE);
            }
            rowView.setViewVisibility(ViewIds.text2, View.VISIBLE);
            // Shows start and end on two lines, e.g. 08:00 over 09:30 for a lesson whose entry
            // timestamp is 08:00 wall-clock and whose toTime is 09:30.
            rowView.setTextViewText(ViewIds.text2, dateFormat.format(listDate) + '\n' + dateFormat.format(endTime.getTime()));
            rowView.setTextViewText(ViewIds.courseName, course.name);
            // The teacher may be null; the name fills text3, and the whole remainingTimeLayout
            // group is hidden when there is no name.
            final Teacher teacher = TimetableActivity.getDatabase(this.context).getTeacher(lesson.teacherUuid);
            if (teacher != null && teacher.name.length() > 0) {
                rowView.setTextViewText(ViewIds.text3, teacher.name);
                rowView.setViewVisibility(ViewIds.remainingTimeLayout, View.VISIBLE);
            }
            else {
                rowView.setViewVisibility(ViewIds.remainingTimeLayout, View.GONE);
            }
            // color code
            if (lesson.lessonType > 0) {
                rowView.setImageViewResource(ViewIds.courseColor, EditHours.lessonTypeColor(lesson.lessonType));
            }
            else {
                rowView.setImageViewResource(ViewIds.courseColor, 0);
            }
            // The same 0xC8 alpha over the course RGB, applied as the background behind that
            // image.
            rowView.setInt(ViewIds.courseColor, "setBackgroundColor", /* alpha */ 0xC8 << 24 | ((int) course.color) & 0xFFFFFF);
            // click
            final Intent intent = new Intent();
            intent.putExtra("de.belvaria.MyClassSchedule.widget.EXTRA_ACTIVITY_CLASS", ManageCourse.class.getName());
            final Bundle extras = new Bundle();
            extras.putString("action", "edit");
            // Opens course editing on the "tasks" tab tag, passing the lesson's date in int
            // seconds.
            extras.putString("courseuuid", course.uuid);
            extras.putString("tabtag", "tasks");
            extras.putInt("date", (int) listItem.timestamp);
            intent.putExtras(extras);
            rowView.setOnClickFillInIntent(ViewIds.linearLayout1, intent);
        }
        return rowView;
    }

    @Override
    public final int getViewTypeCount() {
        // Matches the five distinct layouts that getViewAt inflates: overdue header, date header,
        // task, shared exam/holiday item and lesson.
        return 5;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final void onCreate() {
    }

    @Override public final void onDataSetChanged() {
        // Renewed before rebuilding, so relative day names and task states in the new rows use the
        // current moment.
        this.nowCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // build event list
        ScheduleBuilder scheduleBuilder = new ScheduleBuilder(this.context);
        SharedPreferences widgetPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // Each switch defaults to true and its key ends with the widget id, e.g. "includeTasks7"
        // for widget 7; note that showEvents is driven by the includeOverdue key.
        scheduleBuilder.showEvents = widgetPrefs.getBoolean("includeOverdue" + this.widgetId, true);
        scheduleBuilder.showLessons = widgetPrefs.getBoolean("includeClasses" + this.widgetId, true);
        scheduleBuilder.showTasks = widgetPrefs.getBoolean("includeTasks" + this.widgetId, true);
        scheduleBuilder.showExams = widgetPrefs.getBoolean("includeExams" + this.widgetId, true);
        scheduleBuilder.showHolidays = widgetPrefs.getBoolean("includeHolidays" + this.widgetId, true);
        this.items = scheduleBuilder.buildItems();
        final Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        final Calendar now = Calendar.getInstance();
        // Local wall-clock now, in seconds on the GMT scale. In a zone at UTC+1 without DST, 12:00
        // UTC becomes 13:00 expressed as GMT seconds, which matches how entry timestamps are read
        // elsewhere in this class.
        final int currentTimeWithOffset = (int) ((now.getTimeInMillis() + now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET)) / 1000);
        // Once an overdue header has been seen, date separators in the past are kept from then on.
        boolean foundOverdueHeader = false;
        final Iterator<ScheduleItems.ScheduleEntry> itemIter = this.items.iterator();
        while (itemIter.hasNext()) {
            final ScheduleItems.ScheduleEntry listItem = itemIter.next();
            // remove all entries that are in the past, except:
            // tasks, day headers after an overdue header,
            // and lessons that have started but not yet ended
            if (listItem instanceof ScheduleItems.HeaderEntry) {
                // The flag is set even when the header itself is removed further down for having a
                // past timestamp.
                foundOverdueHeader = true;
            }
            // Only lessons that started before now reach this check; their end time decides
            // whether they are removed.
            if (listItem instanceof ScheduleItems.LessonEntry && listItem.timestamp < currentTimeWithOffset) {
                final ScheduleItems.LessonEntry classHourItem = (ScheduleItems.LessonEntry) listItem;
                final Lesson lesson = classHourItem.lesson;
                final Calendar endTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                endTime.set(Calendar.HOUR_OF_DAY, Lesson.minutesToHours(lesson.toTime));
                endTime.set(Calendar.MINUTE, Lesson.minuteOfHour(lesson.toTime));
                endTime.set(Calendar.SECOND, 0);
                final long endTimeInSeconds = endTime.getTimeInMillis() / 1000;
                // For example, with an end of 09:30 on the GMT scale, the lesson stays at 09:15
                // and is removed at 09:45.
                if (endTimeInSeconds < currentTimeWithOffset) {
                    itemIter.remove();
                }
                // A started lesson never ends the scan, whether it is kept or removed.
                continue;
            }
            if (listItem.timestamp < currentTimeWithOffset) {
                if ((listItem instanceof ScheduleItems.TaskEntry) || (listItem instanceof ScheduleItems.DateSeparator && foundOverdueHeader)) {
                    continue;
                }
                itemIter.remove();
            }
            else {
                // Stops at the first entry that is not in the past; everything after it is kept
                // unchecked, so only a leading run of past entries is pruned.
                break;
            }
        }
    }

    @Override public final void onDestroy() {
    }
}
