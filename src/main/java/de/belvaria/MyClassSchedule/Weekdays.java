package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.preference.PreferenceManager;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Helper class to provide extra functionality for the "weekdays" property of a lesson and the settings for visible weekdays.
 *
 */
public final class Weekdays
{
    public Lesson lesson;                           ///< The lesson whose weekdays are formatted
    private Context context;                        ///< An application context object
    /**
     * One Calendar shared by all static helpers. It is only handed to getFirstDayOfWeek.
     */
    private static Calendar calendar = Calendar.getInstance();

    /**
     * Constructor
     * @param lesson The lesson whose weekdays are formatted
     * @param context An application context object
     */
    public Weekdays(Lesson lesson, Context context)
    {
        this.lesson = lesson;
        this.context = context;
    }

    /**
     * @return The lesson weekdays formatted as string, e.g. for display on screen
     */
    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder();

        // Names follow the configured week start, e.g. "Monday, Wednesday". A lesson with no
        // enabled days gives "".
        for(int day: Weekdays.getWeekdayOrder(context))
        {
            if(lesson.isDayEnabled(day))
            {
                // The separator goes only between names, so a single day has no comma.
                if(builder.length() > 0)
                {
                    builder.append(", ");
                }

                builder.append(Weekdays.getWeekdayName(day));
            }
        }

        return builder.toString();
    }

    /**
     * Returns an array that contains a weekday flag for each weekday, in the same order as returned by getWeekdayOrder()
     * @param context An application context object
     * @return an array that contains a weekday flag for each weekday
     */
    public final boolean[] getDayFlags(Context context)
    {
        boolean result[] = new boolean[7];

        for(int day = 1; day <= 7; day++)
        {
            // The index is the relative day, so result[0] is the configured first day of the week.
            result[Weekdays.toRelativeDay(day, context)] = lesson.isDayEnabled(day);
        }

        return result;
    }

    /**
     * @param context An application context object
     * @return The weekday names in the correct order
     */
    public static String[] getWeekdayNames(Context context)
    {
        String[] result = new String[7];

        for(int i = 0; i < 7; i++)
        {
            // Wraps Calendar days around 1..7. With Monday (2) first: i = 0 gives (2 - 1 + 0) % 7
            // + 1 = 2, and i = 6 gives (1 + 6) % 7 + 1 = 1, which is Sunday.
            result[i] = getWeekdayName((TimetableActivity.getFirstDayOfWeek(context, calendar) - 1 + i) % 7 + 1);
        }

        return result;
    }

    /**
     * @param context An application context object
     * @return The weekday IDs in the correct order, as used in the database
     */
    public static String[] getWeekdayNumbers(Context context)
    {
        String[] result = new String[7];

        for(int i = 0; i < 7; i++)
        {
            // Same order as getWeekdayNames, but as Calendar day numbers in string form.
            result[i] = String.valueOf((TimetableActivity.getFirstDayOfWeek(context, calendar) - 1 + i) % 7 + 1);
        }

        return result;
    }

    /**
     * @param context An application context object
     * @return The order of the week days
     */
    private static int[] getWeekdayOrder(Context context)
    {
        int[] result = new int[7];

        for(int i = 0; i < 7; i++)
        {
            result[i] = (TimetableActivity.getFirstDayOfWeek(context, calendar) - 1 + i) % 7 + 1;
        }

        return result;
    }

    /**
     * @param day Weekday (internal format)
     * @param context An application context object
     * @return Whether the given day has been selected as visible in the preferences
     */
    public static boolean isDayVisible(int day, Context context)
    {
        boolean result = false;
        // If the preference is not set, all seven days are visible.
        String pref = PreferenceManager.getDefaultSharedPreferences(context).getString("visibleDaysPreference", "1,2,3,4,5,6,7");
        int[] visibleDays = WeekdayCheckboxListPreference.parseIntegers(WeekdayCheckboxListPreference.splitValues(pref));

        for(int i = 0; i < visibleDays.length; i++)
        {
            if(visibleDays[i] == day)
            {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * @param day The calendar weekday number
     * @return The short name of the weekday
     */
    public static String getShortWeekdayName(int day)
    {
        String result = "";

        try
        {
            // The DateFormatSymbols arrays are indexed by Calendar day 1..7. Any index outside the
            // array gives "".
            result = (new DateFormatSymbols()).getShortWeekdays()[day];
        }
        catch(IndexOutOfBoundsException e)
        {

        }

        return result;
    }

    /**
     * @param day The calendar weekday number
     * @return The full name of the weekday
     */
    public static String getWeekdayName(int day)
    {
        String result = "";

        try
        {
            result = (new DateFormatSymbols()).getWeekdays()[day];
        }
        catch(IndexOutOfBoundsException e)
        {

        }

        return result;
    }

    /**
     * Converts a weekday from relative to absolute format.
     * @param day The relative weekday, starting from 0
     * @param context An application context object
     * @return The calendar day number
     */
    public static int toCalendarDay(int day, Context context)
    {
        // Expects day from 0 to 6. With Monday (2) first, relative day 6 gives 8, then 1, which is
        // Sunday.
        int result = day + TimetableActivity.getFirstDayOfWeek(context, calendar);

        if(result > 7)
        {
            result -= 7;
        }

        return result;
    }

    /**
     * Converts a weekday from absolute to relative format.
     * @param day The current weekday (according to the days of week from the Java Calendar class)
     * @param context An application context object
     * @return The relative weekday, starting from 0.
     */
    public static int toRelativeDay(int day, Context context)
    {
        // With Monday (2) first, Sunday (1) gives -1, then 6.
        int relativeDay = day - TimetableActivity.getFirstDayOfWeek(context, calendar);

        if(relativeDay < 0)
        {
            relativeDay += 7;
        }

        return relativeDay;
    }

    /**
     * Converts an absolute calendar day to a visible index. Disabled days don't count here.
     * @param day The current weekday (according to the days of week from the Java Calendar class)
     * @param context An application context object
     * @return The index of the day, disregarding disabled days, and starting from 0
     */
    public static int toVisibleIndex(int day, Context context)
    {
        int index = toRelativeDay(day, context);

        // Counts the hidden days before this one, but not the day itself. With Monday first and
        // Saturday hidden, Sunday goes from 6 to 5. Every step reads the preferences again.
        for(int i = index - 1; i >= 0; i--)
        {
            if(!isDayVisible(toCalendarDay(i, context), context))
            {
                index--;
            }
        }

        return index;
    }

    public static String getDayKey(int day)
    {
        // Keys for Calendar day numbers 1..7. Any other value gives null.
        switch(day)
        {
            case Calendar.SUNDAY:
                return "sunday";

            case Calendar.MONDAY:
                return "monday";

            case Calendar.TUESDAY:
                return "tuesday";

            case Calendar.WEDNESDAY:
                return "wednesday";

            case Calendar.THURSDAY:
                return "thursday";

            case Calendar.FRIDAY:
                return "friday";

            case Calendar.SATURDAY:
                return "saturday";

            default:
                return null;
        }
    }
}
