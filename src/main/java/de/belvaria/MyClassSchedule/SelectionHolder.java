package de.belvaria.MyClassSchedule;

/**
 * Holds a selected item and its position.
 */
final class SelectionHolder {
    /**
     * View of the selected item.
     */
    public DayView item;
    /**
     * Position of the selected item in the PagerAdapter.
     */
    public int position;
}
