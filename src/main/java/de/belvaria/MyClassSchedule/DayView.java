/*
 * Shows one day's timetable inside a vertical scroll view: lessons with their homework and exam
 * markers, other events, hour labels, or a term or empty-day notice. populate works out the hour
 * scale and the first and last hour shown. It builds each child with its RelativeLayout parameters
 * into a list and sets scrollTarget, noCourses and noClasses. rebuild or LoadDayTask then add that
 * list to a fresh grid. Scroll offsets are kept per day in a static map shared by all pages.
 * setToNextDay and setToPreviousDay derive this page's date from a neighbouring page, skipping
 * days that are not visible.
 */
package de.belvaria.MyClassSchedule;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TimeZone;

/**
 * DayView is the view that shows the classes for one day.
 */
public class DayView extends LinearLayout {

    /**
     * Day shown; null until set by setToNextDay or setToPreviousDay when the page was created
     * without a date.
     */
    public Calendar date;

    /**
     * Page width in pixels, divided among overlapping lessons in populate.
     */
    protected int width;
    public int pixelsPerHour = -1;

    public ScrollView scrollView;
    /**
     * Pixel offset chosen by populate and applied on layout only when no offset is stored for the
     * day.
     */
    public int scrollTarget;
    /**
     * Set by populate for a day without lessons or term: noCourses when no course exists at all,
     * noClasses when courses exist but no homework or exam falls on the day. LoadDayTask shows a
     * notice for each.
     */
    protected boolean noCourses;
    boolean noClasses;
    /**
     * Set by LoadDayTask after the content is added; the next onLayout applies the scroll and
     * clears it.
     */
    boolean scrollPending;
    protected int zoomHeight = 100; // hour height in dp
    protected int baseZoomHeight = 100; // zoomHeight before populate fits it to the lessons

    protected TimetableStyle theme;
    protected LoadDayTask loadTask;

    /**
     * vertical scroll position per day (days since epoch), kept while pages
     * are recreated
     */
    private static SparseIntArray scrollStates = new SparseIntArray();

