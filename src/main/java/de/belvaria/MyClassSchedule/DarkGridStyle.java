/*
 * Fills the TimetableStyle fields with a dark calendar-grid preset: opaque black background, light
 * grey 1-pixel lines, transparent row bands, widget fonts, titles and abbreviated course names.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.graphics.Paint;

/**
 * Models the dark colors of the calendar grid.
 */
public final class DarkGridStyle extends TimetableStyle {
	public DarkGridStyle(Context context) {
		// The no-argument super constructor assigns nothing, so any field not set below keeps its
		// Java default.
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
	    backgroundPaint.setColor(0xff000000);
	    backgroundPaint.setStyle(Paint.Style.FILL);
	
	    // Zero-alpha row paints make TimeGridView build its grid tile as ARGB_8888 instead of
	    // RGB_565.
	    oddRowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    oddRowPaint.setColor(0x00000000);
	    oddRowPaint.setStyle(Paint.Style.FILL);
	    
	    evenRowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    evenRowPaint.setColor(0x00000000);
	    evenRowPaint.setStyle(Paint.Style.FILL);
	
	    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    borderPaint.setColor(0xffdddddd);
	    borderPaint.setStyle(Paint.Style.STROKE);
	    borderPaint.setStrokeWidth(1);
	
	    halfHourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    halfHourPaint.setColor(0xff777777);
	    halfHourPaint.setStyle(Paint.Style.STROKE);
	    halfHourPaint.setStrokeWidth(1);
	
	    labelStyle = new WidgetFontSet();
	    // TimeGridView still places the indicator once, but with this flag false it starts no
	    // timer to move it.
	    showTimeIndicator = false;
	    showTitles = true;
	    showHalfHourLines = false;
	    showCourseNames = true;
	    abbreviateCourseNames = true;
	    showRooms = false;
	    headerColor = 0xaa000000;
	    showBorders = true;
	    lightColor = 0x00000000;
	    topMargin = 0;
	    rightMargin = 0;
	    // TimeGridView passes the four padding values to setPadding; here only the left side gets
	    // 5 dp.
	    paddingLeft = TimetableActivity.dpToPx(context, 5);
	    paddingRight = 0; 
	    paddingTop = 0; 
	    paddingBottom = 0;
	}
}
