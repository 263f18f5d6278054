/*
 * Turns ScheduleEntry items into event-list rows, choosing a layout per entry type: overdue
 * header, date separator, task, exam, holiday start or end, or a loading spinner. Task and exam
 * rows fetch their course from the database and hand most binding to TaskListAdapter and
 * EventRowAdapter; holiday rows use HolidayRowAdapter. All rows share two GMT calendars:
 * dayCalendar is set to each row's timestamp (seconds) before use, and todayCalendar is the
 * reference for relative dates.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import de.belvaria.MyClassSchedule.ScheduleItems.DateSeparator;
import de.belvaria.MyClassSchedule.ScheduleItems.ExamEntry;
import de.belvaria.MyClassSchedule.ScheduleItems.HolidayEntry;
import de.belvaria.MyClassSchedule.ScheduleItems.ScheduleEntry;
import de.belvaria.MyClassSchedule.ScheduleItems.LoadingItem;
import de.belvaria.MyClassSchedule.ScheduleItems.HeaderEntry;
import de.belvaria.MyClassSchedule.ScheduleItems.TaskEntry;

/**
 * Builds each event row from its ScheduleEntry type and tags the row with that item for the click
 * listeners.
 */
public final class EventListAdapter extends ArrayAdapter<ScheduleEntry> {

	/**
	 * Shared GMT scratch calendar; each branch that uses it first sets it to the current row's
	 * timestamp, so nothing carries over between rows.
	 */
	private Calendar dayCalendar;
	/**
	 * Reference for now; set to the current time when the adapter is created and not reset in this
	 * class.
	 */
	private Calendar todayCalendar;
	private Context context;
    private LayoutInflater inflater;

    /**
     * Receives task check-box changes through TaskCheckChangedListener; a task row built while
     * this is null gets no check-box listener.
     */
    public OnViewClickListener listener;

