/*
 * When a teacher suggestion is tapped, writes that teacher's uuid onto the lesson being edited and
 * saves the lesson.
 */
package de.belvaria.MyClassSchedule;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.SimpleCursorAdapter;

/**
 * Event handling class for when the user chooses a teacher from the hours screen.
 */
final class HoursTeacherItemClickListener implements AdapterView.OnItemClickListener {

    final EditHours hours;
    
    HoursTeacherItemClickListener(EditHours hours) {
        this.hours = hours;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        AutoCompleteTextView et = (AutoCompleteTextView) hours.findViewById(ViewIds.teacher);
        SimpleCursorAdapter teacherAdapter = (SimpleCursorAdapter) et.getAdapter();
        Cursor c = teacherAdapter.getCursor();
        // An empty cursor leaves the lesson untouched; otherwise the uuid is read from the
        // cursor's current row.
        if (c.getCount() > 0) {
            Lesson l = TimetableActivity.getDatabase(hours).getLesson(hours.lessonId);
            l.teacherUuid = c.getString(c.getColumnIndexOrThrow("uuid"));
            TimetableActivity.getDatabase(hours).saveLesson(l);
        }
    }
}
