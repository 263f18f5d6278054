/*
 * Holds one selectable list row: title, subtitle, key string and a checked flag.
 */
package de.belvaria.MyClassSchedule;

// A list row with title, subtitle and key string
public final class ListItem implements Comparable
{
	public boolean checked;
	public String title;
	public String subtitle;
	public String key;

	/**
	 * Orders items by title, ignoring case; an item whose own title is null throws
	 * IllegalArgumentException instead of comparing.
	 */
	@Override
	public final int compareTo(Object object) {
		ListItem other = (ListItem) object;
		if (this.title != null)
			return this.title.compareToIgnoreCase(other.title);
		else
			throw new IllegalArgumentException();
	}

	public ListItem(String title, String subtitle, String key, boolean checked)
	{
		this.title = title;
		this.subtitle = subtitle;
		this.key = key;
		this.checked = checked;
	}

	public ListItem(String title, String subtitle, String key)
	{
		this(title, subtitle, key, false);
	}	
}
