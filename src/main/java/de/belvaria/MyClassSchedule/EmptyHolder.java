/*
 * Declares a public final class that has no members.
 */
package de.belvaria.MyClassSchedule;

public final class EmptyHolder {
}
