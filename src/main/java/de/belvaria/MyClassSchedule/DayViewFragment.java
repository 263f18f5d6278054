/*
 * Builds the day pager and picks the day it opens on. With lessons stored, it walks up to seven
 * days from now for the first visible day with a lesson that has not ended yet, and falls back to
 * today at midnight. It then moves earlier to the next homework or exam day if that comes first.
 * Without lessons it opens on today at midnight through prepareDate.
 */
package de.belvaria.MyClassSchedule;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * Fragment that displays a day view of the timetable. Days are organized in a horizontally scrollable pager.
 */
public final class DayViewFragment extends TimetableFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Calendar cal = Calendar.getInstance();
        View v = inflater.inflate(LayoutIds.dayview_layout_base, container, false);
        if (TimetableActivity.getDatabase(getActivity()).getLessonCount() > 0) {
            // Checks today plus the six following days; cal keeps the current time of day only on
            // the first pass.
            boolean found = false;
            // Find next date where lessons still need to be held
            for (int i = 0; i < 7; ++i) {
                if (Weekdays.isDayVisible(cal.get(Calendar.DAY_OF_WEEK), getActivity())) {
                    for (Lesson lesson : TimetableActivity.getDatabase(getActivity()).getLessons(cal, getActivity())) {
                        Calendar endTime = Calendar.getInstance();
                        // endTime takes the date being checked, and only its clock is replaced by
                        // the lesson's end.
                        endTime.setTime(cal.getTime());
                        endTime.set(Calendar.HOUR_OF_DAY, Lesson.minutesToHours(lesson.toTime));
                        endTime.set(Calendar.MINUTE, Lesson.minuteOfHour(lesson.toTime));
                        endTime.set(Calendar.SECOND, 0);
                        // The view starts with the first available lesson that hasn't ended yet.
                        if (endTime.after(cal)) {
                            found = true;
                            break;
                        }
                    }
                }
                if (found) {
                    break;
                } else {
                    // Moving on resets the clock to the start of the next day; milliseconds are
                    // left as they were.
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.add(Calendar.DAY_OF_YEAR, 1);
                }
            }
            // No day within the week qualified, so the view opens on today at midnight.
            if (!found) {
                cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
            }
            // Open the view on the next task due date/exam date if it comes before the date found above.
            Calendar today = Calendar.getInstance();
            // Homework and exam dateTime values are in seconds, so they are compared with cal's
            // milliseconds divided by 1000; 0 means nothing was found.
            long date = 0;
            Homework h = TimetableActivity.getDatabase(getActivity()).getNextHomework(today);
            if (h != null) {
                date = h.dateTime;
            }
            Exam exam = TimetableActivity.getDatabase(getActivity()).getNextExam(today);
            // The exam is chosen when there is no homework date or when its date is earlier.
            if (exam != null && (date == 0 || exam.dateTime < date)) {
                date = exam.dateTime;
            }
            // Example: if the lesson search landed on Friday and the next exam is on Wednesday,
            // the view opens on Wednesday at midnight.
            if (date > 0 && date < cal.getTimeInMillis() / 1000) {
                cal.setTimeInMillis(date * 1000);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
            }
        } else {
            prepareDate(cal);
        }
        pager = (ViewPager) v.findViewById(ViewIds.viewPager);
        setPagerAdapter(createPagerAdapter(cal));
        return v;
    }

    @Override
    protected final DayPagerAdapter createPagerAdapter(Calendar cal) {
        return new DayPagerAdapter(cal, getActivity());
    }

    @Override
    protected final void prepareDate(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

}
