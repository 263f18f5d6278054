/*
 * When a course is picked, opens the task editor in create mode with that course's uuid, started
 * for a result with request code 5, apart from the exam code 3.
 */
package de.belvaria.MyClassSchedule;

import android.content.Intent;
import android.os.Bundle;

final class CreateTaskListener implements OnCourseSelectedListener {
    final EventList eventList;

    CreateTaskListener(EventList eventList) {
        this.eventList=eventList;
    }

    @Override
    public final void onCourseSelected(Course course) {
        Intent intent=new Intent(eventList, EditTask.class);
        Bundle bundle=new Bundle();
        bundle.putString("action", "create");
        bundle.putString("courseuuid", course.uuid);
        intent.putExtras(bundle);
        eventList.startActivityForResult(intent, 5);
    }
}
