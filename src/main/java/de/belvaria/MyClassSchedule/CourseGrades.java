/*
 * Holds a weighted grade result and formats a grade with two decimals.
 */
package de.belvaria.MyClassSchedule;

import java.text.DecimalFormat;

/**
 * Temporarily stores weighted average grade information
 *
 */
public final class CourseGrades
{
    public float grade;
    public float points;
    public float weightSum;

    public static String formatGrade(float grade)
    {
        // For example, 2.5 gives "2.50"; the decimal separator follows the default locale.
        return new DecimalFormat("#0.00").format(grade);
    }
}