    public DayView(Context context)
    {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * The one-argument constructor only sets vertical orientation; init then adds the scroll view
     * that holds the grid.
     */
    public DayView(Context context, Calendar date, int width,
            TimetableStyle theme)
    {
        this(context);

        this.date = date;
        this.width = width;
        this.theme = theme;

        init(context);
    }

    protected void startLoad()
    {
        // Cancels any running load so only the latest task fills the page; the task clears
        // loadTask when it finishes or is cancelled.
        if (loadTask != null)
            loadTask.cancel(true);
        loadTask = (LoadDayTask) new LoadDayTask(this).execute(null, null, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    protected void populate(TimeGridView content, LinkedList<PositionedView> views)
    {
        // A positive value recomputes zoomHeight below; zero or less leaves the current zoomHeight
        // unchanged.
        int divisions = TimetableActivity.getDatabase(getContext()).getLessonDuration();
        if (divisions > 0)
        {
            // hour height follows the number of divisions per hour, bounded
            // by the base zoom and three times of it
            Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
            // Both branches give the display height in dp.
            int screenHeight = -1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
            {
                // skip the deprecated way of getting the screen height
                Point size = new Point();
                display.getSize(size);
                screenHeight = TimetableActivity.pxToDp(getContext(), size.y);
            } else
            {
                int height = display.getHeight();
                screenHeight = TimetableActivity.pxToDp(getContext(), height);
            }

            int base = baseZoomHeight;

            int min = base;
            int max = base * 3;

            // Integer arithmetic, bounded to base..3*base. Example: 4 divisions and an 800 dp
            // screen give 15 * 100 = 1500, clamped to 300 when base is 100. More than 60 divisions
            // gives 0, so the result is base.
            zoomHeight = Math.max(min, Math.min(max,
                    60 / divisions * (screenHeight / 8)));

            // calculate zoomHeight value to apply user zoom (+/-)
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            // Default 75 gives the factor (75 + 25) / 100 = 1.0, so no change; 125 gives 1.5,
            // turning 300 into 450. The compound assignment truncates the float product back to
            // int.
            int userZoom = prefs.getInt("zoomValue", 75);
            zoomHeight *= (userZoom + 25) / 100.0f;

            // Only set here; otherwise the grid keeps the zoomHeight it was created with.
            content.hourHeightDp = zoomHeight;
        }

        scrollTarget = 0;

        // Every vertical offset below is (hour - scrollHour) * pixelsPerHour plus the grid's top
        // margin.
        int pixelsPerHour = TimetableActivity.dpToPx(getContext(), zoomHeight);
        int labelMargin = TimetableActivity.dpToPx(getContext(), 5);

        // Cells start 5 dp left of the grid's left margin.
        int leftMargin = (int) (content.getLeftMargin() - labelMargin);
        int topMargin = (int) content.getTopMargin();

        // populate content with lesson information
        Lesson[] dayLessons = TimetableActivity.getDatabase(getContext()).getLessons(date, getContext());

        float dayFrom = 0.0f;
        float dayTo = 0.0f;

        if (dayLessons.length > 0)
        {
            // The first lesson's start becomes the first hour; fromTime is in minutes, so 495
            // gives 8.25.
            dayFrom = dayLessons[0].fromTime / 60.0f;
        }

        LinkedList<SortableItem> dayEvents = new LinkedList<SortableItem>();
        dayEvents.addAll(TimetableActivity.getDatabase(getContext()).getHomework(date, 1));
        dayEvents.addAll(TimetableActivity.getDatabase(getContext()).getExams(date, 1));
        // Taken before the lesson loop removes events; it later tells a day with only events apart
        // from an empty one.
        boolean hasExams = !dayEvents.isEmpty();
        
        // The first and last entries are read as the earliest and latest events, and the lesson
        // loop stops at the first event after a lesson start, so both depend on this order.
        Collections.sort(dayEvents);
        
        if (dayEvents.size() > 0)
        {
            Calendar tsCalendar = Calendar
                    .getInstance(TimeZone.getTimeZone("GMT"));
            // The id is taken as seconds and scaled to milliseconds; hour and minute are read in
            // GMT, as for all events below.
            tsCalendar.setTimeInMillis(dayEvents.getFirst().getId() * 1000L);
            float dayEventFrom = (tsCalendar.get(Calendar.HOUR_OF_DAY) + tsCalendar
                    .get(Calendar.MINUTE) / 60.0f);
            if (dayLessons.length == 0 || dayEventFrom < dayFrom)
            {
                dayFrom = dayEventFrom;
            }

            tsCalendar.setTimeInMillis(dayEvents.getLast().getId() * 1000L);
            dayEventFrom = tsCalendar.get(Calendar.HOUR_OF_DAY)
                    + tsCalendar.get(Calendar.MINUTE) / 60.0f;
            // The last event's time rounded up to a whole hour, so 14:20 gives 15, capped at 24.
            dayTo = (int) Math.ceil(dayEventFrom);

            if (dayTo >= 24.0f)
                dayTo = 24.0f;
        } else
        {
            // Without events, 24 means the end is not yet known; the lesson loop replaces it with
            // the first lesson end it sees.
            dayTo = 24.0f;
        }

        // The grid starts at the whole hour at or before the first item, so 8.25 gives 8.
        float scrollHour = (int) dayFrom;

        Calendar now = Calendar.getInstance();
        // Current time as a pixel offset in the grid. Example: 10:30 with scrollHour 8 and 100 px
        // per hour gives 250 plus topMargin.
        int timeY = (int) ((now.getTime().getHours() + now.getTime()
                .getMinutes() / 60.0f - scrollHour) * pixelsPerHour)
                + topMargin;

        boolean itsToday = TimetableActivity.isSameDay(now, date);

        // On today, the default target is a quarter hour above the current time.
        if (itsToday)
            scrollTarget = timeY - pixelsPerHour / 4;

        // setup overlapping between lessons
        OverlapLayout.arrangeOverlaps(dayLessons);

        // displays lessons
        for (int i = 0; i < dayLessons.length; i++)
        {
            Lesson hour = dayLessons[i];

            // determine epochDate. this is the date as unix timestamp at
            // 00:00:00
            Calendar dateMidnight = (Calendar) date.clone();
            dateMidnight.setTimeZone(TimeZone.getTimeZone("GMT"));
            dateMidnight.set(Calendar.HOUR_OF_DAY, 0);
            dateMidnight.set(Calendar.MINUTE, 0);
            dateMidnight.set(Calendar.SECOND, 0);
            dateMidnight.set(Calendar.MILLISECOND, 0);
            int epochDate = (int) (dateMidnight.getTimeInMillis() / 1000);

            CellView item = null;
            // Lessons with position 0 get a ColumnCell, all others a StackedCell.
            if (hour.position == 0)
                item = new ColumnCell(getContext(), hour, epochDate, content.style);
            else
                item = new StackedCell(getContext(), hour, epochDate, content.style);

            // The id is offset by 100, so the RIGHT_OF rule below finds a linked lesson's cell by
            // the same offset.
            item.setId((int) hour.id + 100);

            // Example: 8:00 to 8:45 (480 to 525 minutes) gives 0.75 h, so 75 px at 100 px per
            // hour.
            float hourLength = (hour.toTime / 60.0f) - (hour.fromTime / 60.0f);
            int height = (int) ((hourLength) * pixelsPerHour) + 4 - 4;
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, height);
            layout.leftMargin = leftMargin - 2;
            // Offsets above the grid top are clamped to 0.
            int topOffset = (int) Math.max(0, (hour.fromTime / 60.0f
                    - scrollHour)
                    * pixelsPerHour + topMargin + 2 - 2);
            layout.topMargin = topOffset;

            views.add(new PositionedView(this, item, layout));

            // On today, a lesson containing now sets the target a quarter hour above its start,
            // and a lesson that has already ended sets it a quarter hour above now. Later lessons
            // overwrite earlier ones, so the last lesson starting before now decides. If the first
            // lesson starts after now, its start is the target.
            if (itsToday)
            {
                if (timeY > topOffset)
                {
                    if (timeY < topOffset + height)
                    {
                        scrollTarget = topOffset - pixelsPerHour / 4;
                    } else
                    {
                        scrollTarget = timeY - pixelsPerHour / 4;
                    }
                } else if (i == 0)
                {
                    // lesson starts after current time: scroll to the first lesson
                    scrollTarget = topOffset - pixelsPerHour / 4;
                }
            } else
            {
                if (i == 0)
                {
                    // date is not today: scroll to the first lesson
                    scrollTarget = topOffset - pixelsPerHour / 4;
                }
            }
            // modify width depending on overlap columns
            if (hour.position > 0)
            {
                // Example: width 720, leftMargin 60 and position 2 give 660 / 3 = 220, plus 4.
                int labelWidth = (width - leftMargin)
                        / (hour.position + 1);
                layout.width = labelWidth + 4;
            }

            // if the column we are about to create an item in is conjoined with
            // the column on the left side, place it right of that one.
            if (hour.linked != null)
            {
                // Placed right of the linked lesson's cell, with a -1 margin that moves it one
                // pixel left over that cell.
                layout.addRule(RelativeLayout.RIGHT_OF, ((int) hour.linked.id)
                        + 100);
                layout.leftMargin = -1;
                // When color is at least position, the cell stretches to the right edge; otherwise
                // it loses one pixel.
                if (hour.color >= hour.position)
                {
                    layout.width = LayoutParams.MATCH_PARENT;
                } else
                {
                    layout.width--;
                }
            }

            // attach events starting with this lesson
            for (Iterator<SortableItem> it = dayEvents.iterator(); it.hasNext();)
            {
                SortableItem event = it.next();
                Calendar tsCalendar = Calendar.getInstance(TimeZone
                        .getTimeZone("GMT"));
                tsCalendar.setTimeInMillis(event.getId() * 1000L);

                int eventMinute = tsCalendar.get(Calendar.HOUR_OF_DAY) * 60;
                eventMinute += tsCalendar.get(Calendar.MINUTE);

                // Stops at the first event starting after this lesson; with the list in time
                // order, no later event can match either.
                if (eventMinute > hour.fromTime)
                    break;

                // Only events of the lesson's course starting exactly at its start are attached,
                // then removed so the pass below skips them.
                if (event.getSortKey().equals(hour.courseUuid)
                        && eventMinute == hour.fromTime)
                {
                    if (event instanceof Homework)
                    {
                        item.addTaskMarker((Homework) event);
                    } else if (event instanceof Exam)
                    {
                        item.addExamEntry((Exam) event);
                    }
                    it.remove();
                }
            }

            // While dayTo is 24, the first lesson's rounded-up end replaces it; after that it only
            // grows. For example, an end of 13:10 gives 14.
            if (dayTo == 24.0f || (Math.ceil(hour.toTime / 60.0f) > dayTo))
                dayTo = (int) Math.ceil(hour.toTime / 60.0f);
        }

        // add incidental exams
        for (Iterator<SortableItem> it = dayEvents.iterator(); it.hasNext();)
        {
            SortableItem event = it.next();
            // Events not attached to a lesson are placed by their own time at full width.
            EventView item = new EventView(getContext(), event, false, content.style);

            RelativeLayout.LayoutParams iLayout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            iLayout.leftMargin = leftMargin;

            Calendar tsCalendar = Calendar.getInstance(TimeZone
                    .getTimeZone("GMT"));
            tsCalendar.setTimeInMillis(event.getId() * 1000L);
            float eventFrom = tsCalendar.get(Calendar.HOUR_OF_DAY)
                    + tsCalendar.get(Calendar.MINUTE) / 60.0f;

            // One pixel above the raw offset, clamped to 0.
            int topOffset = (int) Math.max(0, (eventFrom - scrollHour)
                    * pixelsPerHour + topMargin + 1 - 2);
            iLayout.topMargin = topOffset;

            views.add(new PositionedView(this, item, iLayout));
            it.remove();
        }

        // display holiday or weekend if no lessons exist
        if (dayLessons.length <= 0)
        {
            // With no lessons, a term covering the date replaces the grid with its name and date
            // range; otherwise the empty-day flags are set.
            Term term = TimetableActivity.getDatabase(getContext()).getTerm(date);

            if (term != null)
            {
                // add view : name of period

                TextView textView = new TextView(getContext());
                textView.setText(term.name);
                textView.setGravity(Gravity.CENTER);
                textView.setTextAppearance(getContext(),
                        content.style.labelStyle.holidayNameFont);
                // Id 1 lets the second label below be placed under this one.
                textView.setId(1);
                textView.setPadding(0, TimetableActivity.dpToPx(getContext(), 8), 0, 0);

                RelativeLayout.LayoutParams rLayout = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rLayout.leftMargin = TimetableActivity.dpToPx(getContext(), 5);
                rLayout.rightMargin = rLayout.leftMargin;

                views.add(new PositionedView(this, textView, rLayout));

                // add view : days remaining

                textView = new TextView(getContext());

                String date1 = (new TimestampDisplay(getContext(),
                        term.startDate)).toString();
                String date2 = (new TimestampDisplay(getContext(), term.endDate))
                        .toString();

                StringBuilder dateBuilder = new StringBuilder();
                dateBuilder.append(date1);

                if (!date1.equals(date2))
                {
                    dateBuilder.append(" - " + date2);
                }

                // Term end minus the shown date in seconds, with the date shifted by its zone and
                // DST offsets.
                float diffBetweenDates = ((term.endDate) - (date.getTimeInMillis()
                        + date.get(Calendar.ZONE_OFFSET) + date
                            .get(Calendar.DST_OFFSET)) / 1000);

                // Rounded up to whole days: 172800 s gives 2, and 90000 s gives ceil(1.04) = 2.
                int daysRemaining = (int) Math.ceil(diffBetweenDates / 60 / 60
                        / 24);

                dateBuilder
                        .append("\n"
                                + String
                                        .format(getContext().getString(
                                                StringResourceIds.holiday_days_remaining),
                                                (daysRemaining)));

                textView.setText(dateBuilder.toString());
                textView.setGravity(Gravity.CENTER);
                textView.setTextAppearance(getContext(),
                        content.style.labelStyle.holidayTimeFont);

                rLayout = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rLayout.addRule(RelativeLayout.BELOW, 1);

                rLayout.leftMargin = TimetableActivity.dpToPx(getContext(), 5);

                rLayout.rightMargin = rLayout.leftMargin;

                views.add(new PositionedView(this, textView, rLayout));

                scrollHour = 0.0f;
                dayTo = 0.0f;
            } else
            {
                // With no course, noCourses is set; with courses but no homework or exam that day,
                // noClasses. If events exist, the computed hour range is kept.
                if (TimetableActivity.getDatabase(getContext()).getCourseCount() == 0)
                {
                    noCourses = true;
                    scrollHour = 0.0f;
                    dayTo = 0.0f;
                } else if (!hasExams)
                {
                    noClasses = true;
                    scrollHour = 0.0f;
                    dayTo = 0.0f;
                }
            }
        }

        // For a term or an empty day both are zero, so no hour labels are drawn.
        content.startHour = scrollHour;
        content.endHour = dayTo;

        // draw hour labels on hour crossings
        if (scrollHour > 0.0f || dayTo > 0.0f)
            for (int i = (int) scrollHour; i <= (int) dayTo; i++)
            {
                TextView label = new TextView(this.getContext());
                // One label per whole hour from scrollHour to dayTo inclusive, so 8 to 15 gives 8
                // labels; i * 60 passes the hour in minutes.
                label.setText(new HourLabel(getContext(), i * 60).toString());

                label.setTextAppearance(getContext(),
                        content.style.labelStyle.timeTableHourFont);
                label.setGravity(Gravity.RIGHT);

                // The label is 1.8 times its text size wide, with text right-aligned.
                int size = (int) label.getTextSize();
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                        (int) (size * 1.8),
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layout.leftMargin = 0;

                // The same vertical scale as the cells, 5 dp lower.
                layout.topMargin = (int) ((i - scrollHour) * pixelsPerHour)
                        + TimetableActivity.dpToPx(getContext(), 5);

                views.add(new PositionedView(this, label, layout));
            }
    }

    protected void init(Context context)
    {
        this.scrollView = new ScrollView(context);
        addView(scrollView);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        // Applies the scroll once after a load. A stored offset for the day wins; otherwise
        // scrollTarget is used only while the view is still at the top. Clearing the flag keeps
        // later layouts from jumping back.
        if (scrollPending)
        {
            Integer storedScrollState = getScrollState();
            if (storedScrollState != null)
            {
                scrollView.scrollTo(0, storedScrollState);
            } else if (scrollView.getScrollY() <= 0)
            {
                scrollView.scrollTo(0, scrollTarget);
            }
        }

        scrollPending = false;
    }

    public String getTitle()
    {
        // Requires date to be set.
        return Weekdays.getWeekdayName(this.date.get(Calendar.DAY_OF_WEEK));
    }

    public String getSubtitle()
    {
        Context context = getContext();
        java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
        String dateString = dateFormat.format(date.getTime());

        boolean itsToday = TimetableActivity.isSameDay(Calendar.getInstance(), date);
        if (itsToday)
        {
            return dateString + ", " + context.getString(StringResourceIds.today);
        }

        return dateString;
    }

    public void setToNextDay(DayView prev)
    {
        date = (Calendar)prev.date.clone();
        // Tries up to seven days forward until Weekdays reports a visible one; if none is visible,
        // the date ends seven days later.
        for(int i = 0; i < 7; i++)
        {
            this.date.add(Calendar.DATE, 1);
            if(Weekdays.isDayVisible(this.date.get(Calendar.DAY_OF_WEEK), getContext()))
                break;
        }
    }

    public void setToPreviousDay(DayView next)
    {
        // Same as setToNextDay, stepping backward.
        date = (Calendar)next.date.clone();
        for(int i = 0; i < 7; i++)
        {
            
            this.date.add(Calendar.DATE, -1);
            if(Weekdays.isDayVisible(this.date.get(Calendar.DAY_OF_WEEK), getContext()))
                break;
        }
    }

    public final void saveScroll()
    {
        storeScrollState();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Stops a pending load when the page leaves the window; the task's onCancelled then clears
        // loadTask.
        if (loadTask != null)
            loadTask.cancel(true);
    }

    protected Integer getScrollState()
    {
        // The key is whole days since the epoch of the date's instant: 86400000 ms gives day 1.
        int day = (int) (date.getTimeInMillis() / 1000 / 60 / 60 / 24);
        // no stored position for this day yet
        if (scrollStates.indexOfKey(day) < 0)
            return null;
        return scrollStates.get(day);
    }

    protected void storeScrollState()
    {
        // Overwrites any earlier offset for the same day.
        scrollStates.put((int) (date.getTimeInMillis() / 1000 / 60 / 60 / 24),
                scrollView.getScrollY());
    }

    /**
     * Sets whole fragment content again, removing previous items if any.
     */
    public void rebuild()
    {
        // reset timetable view
        TimeGridView content = new CalendarTimetableView(getContext(), date,
                zoomHeight, theme);

        // The new grid replaces the old content; populate then fills the list on the calling
        // thread, and its items are added in order.
        scrollView.removeAllViews();
        scrollView.addView(content);

        LinkedList<PositionedView> views = new LinkedList<PositionedView>();
        populate(content, views);

        for (PositionedView pv : views)
        {
            content.addView(pv.view, pv.params);
        }

        // Called only after all children are added, as in LoadDayTask.
        content.refreshBitmap();
    }
}
