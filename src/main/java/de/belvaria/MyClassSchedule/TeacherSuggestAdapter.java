/*
 * Feeds teacher suggestions to a dropdown: each filter pass queries teachers for the typed text,
 * and a chosen row becomes text from the cursor's second column.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

final class TeacherSuggestAdapter extends
        SimpleCursorAdapter {
    final EditHours editHours;

    public TeacherSuggestAdapter(EditHours editHours, Context context,
                                 String[] from, int[] to) {
        // The cursor starts as null, so the dropdown stays empty until the first filter query
        // supplies one.
        super(context,
                android.R.layout.simple_dropdown_item_1line, null,
                from, to);
        this.editHours = editHours;
    }

    @Override
    public final CharSequence convertToString(Cursor cursor) {
        // string conversion: takes column 1 of the cursor
        return cursor.getString(1);
    }

    @Override
    public final Cursor runQueryOnBackgroundThread(
            CharSequence constraint) {
        if (getFilterQueryProvider() != null) {
            return getFilterQueryProvider().runQuery(constraint);
        }

        // constraint.toString() needs a non-null constraint, unlike the course adapter, which
        // passes it on unchanged.
        return TimetableActivity.getDatabase(editHours).queryTeachers(
                constraint.toString());
    }
}
