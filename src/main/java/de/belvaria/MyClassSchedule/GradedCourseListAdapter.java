/*
 * Binds course rows to list items: the parent class fills the mapped views, then getView builds a
 * Course from the same cursor row, tags the view with it, and computes its weighted average
 * through ManageCourse to show or hide the grade and name.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * Cursor adapter class that handles the course list design
 *
 */
public final class GradedCourseListAdapter extends SimpleCursorAdapter
{
    private Context context;

    public GradedCourseListAdapter(Context context, int layout, Cursor cursor, String from[], int to[])
    {
        super(context, layout, cursor, from, to);
        this.context = context;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        // The returned view may be a recycled one, so each visibility below is set in both
        // branches; otherwise a hidden view from an earlier row would stay hidden.
        view = super.getView(position, view, parent);
        Cursor c = (Cursor)getItem(position);
        Course course = new Course(c);
        view.setTag(course);
        // This runs on every getView call, so each scroll that binds a row repeats the average
        // computation.
        CourseGrades gradeInfo = ManageCourse.computeWeightedAverage(context, course.uuid);

        // A grade of 0 or below hides the grade area, so a course without a result shows no
        // "0.00".
        if(gradeInfo.grade > 0)
        {
            ((TextView)view.findViewById(ViewIds.grade)).setText(CourseGrades.formatGrade(gradeInfo.grade));
            view.findViewById(ViewIds.gradeLayout).setVisibility(View.VISIBLE);
        }
        else
        {
            view.findViewById(ViewIds.gradeLayout).setVisibility(View.GONE);
        }

        if(course.name != null && course.name.length() > 0)
        {
            view.findViewById(ViewIds.courseName).setVisibility(View.VISIBLE);
            view.findViewById(ViewIds.courseName).setSelected(true);
        }
        else
        {
            view.findViewById(ViewIds.courseName).setVisibility(View.GONE);
        }

        // Narrowing the long to int keeps the low 32 bits, the ARGB color; alpha 200 of 255 makes
        // the swatch slightly translucent.
        view.findViewById(ViewIds.courseColor).setBackgroundColor((int)course.color);
        view.findViewById(ViewIds.courseColor).getBackground().setAlpha(200);
        return view;
    }
}
