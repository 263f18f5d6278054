/*
 * Supplies a ViewPager with day pages over a fixed range of 100 positions, with the selected date
 * at position 50. It caches at most three pages, keyed by pager position. When a fourth is added,
 * the one farthest from the new position is dropped. A newly instantiated page gets its date by
 * stepping visible days from the nearest cached page, so no date per position is ever stored. A
 * page's content starts loading only once a positive width is known, either at creation or through
 * setWidth.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * adapter class providing pages for timetable calendar
 */
public class DayPagerAdapter extends PagerAdapter {

    /**
     * Cache of pages with their pager positions; addEntry keeps it at three entries or fewer, and
     * lookups scan it linearly.
     */
    private LinkedList<SelectionHolder> entries = new LinkedList<SelectionHolder>();
    protected Context context;
    /**
     * Page width in pixels; -1 means not yet known, and while it is not positive no page starts
     * loading.
     */
    protected int width = -1;

    @Override
    public CharSequence getPageTitle(int position) {
        // Assumes a cached page exists at this position, since getEntryAt returns null otherwise.
        return getEntryAt(position).item.getTitle();
    }

    public DayPagerAdapter(Calendar selectedDate, Context context) {
        this.context = context;
        entries.clear();
        DayView selected = createDayView(selectedDate);
        // Position 50 is the middle of the 100 pages, leaving about 50 pages to swipe in either
        // direction from the selected date.
        addEntry(selected, 50);
        if(width > 0)
            selected.startLoad();
    }

    public final void setWidth(int width) {
        this.width = width;
        // Pushes the width into every cached page and restarts its load, because the lesson layout
        // depends on the width; startLoad cancels any load already running.
        if(width > 0) {
            for(SelectionHolder entry : entries) {
                entry.item.width = width;
                entry.item.startLoad();
            }
        }
    }

    @Override
    public int getCount() {
        // Fixed page count; the selected day sits at the middle position 50.
        return 100;
    }

    private static int distance(SelectionHolder a, SelectionHolder b) {
        return Math.abs(a.position - b.position);
    }

    public final SelectionHolder getEntryAt(int position) {
        for(SelectionHolder test : entries) {
            if(test.position == position)
                return test;
        }
        return null;
    }

    private SelectionHolder addEntry(DayView item, int position) {
        SelectionHolder newEntry = new SelectionHolder();
        newEntry.item = item;
        newEntry.position = position;
        // Example: with positions 49, 50 and 51 cached, adding 52 evicts 49 (distance 3). On ties
        // the first one found stays the candidate, as only a strictly greater distance replaces
        // it.
        if(entries.size() >= 3) {
            SelectionHolder longestDistance = null;
            for(SelectionHolder otherItem : entries) {
                if(longestDistance == null || distance(otherItem, newEntry) > distance(longestDistance, newEntry))
                    longestDistance = otherItem;
            }

            entries.remove(longestDistance);
        }
        entries.add(newEntry);

        return newEntry;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        SelectionHolder existingEntry = getEntryAt(position);
        if(existingEntry == null) // no cached page: create one
        {
            // Created without a date; the date is set below from the nearest cached page.
            DayView view = createDayView(null);
            SelectionHolder newEntry = addEntry(view, position);
            SelectionHolder closestEntry = null;
            // Distance 0 is the new entry itself, so it is skipped.
            for(SelectionHolder otherItem : entries) {
                int calculatedDistance = distance(otherItem, newEntry);
                if(calculatedDistance > 0)
                    if(closestEntry == null || calculatedDistance < distance(closestEntry, newEntry))
                        closestEntry = otherItem;
            }

            if(closestEntry != null) {
                // Steps one visible day from the closest page, then |dist| - 1 more from itself.
                // Example: closest at 50 and new at 52 give dist 2, so the day after the closest
                // page's day, then one more.
                int dist = newEntry.position - closestEntry.position;

                if(dist > 0)
                    newEntry.item.setToNextDay(closestEntry.item);
                else
                    newEntry.item.setToPreviousDay(closestEntry.item);

                for(int i = 0; i < Math.abs(dist) - 1; i++)
                    if(dist > 0)
                        newEntry.item.setToNextDay(newEntry.item);
                    else
                        newEntry.item.setToPreviousDay(newEntry.item);
            }

            ((ViewPager)container).addView(view);
            if(width > 0)
                view.startLoad();

            return view;
        } else {
            // destroyItem removes the view from the pager but keeps it cached, so it is re-added
            // only when it has no parent; adding a view that already has a parent throws.
            if(existingEntry.item.getParent() == null)
                ((ViewPager)container).addView(existingEntry.item);
            return existingEntry.item;
        }
    }

    /**
     * Stores the page's scroll offset before removal, so a page built later for the same day can
     * restore it.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((DayView)object).saveScroll();

        ((ViewPager)container).removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        // instantiateItem returns the page view itself, so key and view are the same object.
        return container == (View)object;
    }


    protected DayView createDayView(Calendar date)
    {
        TimetableStyle theme = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // The theme preference is stored as a string: "1" selects the dark style and any other
        // number the default one. A non-numeric value throws NumberFormatException.
        int themeType = Integer.valueOf(prefs.getString("themePreference", "0"));
        if(themeType == 1)
            theme = new DarkTimetableStyle(this.context);
        else
            theme = new TimetableStyle(this.context);

        theme.labelStyle = new PortraitFontSet();
        // this.width is -1 when this runs before setWidth.
        return new DayView(this.context, date, this.width, theme);
    }
}
