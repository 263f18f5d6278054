/*
 * Empty slot that marks a load in progress; LoadSlotsTask adds it last and removes it when loading
 * ends.
 */
package de.belvaria.MyClassSchedule;

final class PlaceholderSlot extends Slot {
    PlaceholderSlot(DateTimeDialog dialog) {
        super(dialog);
    }
}
