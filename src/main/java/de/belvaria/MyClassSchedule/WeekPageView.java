/*
 * Builds one page of the week timetable: a header row with the names and dates of the visible
 * weekdays, and a WeekGridView holding lessons, homework, exams, holiday blocks and hour labels.
 * rebuild makes a fresh grid and header. It then has populate collect each child view with its
 * layout params into a list, adds them all to the grid, and refreshes the grid bitmap. populate
 * works out the hour range first, then the hour height, and only then places column layouts, each
 * at the visible index of its weekday. Scroll positions are kept per week in a static map shared
 * by all pages, and paging sets weekStart seven days away from a neighbouring page.
 */
package de.belvaria.MyClassSchedule;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TimeZone;

public final class WeekPageView extends DayView
{
  /**
   * Shared by all instances, so a week's scroll offset is kept when its page is rebuilt or created
   * again. The key is whole weeks since the epoch, worked out from weekStart.
   */
  private static HashMap<Integer,Integer> weekScrollStates = new HashMap<Integer,Integer>();
  /**
   * Created anew by each rebuild, which also inserts it as the first child. populate fills it only
   * while it has no children.
   */
  public LinearLayout headerLayout;
  /**
   * When positive, the hour height is chosen so that the whole hour range fits into this many
   * pixels, and screen size and zoom are not used.
   */
  public int fixedHourHeight;
  public Calendar weekStart;
  boolean scrollable;

  public WeekPageView(Context context, int width, boolean scrollable, TimetableStyle style)
  {
    super(context);
    // Both zoom heights start at 50 dp. populate may work out a new zoomHeight from the data.
    zoomHeight = baseZoomHeight = 50;
    this.scrollable = scrollable;
    theme = style;
    this.width = width;
    this.setBackgroundColor(Color.TRANSPARENT);
    // init runs after scrollable is set, because it creates the scroll view only when scrollable
    // is true.
    init(context);
  }

