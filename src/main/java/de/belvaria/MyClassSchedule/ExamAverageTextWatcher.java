package de.belvaria.MyClassSchedule;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;

/**
 * Event handling class that saves the exam and checks the "include in average" box while the stored grade is zero.
 */
final class ExamAverageTextWatcher implements TextWatcher {

    final EditExam exam;
    
    ExamAverageTextWatcher(EditExam exam) {
        this.exam = exam;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        exam.saveExam();
        if (TimetableActivity.getDatabase(exam).getExam(exam.examUuid).mark == 0.0F) {
            ((CheckBox) exam.findViewById(ViewIds.includeInAverageCheckBox)).setChecked(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
