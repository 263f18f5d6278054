package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

/**
 * Event handling class for when the user cancels a dialog on the exam screen.
 */
final class ExamDialogCancelListener implements DialogInterface.OnClickListener {

    final EditExam exam;
    
    ExamDialogCancelListener(EditExam exam) {
        this.exam = exam;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}
