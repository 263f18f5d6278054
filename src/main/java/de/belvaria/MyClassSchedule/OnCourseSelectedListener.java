/*
 * Callback interface with one method that receives a Course.
 */
package de.belvaria.MyClassSchedule;

interface OnCourseSelectedListener 
{
	public void onCourseSelected(final Course course);
}
