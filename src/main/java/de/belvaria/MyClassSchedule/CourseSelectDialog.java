package de.belvaria.MyClassSchedule;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

/**
 * Lists all courses. The chosen one goes to listener, which may be null.
 */
public final class CourseSelectDialog extends Dialog {
	
	public OnCourseSelectedListener listener;
	private Cursor cursor;

	public CourseSelectDialog(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.dialog_selectcourse);
		setCancelable(true);

		// Find the ListView resource.
		ListView listView = (ListView) findViewById(ViewIds.listView);
		// The ListView shows this only when the cursor has no rows. Tapping it opens Overview.
		TextView emptyView = (TextView) findViewById(ViewIds.emptyView);
		emptyView.setText(getContext().getString(StringResourceIds.course_required) + '\n' + getContext().getString(StringResourceIds.request_add_course));
		listView.setEmptyView(emptyView);

		final TimetableDatabase db = TimetableActivity.getDatabase(getContext());
		cursor = db.getCoursesCursor();

		// Create an adapter that will contain all courses
		ResourceCursorAdapter myAdapter = new CourseListAdapter(
				getContext(), 
				LayoutIds.course_list_item, 
				cursor,
				new String[] { "name" },
				new int[] { ViewIds.courseName } 
		);
		listView.setAdapter(myAdapter);
		// The cursor is handed to the click listener, which closes it once a course is chosen;
		// onStop closes it when the dialog is dismissed without a choice.
		listView.setOnItemClickListener(new CourseSelectClickListener(this,
				cursor));
		
		
		emptyView.setOnClickListener(new AddCourseClickListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		cursor.close();
	}

}
