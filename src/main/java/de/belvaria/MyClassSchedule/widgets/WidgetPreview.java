/*
 * Base for widget configuration screens. Subclasses supply the area that holds a live preview and
 * save their settings in save. The static helper builds a padded, full-width frame for such a
 * preview.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.content.Context;
import android.widget.LinearLayout;

import de.belvaria.MyClassSchedule.R;
import de.belvaria.MyClassSchedule.TimetableActivity;

public abstract class WidgetPreview extends LinearLayout {

    public WidgetPreview(final Context context) {
        super(context);
    }

    protected abstract LinearLayout getPreviewArea();

    public abstract void save();
    
    public static LinearLayout createPreviewLayout(Context c) {
        LinearLayout preview = new LinearLayout(c);
        preview.setBackgroundResource(R.drawable.widget_preview_background);
        // 4dp of padding is converted to pixels for the current screen density.
        int margin = TimetableActivity.dpToPx(c, 4);
        preview.setPadding(margin, margin, margin, margin);
        preview.setLayoutParams(new LinearLayout.LayoutParams(
		        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return preview;
    }
}
