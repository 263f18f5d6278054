/*
 * Pairs a child view with the layout parameters it gets when added to a day's grid, plus the page
 * that built it.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;
import android.view.ViewGroup;

final class PositionedView {

    final DayView owner;
    
    public View view;
    public ViewGroup.LayoutParams params;

    public PositionedView(DayView owner, View view,
            ViewGroup.LayoutParams params)
    {
        super();
        this.owner = owner;
        this.view = view;
        this.params = params;
    }
}
