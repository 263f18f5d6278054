/*
 * Builds the week view: onCreateView takes the current time, rewinds it to the configured first
 * day of the week with prepareDate, and hands that Calendar to a WeekPagerAdapter set on the
 * inherited pager.
 */
package de.belvaria.MyClassSchedule;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * Fragment for the week view
 */
public final class WeekViewFragment extends TimetableFragment
{
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Calendar time = Calendar.getInstance();

        // Get the view
        View rootView = inflater.inflate(LayoutIds.weekview_layout_base, container, false);

        // This must run before the adapter is created, since createPagerAdapter receives the same,
        // already rewound Calendar.
        prepareDate(time);

        // Finish initializing the pager
        pager = (ViewPager) rootView.findViewById(ViewIds.viewPager);
        setPagerAdapter(createPagerAdapter(time));

        return rootView;
    }

    @Override
    protected final DayPagerAdapter createPagerAdapter(Calendar time)
    {
        return new WeekPagerAdapter(time, getActivity());
    }

    @Override
    protected final void prepareDate(Calendar time)
    {
        // Rewind to the first day of the week
        int firstDayOfWeek = TimetableActivity.getFirstDayOfWeek(getActivity(), time);

        // Example: today Wednesday (4) and a Monday start (2) take two steps back. For a valid day
        // number at most six steps are needed.
        while(time.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek)
        {
            time.add(Calendar.DATE, -1);
        }
    }
}
