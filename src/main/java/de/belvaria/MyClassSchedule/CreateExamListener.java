/*
 * When a course is picked, opens the exam editor in create mode with that course's uuid, started
 * for a result with request code 3 on the event list.
 */
package de.belvaria.MyClassSchedule;

import android.content.Intent;
import android.os.Bundle;

final class CreateExamListener implements OnCourseSelectedListener {
    final EventList eventList;

    CreateExamListener(EventList eventList) {
        this.eventList=eventList;
    }

    @Override
    public final void onCourseSelected(Course course) {
        Intent intent=new Intent(eventList, EditExam.class);
        Bundle bundle=new Bundle();
        bundle.putString("action", "create");
        bundle.putString("courseuuid", course.uuid);
        intent.putExtras(bundle);
        eventList.startActivityForResult(intent, 3);
    }
}
