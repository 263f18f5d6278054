/*
 * Fills the TimetableStyle fields with a light calendar-grid preset: opaque white background,
 * light grey lines, darker grey borders, transparent row bands, widget fonts, titles and
 * abbreviated course names.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.graphics.Paint;

/**
 * Models the light colors of the calendar grid.
 */
public final class LightGridStyle extends TimetableStyle {
	public LightGridStyle(Context context) {
	    // The no-argument super constructor assigns nothing, so any field not set below keeps its
	    // Java default.
	    super();
	
	    // setting up default appearance
	    gridLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    gridLinePaint.setColor(0xffcccccc);
	    gridLinePaint.setStyle(Paint.Style.STROKE);
	    gridLinePaint.setStrokeWidth(1);
	
	    highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    // The highlight darkens with faint black, where the dark presets lighten with translucent
	    // white instead.
	    highlightPaint.setColor(0x11000000);
	    highlightPaint.setStyle(Paint.Style.FILL);
	
	    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    backgroundPaint.setColor(0xffffffff);
	    backgroundPaint.setStyle(Paint.Style.FILL);
	
	    oddRowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    // Zero-alpha row paints make TimeGridView build its grid tile as ARGB_8888 despite the
	    // opaque background.
	    oddRowPaint.setColor(0x00000000);
	    oddRowPaint.setStyle(Paint.Style.FILL);
	    
	    evenRowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    evenRowPaint.setColor(0x00000000);
	    evenRowPaint.setStyle(Paint.Style.FILL);
	
	    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    borderPaint.setColor(0xffaaaaaa);
	    borderPaint.setStyle(Paint.Style.STROKE);
	    borderPaint.setStrokeWidth(1);
	
	    halfHourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    halfHourPaint.setColor(0xffdddddd);
	    halfHourPaint.setStyle(Paint.Style.STROKE);
	    halfHourPaint.setStrokeWidth(1);
	
	    labelStyle = new WidgetFontSet();
	    // TimeGridView still places the indicator once, but starts no timer to keep it moving.
	    showTimeIndicator = false;
	    showTitles = true;
	    showHalfHourLines = false;
	    showCourseNames = true;
	    abbreviateCourseNames = true;
	    showRooms = false;
	    headerColor = 0xbbffffff;
	    showBorders = true;
	    lightColor = 0x00000000;
	    topMargin = 0;
	    rightMargin = 0;
	    paddingLeft = TimetableActivity.dpToPx(context, 5);
	    paddingRight = 0; 
	    paddingTop = 0; 
	    paddingBottom = 0;
	}
}
