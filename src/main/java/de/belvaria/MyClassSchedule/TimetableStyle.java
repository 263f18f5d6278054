/*
 * Holds, as public fields, the paints, flags, margins and paddings TimeGridView reads when
 * drawing, plus static bitmap slots, of which cachedBitmapMain keeps the tile TimeGridView shares
 * between views of equal size. The Context constructor fills a light default, while the protected
 * no-argument one, which the preset subclasses call, sets nothing.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * Models the colors and style properties of the weekly and daily timetable view.
 */
public class TimetableStyle {
    /**
     * drawGrid reads backgroundPaint, borderPaint, halfHourPaint and both row paints.
     */
    public Paint gridLinePaint, oddRowPaint, evenRowPaint, backgroundPaint, highlightPaint, borderPaint, halfHourPaint;
    public boolean showTimeIndicator, showTitles, showHalfHourLines, showCourseNames, abbreviateCourseNames, showRooms;
    public TimetableFontSet labelStyle;    
    public int lightColor;
    public int headerColor;
    /**
     * Pixel values: TimeGridView hands the paddings to setPadding and copies topMargin and
     * rightMargin into its own margins.
     */
    public int topMargin, rightMargin, paddingLeft, paddingTop, paddingRight, paddingBottom;
    public boolean showBorders;
    /**
     * Static, so one tile outlives the view that drew it and is shared by every TimetableStyle
     * instance.
     */
    public static Bitmap cachedBitmapMain, cachedBitmapSecondary;
    
    /**
     * Initializes this TimetableStyle with light colors on the specified context.
     * @param context the context to operate on
     */
	public TimetableStyle(Context context) {
		super();
		
	    // setting up default appearance
	    gridLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    gridLinePaint.setColor(0xffdddddd);
	    gridLinePaint.setStyle(Paint.Style.STROKE);
	    gridLinePaint.setStrokeWidth(1);

	    highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    highlightPaint.setColor(0x11aaaaaa);
	    highlightPaint.setStyle(Paint.Style.FILL);

	    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    // A transparent background makes TimeGridView draw its tile as ARGB_8888.
	    backgroundPaint.setColor(0x00000000);
	    backgroundPaint.setStyle(Paint.Style.FILL);

	    oddRowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    oddRowPaint.setColor(0xffeeeeee);
	    oddRowPaint.setStyle(Paint.Style.FILL);
	    
	    evenRowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    evenRowPaint.setColor(0xffeeeeee);
	    evenRowPaint.setStyle(Paint.Style.FILL);

	    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    borderPaint.setColor(0xffaaaaaa);
	    borderPaint.setStyle(Paint.Style.STROKE);
	    borderPaint.setStrokeWidth(1);

	    halfHourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    halfHourPaint.setColor(0xffdddddd);
	    halfHourPaint.setStyle(Paint.Style.STROKE);
	    halfHourPaint.setStrokeWidth(1);
	
	    labelStyle = new TimetableFontSet();
	    showTimeIndicator = true;
	    showTitles = false;
	    showHalfHourLines = true;
	    showCourseNames = true;
	    abbreviateCourseNames = false;
	    showRooms = true;
	    headerColor = 0xbbffffff;
	    lightColor = 0xffeeeeee;
	    topMargin = 0;
	    rightMargin = TimetableActivity.dpToPx(context, 5);
	    paddingLeft = TimetableActivity.dpToPx(context, 5);
	    paddingRight = 0; 
	    paddingTop = 0; 
	    paddingBottom = 0;
	}
	
	/**
	 * Leaves every field at its Java default, paints null included, so a subclass must assign each
	 * paint TimeGridView reads before drawing.
	 */
	protected TimetableStyle() {
	}
}
