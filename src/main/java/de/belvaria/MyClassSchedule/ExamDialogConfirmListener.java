package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

/**
 * Event handling class for when the user confirms deleting an exam.
 */
final class ExamDialogConfirmListener implements DialogInterface.OnClickListener {

    final EditExam exam;
    
    ExamDialogConfirmListener(EditExam exam) {
        this.exam = exam;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        exam.deleteCurrent();
    }

}
