/*
 * Fills the TimetableStyle fields with a dark timetable preset: transparent background, opaque
 * near-black row bands, light grey lines, and the time indicator, half-hour lines, rooms and full
 * course names switched on.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.graphics.Paint;

/**
 * Models the dark colors of the timetable view.
 */
public final class DarkTimetableStyle extends TimetableStyle {
	public DarkTimetableStyle(Context context) {
		// The no-argument super constructor assigns nothing; showBorders is not set here and so
		// stays false.
		super();
	
	    // setting up default appearance
	    gridLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    gridLinePaint.setColor(0xffdddddd);
	    gridLinePaint.setStyle(Paint.Style.STROKE);
	    gridLinePaint.setStrokeWidth(1);
	
	    highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    highlightPaint.setColor(0x33ffffff);
	    highlightPaint.setStyle(Paint.Style.FILL);
	
	    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    // This zero-alpha background alone makes TimeGridView use ARGB_8888 for its grid tile,
	    // even though both row paints are opaque.
	    backgroundPaint.setColor(0x00000000);
	    backgroundPaint.setStyle(Paint.Style.FILL);
	
	    oddRowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    oddRowPaint.setColor(0xff111111);
	    oddRowPaint.setStyle(Paint.Style.FILL);
	    
	    evenRowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    evenRowPaint.setColor(0xff111111);
	    evenRowPaint.setStyle(Paint.Style.FILL);
	
	    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    borderPaint.setColor(0xffdddddd);
	    borderPaint.setStyle(Paint.Style.STROKE);
	    borderPaint.setStrokeWidth(1);
	
	    halfHourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    halfHourPaint.setColor(0xff777777);
	    halfHourPaint.setStyle(Paint.Style.STROKE);
	    halfHourPaint.setStrokeWidth(1);
	
	    labelStyle = new TimetableFontSet();
	    // With this flag TimeGridView starts an IndicatorUpdateTimer that moves the indicator
	    // every minute until midnight.
	    showTimeIndicator = true;
	    showTitles = false;
	    showHalfHourLines = true;
	    showCourseNames = true;
	    abbreviateCourseNames = false;
	    showRooms = true;
	    headerColor = 0xaa000000;
	    lightColor = 0xff111111;
	    topMargin = 0;
	    // TimeGridView ends its horizontal grid lines this many pixels before the right edge.
	    rightMargin = TimetableActivity.dpToPx(context, 5);
	    paddingLeft = TimetableActivity.dpToPx(context, 5);
	    paddingRight = 0; 
	    paddingTop = 0; 
	    paddingBottom = 0;
	}
}
