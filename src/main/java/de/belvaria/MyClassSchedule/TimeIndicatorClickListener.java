/*
 * Shows a short toast with the time_indicator string in the grid view's context whenever the
 * indicator is clicked.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.Toast;

final class TimeIndicatorClickListener implements View.OnClickListener {
	final TimeGridView gridView;
	
	TimeIndicatorClickListener(TimeGridView timeGridView) {
		gridView = timeGridView;
	}
	
	@Override
	public final void onClick(View v) {
		Toast.makeText(gridView.getContext(), StringResourceIds.time_indicator, Toast.LENGTH_SHORT).show();
	}
}
