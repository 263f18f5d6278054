package de.belvaria.MyClassSchedule;

/**
 * 3x1 variant of the base dayview appwidget provider
 */
public class DayViewAppWidgetProvider3x1 extends AbstractWidgetProvider {}
