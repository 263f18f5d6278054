package de.belvaria.MyClassSchedule;

import android.widget.CompoundButton;

/**
 * Event handling class for the user toggling a checkable button on the exam screen.
 */
final class ExamCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final EditExam exam;
    
    ExamCheckedChangeListener(EditExam exam) {
        this.exam = exam;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        exam.saveExam();
    }
    
}
