package de.belvaria.MyClassSchedule;

/**
 * Notified with the old and the new value of a changed date and time.
 */
public interface DateTimeChangeListener {

	public void onDateTimeChanged(long oldDateTime, long newDateTime);
	
}
