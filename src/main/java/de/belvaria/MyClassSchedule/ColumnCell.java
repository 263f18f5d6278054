package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Creates a cell view for a lesson for column view style.
 */
public final class ColumnCell extends CellView {

    /**
     * Creates a cell for the given lesson with the given width and the given style.
     */
    public ColumnCell(Context context, Lesson lesson, int cellWidth, TimetableStyle style) {
        super(context, lesson, cellWidth, style);
    }

    /**
     * Leaves a right margin as wide as the text of view 2.
     */
    @Override
    protected final View createCourseView(Course course) {
        View v = super.createCourseView(course);

        // View 2 must already exist with a String text, or the cast fails. Its measured text width
        // becomes this view's right margin.
        TextView courseView = (TextView) findViewById(2);
        RelativeLayout.LayoutParams courseLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        courseLayout.setMargins(0, 0, (int) courseView.getPaint().measureText((String) courseView.getText()), 0);
        v.setLayoutParams(courseLayout);

        return v;
    }

    /**
     * Placed right-aligned below view 2, as wide as its text.
     */
    @Override
    protected final View createRoomView(Course course, Lesson lesson) {
        View v = super.createRoomView(course, lesson);
        TextView courseView = (TextView) findViewById(2);
        // Width equals the measured text width of view 2, so this view lines up under it at the
        // right edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) courseView.getPaint().measureText((String) courseView.getText()), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.BELOW, 2);
        v.setLayoutParams(layoutParams);

        return v;
    }

    /**
     * Leaves room on the right for the room text of the lesson.
     */
    @Override
    protected final TextView createCommentView(String comment) {
        TextView t = super.createCommentView(comment);

        // Only when abbreviations are hidden and the lesson has a room. View 7's existing params
        // get a right margin as wide as the room text in view 3's paint, so a text 80 px wide
        // leaves 80 px.
        if (!showAbbreviations && lesson.room != null && lesson.room.length() > 0) {
            ViewGroup commentLayout = (ViewGroup) findViewById(7);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentLayout.getLayoutParams();
            TextView roomView = (TextView) findViewById(3);
            int offset = (int) roomView.getPaint().measureText(lesson.room);
            params.setMargins(params.leftMargin, params.topMargin, offset, params.bottomMargin);
        }

        return t;
    }

}
