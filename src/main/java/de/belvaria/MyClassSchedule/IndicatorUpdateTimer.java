/*
 * Moves a grid view's time indicator every 60 seconds and, once the countdown runs out, removes
 * the indicator view from that grid.
 */
package de.belvaria.MyClassSchedule;

import android.os.CountDownTimer;

final class IndicatorUpdateTimer extends CountDownTimer {
	final TimeGridView gridView;
	
	IndicatorUpdateTimer(TimeGridView timeGridView, long millisInFuture) {
    	super(millisInFuture, 60000);
    	gridView = timeGridView;
	}
	
	@Override
	public final void onTick(long millisUntilFinished) {
		gridView.updateIndicator();
	}

	@Override
	public final void onFinish() {
		gridView.removeView(gridView.timeIndicator);
	}
}
