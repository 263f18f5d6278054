package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Creates a cell view for a lesson for stacked view style.
 */
public final class StackedCell extends CellView {

    /**
     * Creates a cell for the given lesson with the given width and the given style.
     */
    public StackedCell(Context context, Lesson lesson, int cellWidth, TimetableStyle style) {
        super(context, lesson, cellWidth, style);
    }

    /**
     * With stacked view style, the tutor is displayed below view 1.
     */
    @Override
    protected final View createTutorView(Course course, Lesson lesson) {
        View v = super.createTutorView(course, lesson);
        // Replaces any params set by the superclass. The tutor sits 4 dp below view 1.
        RelativeLayout.LayoutParams tutorParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tutorParams.topMargin = TimetableActivity.dpToPx(getContext(), 4); // Move down
        tutorParams.addRule(RelativeLayout.BELOW, 1);
        v.setLayoutParams(tutorParams);
        return v;
    }

    /**
     * With stacked view style, the room view is hidden when the lesson has no room.
     */
    @Override
    protected final View createRoomView(Course course, Lesson lesson) {
        View v = super.createRoomView(course, lesson);

        // Requires a non-null room. An empty room hides the view, but it still gets layout params.
        if (lesson.room.length() <= 0) {
            // No room: Don't display
            v.setVisibility(View.GONE);
        }

        v.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * With stacked view style, this view is displayed below view 2.
     */
    @Override
    protected final View createExtraInfoView(Course course, Lesson lesson) {
        View v = super.createExtraInfoView(course, lesson);

        // The superclass view may be null. It is then returned without params.
        if (v != null) {
            RelativeLayout.LayoutParams tutorParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tutorParams.topMargin = TimetableActivity.dpToPx(getContext(), 4);
            tutorParams.addRule(RelativeLayout.BELOW, 2);
            v.setLayoutParams(tutorParams);
        }

        return v;
    }

    @Override
    protected final View createCourseView(Course course) {
        View v = super.createCourseView(course);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = TimetableActivity.dpToPx(getContext(), 4);
        // Below view 3, with a 4 dp gap.
        layoutParams.addRule(RelativeLayout.BELOW, 3);
        v.setLayoutParams(layoutParams);
        return v;
    }

    /**
     * With stacked view style, the comment is placed below view 2, or below view 6 when
     * abbreviations are shown.
     */
    @Override
    protected final TextView createCommentView(String comment) {
        TextView c = super.createCommentView(comment);
        // Changes view 7's existing params in place rather than replacing them.
        ViewGroup commentLayout = (ViewGroup) findViewById(7);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentLayout.getLayoutParams();
        // Both rules set the BELOW anchor and the second replaces the first, so view 6 wins when
        // abbreviations are shown.
        params.addRule(RelativeLayout.BELOW, 2);
        if (showAbbreviations) params.addRule(RelativeLayout.BELOW, 6);

        return c;
    }

    /**
     * With stacked view style, view 3 is hidden when homework is displayed.
     */
    @Override
    public final TextView createHomeworkView(Homework homework) {
        // View 3 must already exist. It stays hidden for this cell once homework is shown.
        View layout = findViewById(3);
        layout.setVisibility(View.GONE);
        
        return super.createHomeworkView(homework);
    }
}
