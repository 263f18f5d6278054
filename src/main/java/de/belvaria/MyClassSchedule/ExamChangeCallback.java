package de.belvaria.MyClassSchedule;

/**
 * Saves the exam when notified of an update.
 */
final class ExamChangeCallback implements OnUpdateListener {

    final EditExam exam;
    
    ExamChangeCallback(EditExam exam) {
        this.exam = exam;
    }
    
    @Override
    public final void onUpdate() {
        exam.saveExam();
    }
}
