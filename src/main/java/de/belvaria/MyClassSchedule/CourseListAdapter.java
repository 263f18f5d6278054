/*
 * Binds course rows for a list. The superclass first fills the mapped cursor columns, then each
 * row gets its Course as a tag, a hidden grade area, a name view shown only when the name is
 * non-empty, and a translucent color swatch.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

public final class CourseListAdapter extends SimpleCursorAdapter {

	private Context context;

	public CourseListAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// getItem returns the adapter's cursor moved to this position, so Course reads the row
		// being shown; the tag is what CourseSelectClickListener reads back on a tap.
		Cursor cursor = (Cursor) this.getItem(position);
	    Course course = new Course(cursor);
	    view.setTag(course);
	    
	    // Default settings for inflated view
	    view.findViewById(ViewIds.gradeLayout).setVisibility(View.GONE);
	    
	    if (course.name != null && course.name.length() > 0) {
	    	view.findViewById(ViewIds.courseName).setVisibility(View.VISIBLE);
	    	view.findViewById(ViewIds.courseName).setSelected(true); // For marquee-like scrolling of long texts
	    } else {
	    	view.findViewById(ViewIds.courseName).setVisibility(View.GONE);
	    }
	    
	    final View colorView = view.findViewById(ViewIds.courseColor);
	    // The course color is narrowed to an int color, and alpha 200 of 255 makes the swatch
	    // about 78% opaque.
	    colorView.setBackgroundColor((int) course.color);
	    colorView.getBackground().setAlpha(200);
	    
		return view;
	}

}
