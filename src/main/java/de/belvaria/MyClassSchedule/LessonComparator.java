/*
 * Orders lessons by sequence and, within the same sequence, by start time.
 */
package de.belvaria.MyClassSchedule;

import java.util.Comparator;

/**
 * Compares two lessons by sequence, then by start time
 *
 */
final class LessonComparator implements Comparator
{
    final TimetableDatabase store;

    LessonComparator(TimetableDatabase store)
    {
        this.store = store;
    }

    @Override
    public final int compare(Object object1, Object object2)
    {
        // The raw Comparator casts blindly, so anything but a Lesson throws ClassCastException.
        Lesson l1 = (Lesson)object1;
        Lesson l2 = (Lesson)object2;

        if(l1.sequence == l2.sequence)
        {
            // Example: sequences equal, fromTime 600 and 480 give 120, so the second lesson comes
            // first.
            return (int)(l1.fromTime - l2.fromTime);
        }
        else
        {
            return (int)(l1.sequence - l2.sequence);
        }
    }
}
