/*
 * Shows a vertical time grid as a RelativeLayout whose background is a two-hour bitmap tile
 * repeated downward, with an indicator image at the current time. Each size change runs
 * refreshBitmap, which for views other than WeekGridView reuses the static main tile in
 * TimetableStyle when its size matches, and otherwise draws a new tile with drawGrid. Both paths
 * end in scheduleUpdate, which positions the indicator and, when the style asks, starts an
 * IndicatorUpdateTimer calling updateIndicator each minute until midnight; detaching cancels it.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

public class TimeGridView extends RelativeLayout {
    /**
     * Hours as fractions, e.g. 7.5 for 7:30; an endHour of 0 stops refreshBitmap from drawing any
     * grid.
     */
    protected float startHour;
    protected float endHour;
    public float topMargin;
    public float leftMargin;
    public float rightMargin;
    protected ImageView timeIndicator;
    protected TimetableStyle style;
    protected int hourHeightDp;
    private Bitmap gridBitmap;
    protected int indicatorHeight;
    protected int indicatorWidth;
    /**
     * At most one timer runs per view: scheduleUpdate cancels the previous one before starting
     * another.
     */
    protected CountDownTimer midnightTimer;

    public TimeGridView(Context context, int hourHeight, TimetableStyle style) {  	
        super(context);
        hourHeightDp = hourHeight;
        this.style = style;
        setPadding(style.paddingLeft, style.paddingTop, style.paddingRight, style.paddingBottom);
        setBackgroundColor(Color.TRANSPARENT);

        topMargin = style.topMargin;
        TextView hourLabel = new TextView(context);
        hourLabel.setTextAppearance(context, style.labelStyle.timeTableHourFont);
        // The int cast truncates only the text size, so a 24.7 px hour font gives 48 px plus 10 dp
        // in pixels.
        leftMargin = (int) hourLabel.getTextSize() * 2 + TimetableActivity.dpToPx(getContext(), 10);
        
        rightMargin = style.rightMargin;

        timeIndicator = new ImageView(context);
        timeIndicator.setImageResource(R.drawable.time_indicator);
        addView(timeIndicator);
		// Decoded only to read the image's pixel size, which updateIndicator uses to offset the
		// indicator.
		Bitmap indicator = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.time_indicator);
		indicatorHeight = indicator.getHeight();
		indicatorWidth = indicator.getWidth();
		
        timeIndicator.setOnClickListener(new TimeIndicatorClickListener(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	refreshBitmap();
    }
    
    public final void refreshBitmap() {
		// With no range the background is cleared; the grid branch below is then skipped as well
		// because endHour is 0.
		if (startHour == 0 && endHour == 0) {
			setBackgroundDrawable(null);
			updateIndicator();
		}
		
		// The tile spans two hours: an hour height of 100 px gives a 200 px tile.
		int height = TimetableActivity.dpToPx(getContext(), hourHeightDp) * 2;
		int width = getWidth();
		if (width > 0 && getHeight() > 0 && endHour != 0 && height > 0) {
			Bitmap bm = null;
			// The week grid's tile holds today's highlight, so it is never shared.
			if (style instanceof TimetableStyle && !(this instanceof WeekGridView)) {
				if (this instanceof WeekGridView) bm = TimetableStyle.cachedBitmapSecondary;
				else bm = TimetableStyle.cachedBitmapMain;
				// A cached tile is reused only when both its width and height match this view's.
				if (bm != null && (bm.getWidth() != width || bm.getHeight() != height)) {
					bm = null;
				}
			}
			
			Bitmap.Config config = Bitmap.Config.RGB_565;
			// Any translucent band or background paint needs an alpha channel; when all three are
			// opaque the smaller RGB_565 format is used.
			if (style.evenRowPaint.getAlpha() < 255 ||
					style.oddRowPaint.getAlpha() < 255 ||
					style.backgroundPaint.getAlpha() < 255) {
				config = Bitmap.Config.ARGB_8888;
			}
			
			if (bm != null) {
				// re-use bitmap
				gridBitmap = bm;
				// drawGrid is skipped on reuse, so the scheduleUpdate it would call at its end is
				// made here.
				scheduleUpdate();
			} else {
				// create new bitmap
				gridBitmap = Bitmap.createBitmap(width, height, config);
				Canvas canvas = new Canvas(gridBitmap);
				canvas.setDensity(TimetableActivity.dpToPx(getContext(), 160));
				drawGrid(canvas);
			}
			BitmapDrawable drawable = new BitmapDrawable(gridBitmap);
			drawable.setTargetDensity(TimetableActivity.dpToPx(getContext(), 160));
			drawable.setGravity(Gravity.TOP);
			// Only the vertical axis repeats, so the two-hour tile stacks down from the top of the
			// view.
			drawable.setTileModeY(Shader.TileMode.REPEAT);
			setBackgroundDrawable(drawable);
			if (style instanceof TimetableStyle && !(this instanceof WeekGridView)) {
				if (this instanceof WeekGridView) {
					if (TimetableStyle.cachedBitmapSecondary != null && bm == null) {
						TimetableStyle.cachedBitmapSecondary.recycle();
						TimetableStyle.cachedBitmapSecondary = null;
					}
					if (TimetableStyle.cachedBitmapSecondary == null) TimetableStyle.cachedBitmapSecondary = gridBitmap;
				} else {
					// A newly drawn tile replaces the cache and the old cached bitmap is recycled;
					// a reused tile leaves the cache as it was.
					if (TimetableStyle.cachedBitmapMain != null && bm == null) {
						TimetableStyle.cachedBitmapMain.recycle();
						TimetableStyle.cachedBitmapMain = null;
					}
					if (TimetableStyle.cachedBitmapMain == null) TimetableStyle.cachedBitmapMain = gridBitmap;
				}
			}
		}
	}
    
    protected void drawGrid(Canvas canvas) {
       
        /*
         * draw all on an internal canvas
         */

        int dp_h = TimetableActivity.dpToPx(getContext(), hourHeightDp);
        int w = canvas.getWidth();

        // background
        canvas.drawRect(getLeftMargin(), 0, w, canvas.getHeight(), style.backgroundPaint);

        // grid visible
        float startVis = (this.startHour - (int) this.startHour);
        float endVis = this.endHour;

        int index = (int) Math.ceil(this.startHour);

        for (int i = 0; i <= 2; i++) {
        	Paint linePaint = null;
        	linePaint = style.borderPaint;
            canvas.drawLine(leftMargin, (float) (i - startVis) * dp_h + topMargin, w - rightMargin,
                    (float) (i - startVis) * dp_h + topMargin, linePaint);
            if (i < 2) {
                canvas.drawLine(leftMargin, (float) (i - startVis) * dp_h + dp_h / 2 + topMargin, w
                        - rightMargin, (float) (i - startVis) * dp_h + dp_h / 2 + topMargin,
                        style.halfHourPaint);
            }
            Paint rowPaint = style.oddRowPaint; 
            // Rows 0 and 2 use evenRowPaint, row 1 oddRowPaint, each filling one hour of the label
            // column left of the left margin.
            if (i % 2 == 0) {
            	rowPaint = style.evenRowPaint;
            }
            canvas.drawRect(0, (float)i * dp_h + getTopMargin(), getLeftMargin(), (float)(i + 1) * dp_h + getTopMargin(), rowPaint);
        }

        scheduleUpdate();
    }

	private void scheduleUpdate() {
        updateIndicator();

        Calendar now = Calendar.getInstance();
        // Time to the next midnight: at 22:30:00 the timer gets 5,400,000 ms.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        if (style.showTimeIndicator) {
        	if (midnightTimer != null) midnightTimer.cancel();
        	midnightTimer = new IndicatorUpdateTimer(this, (tomorrow.getTimeInMillis() - now.getTimeInMillis()));
        	midnightTimer.start();
        }
	}

	protected void updateIndicator() {
		Calendar now = Calendar.getInstance();
        // Current time in fractional hours, so 14:45 gives 14.75. Before startHour or after endHour
        // the indicator is hidden.
        float minTime = now.getTime().getHours() + now.getTime().getMinutes() / 60f;
        if (minTime < this.startHour || minTime > this.endHour) {
            timeIndicator.setVisibility(View.GONE);
        } else {
            timeIndicator.setVisibility(View.VISIBLE);

            int hourHeightPx = TimetableActivity.dpToPx(getContext(), this.hourHeightDp);
            int x = (int) getLeftMargin();
            int y = (int) getTopMargin();

            RelativeLayout.LayoutParams myLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            myLp.leftMargin = x - 2 * indicatorWidth - 1;
            // Centres the image on the current time: startHour 8 at 9:30 with 100 px per hour, no
            // top margin and a 20 px image gives 150 - 10 - 1 = 139.
            myLp.topMargin = (int) ((minTime - this.startHour) * hourHeightPx + y
                     - indicatorHeight / 2 - 1);

            timeIndicator.setLayoutParams(myLp);
        }
	}

	public float getTopMargin() {
        return topMargin;
    }

    public float getLeftMargin() {
        return leftMargin;
    }

    public float getRightMargin() {
        return rightMargin;
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (midnightTimer != null) midnightTimer.cancel();
    }
}
