/*
 * Creates a WeekPageView for each week in the pager. The style depends on themePreference: a value
 * of 1 picks the dark style and any other number the default style, and both use landscape fonts.
 * Pages can scroll, use the adapter's width, and take the given calendar itself as weekStart.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Calendar;

public final class WeekPagerAdapter
  extends DayPagerAdapter
{
  public WeekPagerAdapter(Calendar calendar, Context context)
  {
    super(calendar, context);
  }

  @Override
  protected final DayView createDayView(Calendar weekStart)
  {
    int theme = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.context).getString("themePreference", "0")).intValue();
    TimetableStyle style;
    if (theme == 1)
      style = new DarkTimetableStyle(this.context);
    else
      style = new TimetableStyle(this.context);
    style.labelStyle = new LandscapeFontSet();
    WeekPageView weekPageView = new WeekPageView(this.context, this.width, true, style);
    weekPageView.weekStart = weekStart;
    return weekPageView;
  }
}
