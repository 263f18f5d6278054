/*
 * Fills the TimetableStyle fields with a light timetable preset: opaque white background, two
 * alternating grey row bands, light grey lines, and the time indicator, half-hour lines, rooms and
 * full course names.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.graphics.Paint;

public final class LightTimetableStyle extends TimetableStyle {

	public LightTimetableStyle(Context context) {
		// The no-argument super constructor assigns nothing; showBorders is not set here and stays
		// false.
		super();

	    // setting up default appearance
	    gridLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    gridLinePaint.setColor(0xffcccccc);
	    gridLinePaint.setStyle(Paint.Style.STROKE);
	    gridLinePaint.setStrokeWidth(1);
	
	    highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    highlightPaint.setColor(0x33ffffff);
	    highlightPaint.setStyle(Paint.Style.FILL);
	
	    // Background and both row paints are opaque, so TimeGridView can store the grid tile in
	    // the smaller RGB_565 format.
	    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    backgroundPaint.setColor(0xffffffff);
	    backgroundPaint.setStyle(Paint.Style.FILL);
	
	    oddRowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    // drawGrid paints the label column's rows 0 and 2 with evenRowPaint and row 1 with
	    // oddRowPaint.
	    oddRowPaint.setColor(0xffaaaaaa);
	    oddRowPaint.setStyle(Paint.Style.FILL);
	    
	    evenRowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    evenRowPaint.setColor(0xff888888);
	    evenRowPaint.setStyle(Paint.Style.FILL);
	
	    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    borderPaint.setColor(0xffaaaaaa);
	    borderPaint.setStyle(Paint.Style.STROKE);
	    borderPaint.setStrokeWidth(1);
	
	    halfHourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    halfHourPaint.setColor(0xffcccccc);
	    halfHourPaint.setStyle(Paint.Style.STROKE);
	    halfHourPaint.setStrokeWidth(1);
	
	    // Uses PrintFontSet instead of TimetableFontSet. TimeGridView sizes its left margin from
	    // this set's timeTableHourFont.
	    labelStyle = new PrintFontSet();
	    showTimeIndicator = true;
	    showTitles = false;
	    showHalfHourLines = true;
	    showCourseNames = true;
	    abbreviateCourseNames = false;
	    showRooms = true;
	    headerColor = 0xbbffffff;
	    lightColor = 0xff888888;
	    topMargin = 0;
	    // Unlike the other timetable presets this leaves no right margin, so grid lines run to the
	    // right edge.
	    rightMargin = 0;
	    paddingLeft = TimetableActivity.dpToPx(context, 5);
	    paddingRight = 0; 
	    paddingTop = 0; 
	    paddingBottom = 0;
	}
}