    public EventListAdapter(Context context, List<ScheduleEntry> items) {
		// Ids of 0 are passed because getView builds every row itself and never uses
		// ArrayAdapter's default inflation.
		super(context, 0, 0, items);
		this.context=context;

        dayCalendar=Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        todayCalendar=Calendar.getInstance(TimeZone.getTimeZone("GMT"));

        inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ScheduleEntry item=getItem(position);
		// convertView is ignored and each call creates a new view, so a row of another entry type
		// is never recycled. Each entry must be one of the six types handled below, or view is
		// still null when tagged.
		View view=null;
		
		if (item instanceof HeaderEntry) {
			// The overdue header reuses the date-separator layout with its own background color.
			view=inflater.inflate(LayoutIds.event_list_header, parent, false);
			
			//try dark theme
            SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(context);
			int colorId= R.color.overdue_header;
            // The theme preference is a string that is parsed; value 1 selects the dark color, and
            // a missing preference counts as 0.
            if (Integer.valueOf(preferences.getString("themePreference", "0")).intValue()==1) {
                colorId= R.color.overdue_header_dark;
			}
			
			view.setBackgroundColor(context.getResources().getColor(colorId));
			
			//delete date text, only put "overdue" header
			view.findViewById(ViewIds.dateText).setVisibility(View.GONE);
			TextView dayNameText=(TextView) view.findViewById(ViewIds.dayNameText);
			dayNameText.setText(StringResourceIds.overdue);
			
		} else if (item instanceof DateSeparator) {
			view=inflater.inflate(LayoutIds.event_list_header, parent, false);
			
			//special date format
			Date d=new Date(item.timestamp*1000);
			// The locale's date format in GMT, followed by a relative day name in parentheses when
			// getRelativeDayName returns one; on null the date stands alone.
			DateFormat f = android.text.format.DateFormat.getDateFormat(getContext());
			f.setTimeZone(TimeZone.getTimeZone("GMT"));
			// Entry timestamps are seconds, hence the factor 1000 for Date and Calendar.
			dayCalendar.setTimeInMillis(item.timestamp*1000);
			StringBuilder text=new StringBuilder(f.format(d));
			String relativeDate= TimetableActivity.getRelativeDayName(getContext(), dayCalendar, todayCalendar);
			if (relativeDate!=null) {
				text.append(" (").append(relativeDate).append(")");
			}
			
			TextView dateText=((TextView) view.findViewById(ViewIds.dateText));
			dateText.setText(text);
			TextView dayNameText=((TextView) view.findViewById(ViewIds.dayNameText));
			dayNameText.setText(Weekdays.getWeekdayName(dayCalendar.get(Calendar.DAY_OF_WEEK)));

		} else if (item instanceof TaskEntry) {
		    // create task view
			Homework task=((TaskEntry) item).homework;
            // The course's name and color are read below, so each task must reference an existing
            // course.
            Course course = TimetableActivity.getDatabase(getContext()).getCourse(task.courseUuid);

			view=inflater.inflate(LayoutIds.task_list_item_eventlist, parent, false);

			// display
            dayCalendar.setTimeInMillis(item.timestamp*1000);
            TaskListAdapter.bindTaskView(view, task, getContext(), dayCalendar, todayCalendar);

            TextView courseName=((TextView) view.findViewById(ViewIds.courseName));
            courseName.setText(course.name);
            view.findViewById(ViewIds.courseColor).setBackgroundColor((int) course.color);
            // Alpha 200 of 255 makes the course color stripe slightly translucent; the color is a
            // long cast to an ARGB int.
            view.findViewById(ViewIds.courseColor).getBackground().setAlpha(200);

            //check box
            CheckBox cb=((CheckBox) view.findViewById(ViewIds.checkBox1));
            // TaskCheckChangedListener calls adapter.listener directly, hence the null check
            // before attaching it.
            if (listener!= null) {
                cb.setOnCheckedChangeListener(new TaskCheckChangedListener(this));
            }

		} else if (item instanceof ExamEntry) {
		    // create exam view
			Exam exam=((ExamEntry) item).exam;
			Course course = TimetableActivity.getDatabase(getContext()).getCourse(exam.courseUuid);

			view=inflater.inflate(LayoutIds.exam_list_item_eventlist, parent, false);

			// display
            dayCalendar.setTimeInMillis(item.timestamp*1000);
            EventRowAdapter.bindView(view, exam, getContext(), dayCalendar, todayCalendar);

            TextView courseName=((TextView) view.findViewById(ViewIds.courseName));
            courseName.setText(course.name);
            view.findViewById(ViewIds.courseColor).setBackgroundColor((int) course.color);
            view.findViewById(ViewIds.courseColor).getBackground().setAlpha(200);

		} else if (item instanceof HolidayEntry) {
			Term term=((HolidayEntry) item).holiday;
			// Only an entry stamped one second after the term's startDate shows the start text;
			// any other timestamp shows the end. E.g. startDate 86400 with timestamp 86401 gives
			// true.
			boolean displayStart=item.timestamp-1==term.startDate;

			view=inflater.inflate(LayoutIds.holiday_list_item_eventlist, parent, false);

			// display
            dayCalendar.setTimeInMillis(item.timestamp*1000);

            //try dark theme
            SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(getContext());
            if (Integer.valueOf(preferences.getString("themePreference", "0")).intValue() ==1) {
                //dark theme has a different icon color
                ((ImageView) view.findViewById(ViewIds.courseColor)).setImageResource(R.drawable.ic_menu_holiday_dark);
            }

            HolidayRowAdapter.bindView(view, term, todayCalendar);

            //text: holiday start or holiday end with remaining days
            if (displayStart) {
                TextView textView=(TextView) view.findViewById(ViewIds.infoText);
                textView.setText(getContext().getString(StringResourceIds.holiday_start));
            } else {
                TextView textView=(TextView) view.findViewById(ViewIds.infoText);
                textView.setText(getContext().getString(StringResourceIds.holiday_end));

                //remaining time: counter
                int seconds=(int) (term.endDate-3600*24-(todayCalendar.getTimeInMillis()/1000));
                // Whole days, rounded up.
                int days=(int) Math.ceil(((float) seconds)/60/60/24);
                // The count is ceil((endDate − 86400 − now) / 86400): e.g. endDate three days and
                // one hour after now gives 176400 seconds, 2.04, shown as 3. Under a day left
                // still shows 1; a time already past gives 0 or below.
                TextView remainingView=(TextView) view.findViewById(ViewIds.text3);
                remainingView.setText(days+"");
                TextView daysInfo=(TextView) view.findViewById(ViewIds.daysCounter);
                daysInfo.setText(StringResourceIds.remaining_time_days);
                view.findViewById(ViewIds.remainingTimeLayout).setVisibility(View.VISIBLE);
            }
		} else if (item instanceof LoadingItem) {
			// Built in code: a centered indeterminate spinner, 50 by 50 pixels, with 8 dp in
			// pixels above and below.
			view=new LinearLayout(getContext());
			((LinearLayout) view).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

			ProgressBar progress=new ProgressBar(getContext());
			progress.setIndeterminate(true);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(50, 50);
			params.topMargin= TimetableActivity.dpToPx(getContext(), 8);
			params.bottomMargin=params.topMargin;
			progress.setLayoutParams(params);
			((LinearLayout) view).addView(progress);
		}
		
		// The click listeners read this tag back to find the item, so it must be the ScheduleEntry
		// itself.
		view.setTag(item);
		return view;
	}
}
