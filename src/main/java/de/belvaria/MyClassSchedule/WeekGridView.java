/*
 * Draws the week timetable background on top of the grid of TimeGridView and places the
 * current-time indicator. drawGrid splits the width between the margins into one column per
 * visible weekday, as given by the visibleDaysPreference setting. It draws a vertical line at each
 * column edge and highlights today's column only when the shown week, set through
 * setFirstDayOfWeek, contains today. It also paints three alternating row bands in the left
 * margin. updateIndicator moves the indicator to the current local time, or hides it outside
 * startHour to endHour.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Calendar;

public final class WeekGridView
  extends TimeGridView
{
  /**
   * The start of the shown week, set through setFirstDayOfWeek. The highlight check counts the
   * days from it to now.
   */
  private Calendar firstDayOfWeek;

  public WeekGridView(Context context, int hourHeight, TimetableStyle style)
  {
    super(context, hourHeight, style);
  }

  @Override
  protected final void drawGrid(Canvas canvas)
  {
    super.drawGrid(canvas);
    int width = canvas.getWidth();
    int[] days = WeekdayCheckboxListPreference.parseIntegers(WeekdayCheckboxListPreference.splitValues(PreferenceManager.getDefaultSharedPreferences(this.getContext()).getString("visibleDaysPreference", "1,2,3,4,5,6,7")));
    // With 702 px between the margins and 5 visible days, 140.4 is rounded up to 141, so the
    // columns can run slightly past the right margin.
    int columnWidth = (int)Math.ceil((width - this.getLeftMargin() - this.getRightMargin()) / days.length);
    int hourHeight = TimetableActivity.dpToPx(this.getContext(), this.hourHeightDp);
    // A column is highlighted only when today is a visible day, the column index is today's
    // visible index, and the day count from firstDayOfWeek to now equals today's relative day in
    // the week.
    Calendar now = Calendar.getInstance();
    // The fractional part of startHour. For example, 7.5 gives 0.5, so the lines start half an
    // hour above the top margin.
    float hourFraction = this.startHour - (int)this.startHour;
    // The loop runs once more than there are days, with i equal to days.length, to draw the right
    // edge of the last column. No highlight is drawn on that pass.
    for (int i = 0; i <= days.length; i++)
    {
      // Highlight the column of the current day
      if ((i < days.length) && Weekdays.isDayVisible(now.get(Calendar.DAY_OF_WEEK), getContext()) && (i == Weekdays.toVisibleIndex(now.get(Calendar.DAY_OF_WEEK), getContext())) && (TimetableActivity.daysBetween(now, this.firstDayOfWeek) == Weekdays.toRelativeDay(now.get(Calendar.DAY_OF_WEEK), getContext())))
        canvas.drawRect(i * columnWidth + this.getLeftMargin(), this.getTopMargin() - hourHeight * hourFraction, (i + 1) * columnWidth + this.getLeftMargin(), this.getTopMargin() + hourHeight * (this.endHour - this.startHour), this.style.highlightPaint);
      canvas.drawLine(i * columnWidth + this.getLeftMargin(), this.getTopMargin() - hourHeight * hourFraction, i * columnWidth + this.getLeftMargin(), this.getTopMargin() + hourHeight * (this.endHour - this.startHour), this.style.gridLinePaint);
    }
    // There are always three bands, rows 0 to 2, one hour high each. Even rows use evenRowPaint
    // and odd rows use oddRowPaint.
    for (int row = 0; row <= 2; row++)
    {
      Paint rowPaint = this.style.oddRowPaint;
      if (row % 2 == 0)
        rowPaint = this.style.evenRowPaint;
      canvas.drawRect(0.0F, row * hourHeight + this.getTopMargin(), this.getLeftMargin(), (row + 1) * hourHeight + this.getTopMargin(), rowPaint);
    }
  }

  public final void setFirstDayOfWeek(Calendar firstDayOfWeek)
  {
    this.firstDayOfWeek = firstDayOfWeek;
  }

  @Override
  protected final void updateIndicator()
  {
    Calendar now = Calendar.getInstance();
    // getHours and getMinutes read the time in the default local time zone.
    float hours = now.getTime().getHours();
    float time = now.getTime().getMinutes() / 60.0F + hours;
    // A time before startHour or after endHour hides the indicator. For example, 14:30 becomes
    // 14.5.
    if (time < this.startHour || time > this.endHour)
    {
      this.timeIndicator.setVisibility(View.GONE);
      return;
    }
    this.timeIndicator.setVisibility(View.VISIBLE);
    int hourHeight = TimetableActivity.dpToPx(this.getContext(), this.hourHeightDp);
    int top = (int)this.getTopMargin();
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The indicator sits two indicator widths to the left of the grid's left margin.
    layoutParams.leftMargin = ((int)(this.getLeftMargin() - this.indicatorWidth * 2));
    // The vertical position is the hours since startHour times the pixel hour height, plus the top
    // margin, minus half the indicator height so it centres on the time, minus 1 px. For example,
    // 14.5 with startHour 8 and 100 px per hour gives 650 plus the top margin, minus half the
    // height, minus 1.
    layoutParams.topMargin = ((int)((time - this.startHour) * hourHeight + top - this.indicatorHeight / 2 - 1.0F));
    this.timeIndicator.setLayoutParams(layoutParams);
  }
}
