package de.belvaria.MyClassSchedule;

/**
 * Exception associated with a TimetableDatabase instance.
 *
 */
public final class ScheduleException extends Exception
{
    /**
     * Keeps the database instance that the failure relates to.
     */
    final TimetableDatabase store;

    public ScheduleException(TimetableDatabase store)
    {
        super();
        this.store = store;
    }
}
