/*
 * Supplies dropdown suggestions for an exam field from the exam rooms in the database, queried
 * with the typed text unless a filter query provider has been set. Column 1 of the selected row
 * becomes the text put into the field.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * Adapter for an autocomplete field on the exam screen.
 */
final class ExamAutoCompleteAdapter extends SimpleCursorAdapter {
        
    final EditExam exam;
    
    public ExamAutoCompleteAdapter(EditExam exam, Context context, String[] from, int[] to) {
        // Starts without a cursor; rows arrive through the filter query.
        super(context, android.R.layout.simple_dropdown_item_1line, null, from, to);
        this.exam = exam;
    }

    @Override
    public final CharSequence convertToString(Cursor cursor) {
        return cursor.getString(1);
    }

    @Override
    public final Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        if (getFilterQueryProvider() != null) {
            return getFilterQueryProvider().runQuery(constraint);
        }
        return TimetableActivity.getDatabase(exam).queryExamRooms(constraint.toString());
    }

}
