/*
 * Saves the exam whenever its date or time changes. It adds one notification when the date goes
 * from unset (0) to set while the database's isDefaultNotificationEnabled(0) check is true.
 */
package de.belvaria.MyClassSchedule;

/**
 * Listener for range changes on the exam screen.
 */
final class ExamReminderListener implements DateTimeChangeListener {

    final EditExam exam;
    private final NotificationManager notifications;
    
    ExamReminderListener(EditExam exam, NotificationManager notifications) {
        this.exam = exam;
        this.notifications = notifications;
    }
    
    @Override
    public final void onDateTimeChanged(long oldDateTime, long newDateTime) {
        // A change between two set dates adds no further notification.
        if (oldDateTime == 0 && newDateTime > 0
                && TimetableActivity.getDatabase(exam).isDefaultNotificationEnabled(0)) {
            notifications.addNotification();
        }
        exam.saveExam();
    }

}
