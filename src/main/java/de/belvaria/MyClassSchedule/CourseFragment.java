package de.belvaria.MyClassSchedule;

import com.actionbarsherlock.app.SherlockFragment;

public class CourseFragment extends SherlockFragment {
   /**
    * Null until setCourseUuid runs or a subclass restores it from saved state. Subclasses read it
    * when querying their lists.
    */
   protected String courseUuid = null;
   
   /**
    * Set the course (by uuid) to work on
    * @param courseUuid The course to work on
    */
   public final void setCourseUuid(String courseUuid) {
      this.courseUuid = courseUuid;
   }
}
