package de.belvaria.MyClassSchedule;

/**
 * Notified with the bounds of a changed date range.
 */
public interface DateRangeListener {

	public void onRangeChanged(long from, long to);
	
}