  @Override
  protected final void startLoad()
  {
    // A reload still running is cancelled before a new WeekReloadTask for this view starts.
    if (loadTask != null)
      loadTask.cancel(true);
    loadTask = (WeekReloadTask)new WeekReloadTask(this).execute(new Void[] { null, null, null });
  }

  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
  @SuppressWarnings("deprecation")
  protected final void populate(TimeGridView grid, LinkedList<PositionedView> views)
  {
    // The column area starts 5 dp left of the grid's left margin and stops 5 dp further in than
    // the right margin.
    float left = grid.getLeftMargin() - TimetableActivity.dpToPx(getContext(), 5);
    int top = (int)grid.getTopMargin();
    float right = grid.getRightMargin() + TimetableActivity.dpToPx(getContext(), 5);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
    String[] visibleDays = WeekdayCheckboxListPreference.splitValues(prefs.getString("visibleDaysPreference", "1,2,3,4,5,6,7"));
    // For example, a width of 1000 with left 90 and right 20 over 7 days gives 890 / 7 = 127.1,
    // which rounds up to 128 px.
    int columnWidth = (int)Math.ceil((width - left - right) / visibleDays.length);
    int columnWidthDp = TimetableActivity.pxToDp(this.getContext(), columnWidth);
    // Short weekday names are used when the style's showTitles flag asks for them or when a column
    // is narrower than 75 dp.
    boolean useShortNames = grid.style.showTitles;
    if (columnWidthDp < 75)
      useShortNames = true;
    // The header is built only while empty, so calling populate again on the same header does not
    // add duplicate cells.
    if (this.headerLayout.getChildCount() == 0)
    {
      this.headerLayout.setPadding(0, 0, (int)grid.getRightMargin(), 0);
      Calendar headerDay = (Calendar)this.weekStart.clone();
      // Walks all seven days from weekStart. Hidden days only move the date on, and each visible
      // day adds a header cell one column wide with a bold day name followed by the day of the
      // month.
      for (int dayIndex = 0; dayIndex < 7; dayIndex++)
        if (!Weekdays.isDayVisible(headerDay.get(Calendar.DAY_OF_WEEK), this.getContext()))
        {
          headerDay.add(Calendar.DAY_OF_YEAR, 1);
        }
        else
        {
          String dayName;
          if (useShortNames)
            dayName = Weekdays.getShortWeekdayName(headerDay.get(Calendar.DAY_OF_WEEK));
          else
            dayName = Weekdays.getWeekdayName(headerDay.get(Calendar.DAY_OF_WEEK));
          TextView headerView = new TextView(this.getContext());
          headerView.setEllipsize(TextUtils.TruncateAt.END);
          headerView.setWidth(columnWidth);
          headerView.setGravity(Gravity.CENTER_HORIZONTAL);
          headerView.setTextAppearance(this.getContext(), grid.style.labelStyle.timeTableHeaderFont);
          headerView.setText(Html.fromHtml("<b>" + dayName + "</b> " + headerDay.get(Calendar.DAY_OF_MONTH)));
          // A nonzero background colour is used as a 1 px shadow around the header text.
          if (grid.style.labelStyle.backgroundColor != 0)
            headerView.setShadowLayer(1.0F, 0.0F, 0.0F, grid.style.labelStyle.backgroundColor);
          this.headerLayout.addView(headerView);
          headerDay.add(Calendar.DAY_OF_YEAR, 1);
        }
    }
    // The defaults of 0 and 24 last only when there are no lessons. Otherwise the first lesson
    // replaces them, and the loop keeps the smallest start and the largest end rounded up to a
    // whole hour. Lessons at 8:00 to 9:30 and 13:15 to 14:45 give 8.0 and 15.0.
    float startHour = 0.0F;
    float endHour = 24.0F;
    this.scrollTarget = 0;
    Lesson[] lessons = TimetableActivity.getDatabase(this.getContext()).getLessonsForWeek(this.weekStart, this.getContext());
    int lessonCount = lessons.length;
    for (int i = 0; i < lessonCount; i++)
    {
      float fromHour = lessons[i].fromTime / 60.0F;
      float toHour = lessons[i].toTime / 60.0F;
      if ((i == 0) || (fromHour < startHour))
        startHour = fromHour;
      if ((i == 0) || (Math.ceil(toHour) > endHour))
        endHour = (float)Math.ceil(toHour);
    }
    LinkedList<SortableItem> items = new LinkedList<SortableItem>();
    // Homework and exams for the seven days from weekStart are merged and sorted. Their ids are
    // read below as GMT timestamps in seconds, and the first and last entries after sorting widen
    // the hour range.
    items.addAll(TimetableActivity.getDatabase(this.getContext()).getHomework(this.weekStart, 7));
    items.addAll(TimetableActivity.getDatabase(this.getContext()).getExams(this.weekStart, 7));
    Collections.sort(items);
    if (items.size() > 0)
    {
      Calendar itemTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
      itemTime.setTimeInMillis(items.getFirst().getId() * 1000L);
      float itemHour = itemTime.get(Calendar.HOUR_OF_DAY) + itemTime.get(Calendar.MINUTE) / 60.0F;
      // With no lessons, the items alone set the range. The last item's hour is rounded up, so an
      // item at 16:20 makes the end 17.
      if ((lessonCount == 0) || (itemHour < startHour))
        startHour = itemHour;
      itemTime.setTimeInMillis(items.getLast().getId() * 1000L);
      itemHour = (float)Math.ceil(itemTime.get(Calendar.HOUR_OF_DAY) + itemTime.get(Calendar.MINUTE) / 60.0F);
      if ((lessonCount == 0) || (itemHour > endHour))
        endHour = itemHour;
    }
    // The start is cut down to a whole hour, so 7.75 becomes 7, and the first hour line falls on
    // the hour.
    startHour = (int)startHour;
    if (this.fixedHourHeight > 0)
    {
      // Divides the fixed pixel height by the hour count, then converts to dp. For example, 900 px
      // over 9 hours gives 100 px per hour.
      this.zoomHeight = TimetableActivity.pxToDp(this.getContext(), this.fixedHourHeight / (endHour - startHour));
    }
    else
    {
      // A lesson duration of zero or less leaves zoomHeight at its current value.
      int lessonDuration = TimetableActivity.getDatabase(this.getContext()).getLessonDuration();
      if (lessonDuration > 0)
      {
        int screenHeight;
        Display display = ((Activity)this.getContext()).getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
          Point size = new Point();
          display.getSize(size);
          screenHeight = TimetableActivity.pxToDp(this.getContext(), size.y);
        }
        else
          screenHeight = TimetableActivity.pxToDp(this.getContext(), display.getHeight());
        int minHeight = this.baseZoomHeight;
        int maxHeight = this.baseZoomHeight * 3;
        // Integer division: 45-minute lessons give 1 lesson per hour and 30-minute lessons give 2.
        // A duration over 60 gives 0, and the height then falls back to the base minimum.
        int lessonsPerHour = 60 / lessonDuration;
        // Clamped to between one and three times the base zoomHeight. For example, 800 dp / 10 * 1
        // = 80 with base 50 stays at 80.
        int height = Math.min(maxHeight, screenHeight / 10 * lessonsPerHour);
        height = Math.max(minHeight, height);
        // The zoom setting plus 25 is used as a percentage. The default of 75 gives 100 percent,
        // so the height stays the same, and a setting of 25 gives 50 percent.
        this.zoomHeight = (int)((prefs.getInt("zoomValue", 75) + 25) / 100.0F * height);
      }
    }
    // The grid keeps the hour height in dp, while all placement below uses the pixel value.
    grid.hourHeightDp = this.zoomHeight;
    int hourHeight = TimetableActivity.dpToPx(this.getContext(), this.zoomHeight);
    RelativeLayout[] dayLayouts = new RelativeLayout[7];
    // Runs before the placement loop, which reads each lesson's position, linked and color fields.
    OverlapLayout.arrangeOverlaps(lessons);
    RelativeLayout dayLayout = null;
    for (int i = 0; i < lessonCount; i++)
    {
      Lesson lesson = lessons[i];
      // The lesson's day is weekStart moved on by the relative day of the lesson's weekday, held
      // in sequence, and set to midnight GMT. It is passed to the block in seconds.
      Calendar lessonDay = (Calendar)this.weekStart.clone();
      lessonDay.setTimeZone(TimeZone.getTimeZone("GMT"));
      lessonDay.add(Calendar.DAY_OF_WEEK, Weekdays.toRelativeDay((int)lesson.sequence, this.getContext()));
      lessonDay.set(Calendar.HOUR_OF_DAY, 0);
      lessonDay.set(Calendar.MINUTE, 0);
      lessonDay.set(Calendar.SECOND, 0);
      lessonDay.set(Calendar.MILLISECOND, 0);
      int day = (int)(lessonDay.getTimeInMillis() / 1000L);
      LessonBlockView lessonView = new LessonBlockView(this.getContext(), lesson, day, grid.style);
      // View ids are the lesson id plus 100, so a RIGHT_OF rule can point at a linked lesson's
      // view by the same formula.
      lessonView.setId((int)lesson.id + 100);
      float toHour = lesson.toTime / 60.0F;
      float fromHour = lesson.fromTime / 60.0F;
      // sequence is used as a 1-based weekday index. A weekday's column layout is made at its
      // first lesson, 2 px narrower than the column and moved 1 px right.
      if (dayLayouts[(int)lesson.sequence - 1] == null)
      {
        dayLayout = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams columnParams = new RelativeLayout.LayoutParams(columnWidth - 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
        columnParams.leftMargin = ((int)(Weekdays.toVisibleIndex((int)lesson.sequence, this.getContext()) * columnWidth + left) + 1);
        columnParams.topMargin = top;
        views.add(new PositionedView(this, dayLayout, columnParams));
        dayLayouts[(int)lesson.sequence - 1] = dayLayout;
      }
      // The height is the duration in hours times the pixels per hour. For example, 45 minutes at
      // 120 px per hour gives 90 px.
      RelativeLayout.LayoutParams lessonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)((toHour - fromHour) * hourHeight) + 4 - 4);
      // The top is measured from startHour below the grid's top margin and is held at 0 or more.
      lessonParams.topMargin = ((int)Math.max(0.0F, (fromHour - startHour) * hourHeight + top + 2.0F - 2.0F));
      dayLayout.addView(lessonView, lessonParams);
      if (lesson.position > 0)
      {
        // Lessons placed side by side split the column. For example, position 1 with a 140 px
        // column gives 140 / 2 + 4 = 74 px.
        lessonParams.width = (columnWidth / (lesson.position + 1) + 4);
      }
      if (lesson.linked != null)
      {
        // A linked lesson sits to the right of its partner's view and overlaps it by 1 px. When
        // color is at least position it fills the rest of the row; otherwise it is 1 px narrower.
        lessonParams.addRule(RelativeLayout.RIGHT_OF, (int)lesson.linked.id + 100);
        lessonParams.leftMargin = -1;
        if (lesson.color >= lesson.position)
          lessonParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        else
          lessonParams.width -= 1;
      }
      Iterator<SortableItem> itemIterator = items.iterator();
      while (itemIterator.hasNext())
      {
        SortableItem item = itemIterator.next();
        Calendar itemTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        itemTime.setTimeInMillis(item.getId() * 1000L);
        int itemMinutes = itemTime.get(Calendar.HOUR_OF_DAY) * 60 + itemTime.get(Calendar.MINUTE);
        // Skips the items of other weekdays and stops at the first item of this day after this
        // lesson's start; items before that are still scanned.
        if (itemTime.get(Calendar.DAY_OF_WEEK) != lesson.sequence)
          continue;
        if (itemMinutes > lesson.fromTime)
          break;
        // An item whose sort key equals the lesson's course id and whose time is exactly the
        // lesson start becomes a marker or exam entry on the block. It is removed so it is not
        // drawn again as a separate event below.
        if (item.getSortKey().equals(lesson.courseUuid) && (itemMinutes == lesson.fromTime))
        {
          if (item instanceof Homework)
            lessonView.addTaskMarker((Homework)item);
          else if (item instanceof Exam)
            lessonView.addExamEntry((Exam)item);
          itemIterator.remove();
        }
      }
    }
    // Each item left over becomes an EventView, and the loop header removes it after its pass, so
    // items is empty afterwards. Items on hidden weekdays are dropped without a view.
    for (Iterator<SortableItem> itemIterator = items.iterator(); itemIterator.hasNext(); itemIterator.remove())
    {
      SortableItem item = itemIterator.next();
      Calendar itemTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
      itemTime.setTimeInMillis(item.getId() * 1000L);
      int weekday = itemTime.get(Calendar.DAY_OF_WEEK);
      if (Weekdays.isDayVisible(weekday, this.getContext()))
      {
        RelativeLayout column = dayLayouts[weekday - 1];
        // When no lesson made a column for that weekday, a full-width column is created here. It
        // is not stored in dayLayouts, so every such item gets a column layout of its own.
        if (column == null)
        {
          column = new RelativeLayout(this.getContext());
          RelativeLayout.LayoutParams columnParams = new RelativeLayout.LayoutParams(columnWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
          columnParams.leftMargin = ((int)(Weekdays.toVisibleIndex(weekday, this.getContext()) * columnWidth + left));
          columnParams.topMargin = top;
          views.add(new PositionedView(this, column, columnParams));
        }
        float itemHour = itemTime.get(Calendar.HOUR_OF_DAY);
        float itemTimeOfDay = itemTime.get(Calendar.MINUTE) / 60.0F + itemHour;
        EventView eventView = new EventView(this.getContext(), item, true, grid.style);
        // The event top is the item time's offset from startHour, plus the top margin, minus 1 px,
        // held at 0 or more.
        int eventTop = (int)Math.max(0.0F, (itemTimeOfDay - startHour) * hourHeight + top + 1.0F - 2.0F);
        RelativeLayout.LayoutParams eventParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        eventParams.topMargin = eventTop;
        column.addView(eventView, eventParams);
      }
    }
    // Asks the database for a term on each of the seven days from weekStart. A term found starts a
    // holiday block, and the scan then skips past the days that block covers.
    Calendar holidayDay = (Calendar)this.weekStart.clone();
    for (int dayIndex = 0; dayIndex < 7; dayIndex++)
    {
      Term holiday = TimetableActivity.getDatabase(this.getContext()).getTerm(holidayDay);
      if (holiday != null)
      {
        LinearLayout holidayLayout = new LinearLayout(this.getContext());
        holidayLayout.setOrientation(LinearLayout.VERTICAL);
        holidayLayout.setPadding(0, TimetableActivity.dpToPx(this.getContext(), 5), 0, 0);
        holidayLayout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { grid.style.headerColor, grid.style.headerColor }));
        TextView nameView = new TextView(this.getContext());
        nameView.setText(holiday.name);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextAppearance(this.getContext(), grid.style.labelStyle.holidayNameFont);
        nameView.setId((int)holiday.startDate);
        // The number of days from this day's local midnight, in seconds, to the holiday end,
        // rounded up and capped at 7. An end 2.5 days away gives 3.
        int dayCount = (int)Math.min(Math.ceil((holiday.endDate - (holidayDay.getTimeInMillis() + holidayDay.get(Calendar.ZONE_OFFSET) + holidayDay.get(Calendar.DST_OFFSET)) / 1000L) / 60.0F / 60.0F / 24.0F), 7.0);
        // Only visible days are covered by the holiday block
        Calendar countDay = (Calendar)holidayDay.clone();
        int visibleDayCount = dayCount;
        // Counts the hidden weekdays among the covered days, so the block's width spans only
        // visible columns.
        for (int k = dayCount; k > 0; k--)
        {
          if (!Weekdays.isDayVisible(countDay.get(Calendar.DAY_OF_WEEK), this.getContext()))
            visibleDayCount--;
          countDay.add(Calendar.DAY_OF_YEAR, 1);
        }
        // The width is the visible day count times the column width, less 1 px. The height covers
        // the hour range plus one more hour.
        RelativeLayout.LayoutParams holidayParams = new RelativeLayout.LayoutParams(visibleDayCount * columnWidth - 1, (int)((endHour - startHour + 1.0F) * hourHeight));
        holidayParams.leftMargin = ((int)(Weekdays.toVisibleIndex(holidayDay.get(Calendar.DAY_OF_WEEK), this.getContext()) * columnWidth + left) + 1);
        holidayParams.topMargin = top;
        // Moves both the index and the date on by dayCount - 1; the loop's own step then adds one
        // more. For example, 3 days starting at index 1 move the index to 3, then 4, and the date
        // by 2 days, then 1.
        dayIndex = dayCount - 1 + dayIndex;
        dayCount--;
        holidayDay.add(Calendar.DAY_OF_YEAR, dayCount);
        // The block is added only if it covers at least one visible day.
        if (visibleDayCount > 0)
        {
          views.add(new PositionedView(this, holidayLayout, holidayParams));
          holidayLayout.addView(nameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
          TextView dateView = new TextView(this.getContext());
          String startText = new TimestampDisplay(this.getContext(), holiday.startDate).toString();
          String endText = new TimestampDisplay(this.getContext(), holiday.endDate).toString();
          StringBuilder dateText = new StringBuilder();
          dateText.append(startText);
          // A holiday whose start and end show the same text displays a single date and no range.
          if (!startText.equals(endText))
            dateText.append(" - " + endText);
          dateView.setText(dateText);
          dateView.setGravity(Gravity.CENTER_HORIZONTAL);
          dateView.setTextAppearance(this.getContext(), grid.style.labelStyle.holidayTimeFont);
          holidayLayout.addView(dateView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
      }
      holidayDay.add(Calendar.DAY_OF_YEAR, 1);
    }
    // No lessons and no courses at all sets noCourses and an empty 0 to 0 range, so no hour labels
    // are made.
    if ((lessons.length == 0) && (TimetableActivity.getDatabase(this.getContext()).getCourseCount() == 0))
    {
      this.noCourses = true;
      endHour = 0.0F;
      startHour = 0.0F;
    }
    grid.startHour = startHour;
    grid.endHour = endHour;
    ((WeekGridView)grid).setFirstDayOfWeek(this.weekStart);
    // One label for each whole hour from start to end inclusive, so 8 to 15 gives 8 labels. Each
    // is 1.6 times the text size wide and sits 2 dp below its hour line.
    if ((startHour > 0.0F) || (endHour > 0.0F))
      for (int hour = (int)startHour; hour <= (int)endHour; hour++)
      {
        TextView hourView = new TextView(this.getContext());
        hourView.setText(new HourLabel(this.getContext(), hour * 60).toString());
        hourView.setTextAppearance(this.getContext(), grid.style.labelStyle.timeTableHourFont);
        hourView.setGravity(Gravity.RIGHT);
        if (grid.style.labelStyle.backgroundColor != 0)
          hourView.setShadowLayer(1.0F, 0.0F, 0.0F, grid.style.labelStyle.backgroundColor);
        int textSize = (int)hourView.getTextSize();
        RelativeLayout.LayoutParams hourParams = new RelativeLayout.LayoutParams((int)(textSize * 1.6), RelativeLayout.LayoutParams.WRAP_CONTENT);
        hourParams.leftMargin = 0;
        hourParams.topMargin = (int)((hour - startHour) * hourHeight) + TimetableActivity.dpToPx(this.getContext(), 2);
        views.add(new PositionedView(this, hourView, hourParams));
      }
  }

  @Override
  protected final void init(Context context)
  {
    if (scrollable)
    {
      scrollView = new ScrollView(context);
      this.addView(scrollView);
    }
  }

  @Override
  public final String getTitle()
  {
    Calendar weekEnd = (Calendar)this.weekStart.clone();
    weekEnd.add(Calendar.DAY_OF_YEAR, 6);
    DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this.getContext());
    return new StringBuilder(String.valueOf(dateFormat.format(this.weekStart.getTime()))).append(" - ").append(dateFormat.format(weekEnd.getTime())).toString();
  }

  @Override
  public final String getSubtitle()
  {
    return String.format(this.getResources().getString(StringResourceIds.calendar_week_number), new Object[] { Integer.valueOf(getWeekNumber(getContext(), this.weekStart)) });
  }

  public static int getWeekNumber(Context context, Calendar weekStart)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    // Without a custom setting, the calendar's own week of year is used.
    if (prefs.getBoolean("weekNumberCustomized", false))
    {
      Calendar referenceWeek = Calendar.getInstance();
      referenceWeek.setTimeInMillis(prefs.getLong("weekNumberDate", 0L));
      int firstDayOfWeek = TimetableActivity.getFirstDayOfWeek(context, referenceWeek);
      // Moves the stored reference date back one day at a time until it falls on the first day of
      // its week.
      while (referenceWeek.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek)
        referenceWeek.add(Calendar.DATE, -1);
      int referenceSeconds = (int)(referenceWeek.getTimeInMillis() / 1000L);
      // The difference is rounded to whole weeks, so 6.99 weeks counts as 7 and a reference week
      // later than weekStart gives a negative count.
      int weeksBetween = Math.round((weekStart.getTimeInMillis() / 1000.0F - referenceSeconds) / 60.0F / 60.0F / 24.0F / 7.0F);
      // Counts on from the stored week number in a 52-week cycle. For example, 50 + 3 gives 53 %
      // 52 = 1, 1 - 3 gives 50, and a result of 0 becomes 52.
      int weekNumber = ((prefs.getInt("weekNumber", 0) + weeksBetween) % 52 + 52) % 52;
      if (weekNumber == 0)
        weekNumber = 52;
      return weekNumber;
    }
    return weekStart.get(Calendar.WEEK_OF_YEAR);
  }

  @Override
  public final void setToNextDay(DayView dayView)
  {
    // The neighbouring page's start is copied before moving it 7 days, so that page's calendar
    // stays the same.
    weekStart = (Calendar)((WeekPageView)dayView).weekStart.clone();
    weekStart.add(Calendar.DAY_OF_YEAR, 7);
  }

  @Override
  public final void setToPreviousDay(DayView dayView)
  {
    weekStart = (Calendar)((WeekPageView)dayView).weekStart.clone();
    weekStart.add(Calendar.DAY_OF_YEAR, -7);
  }

  @Override
  protected final Integer getScrollState()
  {
    // The key is whole weeks since the epoch from weekStart. The result is null if no offset was
    // stored for that week.
    return weekScrollStates.get((int)(weekStart.getTimeInMillis() / 1000L / 60L / 60L / 24L / 7L));
  }

  @Override
  protected final void storeScrollState()
  {
    // Reads scrollView, which init creates only when scrollable is true.
    weekScrollStates.put((int)(weekStart.getTimeInMillis() / 1000L / 60L / 60L / 24L / 7L), scrollView.getScrollY());
  }

  @Override
  public final void rebuild()
  {
    // The grid is made with the current zoomHeight; populate may change zoomHeight and then sets
    // the grid's hour height from it.
    WeekGridView grid = new WeekGridView(this.getContext(), zoomHeight, theme);
    grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    if (scrollable)
    {
      scrollView.removeAllViews();
      scrollView.addView(grid);
    }
    else
    {
      this.removeAllViews();
      this.addView(grid);
    }
    // The old header is removed before the new one goes in at index 0, so the header always sits
    // above the grid.
    this.removeView(headerLayout);
    headerLayout = new LinearLayout(this.getContext());
    headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    headerLayout.setGravity(Gravity.RIGHT);
    headerLayout.setBackgroundColor(theme.lightColor);
    this.addView(headerLayout, 0);
    LinkedList<PositionedView> views = new LinkedList<PositionedView>();
    this.populate(grid, views);
    Iterator<PositionedView> viewIterator = views.iterator();
    while (viewIterator.hasNext())
    {
      PositionedView positionedView = viewIterator.next();
      grid.addView(positionedView.view, positionedView.params);
    }
    // The bitmap is refreshed only after every child is added and the hour range is set.
    grid.refreshBitmap();
    this.requestLayout();
  }
}
