/*
 * Comparable item exposing an id, a name and a sort key.
 */
package de.belvaria.MyClassSchedule;

public interface SortableItem extends Comparable<SortableItem>
{
	long getId();
	String getName();
	String getSortKey();
}
