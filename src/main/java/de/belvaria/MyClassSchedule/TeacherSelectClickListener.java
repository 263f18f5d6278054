/*
 * Opens the teacher editor from the lesson editor, choosing by the typed name: an empty name opens
 * a blank create page, an unknown name first creates and names a teacher and assigns it to the
 * lesson, and a known name assigns that teacher before opening its edit page. Every path starts
 * EditTeacher for a result with request code 10.
 */
package de.belvaria.MyClassSchedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;

final class TeacherSelectClickListener implements View.OnClickListener {
    final EditHours editHours;

	TeacherSelectClickListener(EditHours editHours) {
		this.editHours=editHours;
	}

	@Override
	public final void onClick(View v) {
		String teacherName=((AutoCompleteTextView) editHours.findViewById(ViewIds.teacher)).getText().toString();
		// The lesson is loaded up front but only changed and saved when a teacher is assigned;
		// with an empty name it is left as it was.
		Lesson lesson=TimetableActivity.getDatabase(editHours).getLesson(editHours.lessonId);
		
		Teacher teacher=TimetableActivity.getDatabase(editHours).getTeacherByName(teacherName);
		if (teacher==null) {
			//new teacher edit page
            if (teacherName.length()==0) {
                Intent intent=new Intent(editHours, EditTeacher.class);
                Bundle bundle=new Bundle();
                bundle.putString("action", "create");
                intent.putExtras(bundle);
                editHours.startActivityForResult(intent, 10);
             } else {
                 // The new teacher is created blank, read back by id, named and stored before its
                 // uuid and id are used, so the lesson and the edit page refer to a saved row.
                 long nextId=TimetableActivity.getDatabase(editHours).createTeacher();
                 Teacher newT=TimetableActivity.getDatabase(editHours).getTeacher(nextId);
                 newT.name=teacherName;
                 TimetableActivity.getDatabase(editHours).updateTeacher(newT);

                 //the lesson is assigned to this teacher
                 lesson.teacherUuid=newT.uuid;
                 TimetableActivity.getDatabase(editHours).saveLesson(lesson);

                 Intent intent=new Intent(editHours, EditTeacher.class);
                 Bundle bundle=new Bundle();
                 bundle.putString("action", "edit");
                 bundle.putLong("teacherid", newT.id);
                 intent.putExtras(bundle);
                 editHours.startActivityForResult(intent, 10);
             }

		} else {
			//existing teacher edit page

            //the lesson is assigned to this teacher
            lesson.teacherUuid=teacher.uuid;
            TimetableActivity.getDatabase(editHours).saveLesson(lesson);

            Intent intent=new Intent(editHours, EditTeacher.class);
            Bundle bundle=new Bundle();
            bundle.putString("action", "edit");
            bundle.putLong("teacherid", teacher.id);
            intent.putExtras(bundle);
            editHours.startActivityForResult(intent, 10);
        }
	}
}
