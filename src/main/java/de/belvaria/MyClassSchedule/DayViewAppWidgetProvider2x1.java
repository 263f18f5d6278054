package de.belvaria.MyClassSchedule;

/**
 * 2x1 variant of the base dayview appwidget provider
 */
public class DayViewAppWidgetProvider2x1 extends AbstractWidgetProvider {};
