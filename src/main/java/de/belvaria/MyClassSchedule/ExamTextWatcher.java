package de.belvaria.MyClassSchedule;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Event handling class that saves the exam when the watched text changes.
 */
final class ExamTextWatcher implements TextWatcher {

    final EditExam exam;

    ExamTextWatcher(EditExam exam) {
        this.exam = exam;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        exam.saveExam();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
