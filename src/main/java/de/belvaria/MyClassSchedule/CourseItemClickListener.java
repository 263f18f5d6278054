/*
 * Routes a list click to the owning course overview: a clicked view tagged with a Course opens
 * that course, and a view with no tag starts creating a new course.
 */
package de.belvaria.MyClassSchedule;

import android.view.View;
import android.widget.AdapterView;

final class CourseItemClickListener implements AdapterView.OnItemClickListener
{
	final CourseOverviewFragment owner;
	
	CourseItemClickListener(final CourseOverviewFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) 
	{
		final Course course = (Course) view.getTag();
		if (course != null)
		{			
			this.owner.openCourse(course);
		}
		else
		{
			this.owner.addCourse();
		}
	}
}
