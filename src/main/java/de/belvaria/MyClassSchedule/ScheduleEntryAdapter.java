/*
 * Adapts a list of Slot entries to list rows, one row per slot. A PlaceholderSlot gets a newly
 * built row with a centred, indeterminate spinner, tagged with id 123456. Any other slot is bound
 * into the inflated row layout: text1 shows the weekday name plus an optional relative day in
 * brackets, and text2 shows teacher and room on one line and then the date and time. The two GMT
 * calendars are fields that every getView call reuses, so no calendars are created per row.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public final class ScheduleEntryAdapter
  extends ArrayAdapter<Slot>
{
  /**
   * The row layout to inflate for real slots; it must contain views with ids text1 and text2.
   */
  private int layoutResId;

  /**
   * Set to each row's slot time before the relative-day lookup.
   */
  private Calendar utcCalendar;

  /**
   * A scratch calendar passed along with utcCalendar to getRelativeDayName.
   */
  private Calendar utcTempCalendar;

  public ScheduleEntryAdapter(Context context, int layoutResId, List<Slot> slots)
  {
    super(context, layoutResId, 0, slots);
    this.layoutResId = layoutResId;
    this.utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    this.utcTempCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent)
  {
    Slot slot = getItem(position);
    if ((slot instanceof PlaceholderSlot))
    {
      LinearLayout.LayoutParams layoutParams;
      // The recycled view is ignored for placeholders, and a new layout is built on every call.
      LinearLayout layout = new LinearLayout(getContext());
      view = layout;
      layout.setGravity(Gravity.CENTER);
      // The id 123456 marks the placeholder row, so a later call for a real slot knows not to
      // reuse it.
      layout.setId(123456);
      ProgressBar progressBar = new ProgressBar(getContext());
      progressBar.setIndeterminate(true);
      // The spinner is 50 by 50 raw pixels, while its top and bottom margins are 8 dp converted
      // for the screen.
      layoutParams = new LinearLayout.LayoutParams(50, 50);
      layoutParams.topMargin = TimetableActivity.dpToPx(getContext(), 8);
      layoutParams.bottomMargin = layoutParams.topMargin;
      progressBar.setLayoutParams(layoutParams);
      layout.addView(progressBar);
    }
    else
    {
      // A recycled view is reused only when it is not the placeholder row, because that row has no
      // text1 or text2 to fill.
      if ((view == null) || (view.getId() == 123456))
      {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(this.layoutResId, parent, false);
      }
      // Slot timestamps are in seconds. Multiplying by 1000L in long arithmetic gives milliseconds
      // without int overflow, so 1,700,000,000 s becomes 1,700,000,000,000 ms.
      this.utcCalendar.setTimeInMillis(slot.timestamp * 1000L);
      StringBuilder title = new StringBuilder(Weekdays.getWeekdayName(slot.weekday));
      String relativeDay = TimetableActivity.getRelativeDayName(getContext(), this.utcCalendar, this.utcTempCalendar);
      if (relativeDay != null)
        title.append(" (").append(relativeDay).append(")");
      ((TextView)view.findViewById(ViewIds.text1)).setText(title.toString());
      StringBuilder details = new StringBuilder();
      Lesson lesson = slot.lesson;
      // A teacher id that is set but not found in the database adds nothing to the details.
      if (lesson.teacherUuid != null)
      {
        Teacher teacher = TimetableActivity.getDatabase(this.getContext()).getTeacher(lesson.teacherUuid);
        if (teacher != null)
          details.append(teacher.name);
      }
      if ((lesson.room != null) && (lesson.room.length() > 0))
      {
        // A comma goes in only when a teacher name came first, so a room alone shows without a
        // leading separator.
        if (details.length() > 0)
          details.append(", ");
        details.append(lesson.room);
      }
      // The newline is added only when there is a teacher or room. An entry with neither shows
      // only the date and time line.
      if (details.length() > 0)
        details.append('\n');
      // append changes details in place, so text is the same builder with the date, a comma and
      // the start time added.
      StringBuilder text = details.append(new TimestampDisplay(getContext(), slot.timestamp) + ", " + new TimeLabel(getContext(), slot.minuteOfDay).toString());
      ((TextView)view.findViewById(ViewIds.text2)).setText(text.toString());
    }
    return view;
  }
}
