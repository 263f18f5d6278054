/*
 * Shows every course from the timetable database in a cursor-backed list, plus the average of all
 * graded courses. Row taps go through CourseItemClickListener to openCourse or addCourse, a long
 * press offers deletion, and the options menu offers adding or leaving. Whenever the data may have
 * changed, the adapter's cursor is stopped, closed and replaced by a fresh getCoursesCursor query.
 * rootView and adapter are set in onCreateView and read by every later handler, so those handlers
 * need the view to exist.
 */
package de.belvaria.MyClassSchedule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.text.DecimalFormat;

public final class CourseOverviewFragment extends SherlockFragment
{	
	private View rootView;
	private SimpleCursorAdapter adapter;
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
		// fragment.
		this.setHasOptionsMenu(true);
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState)
	{
		this.rootView = inflater.inflate(LayoutIds.overview, container, false);
		
		final ListManager list = (ListManager) this.rootView.findViewById(ViewIds.course_list);
		
		// Set click listener
		list.setOnItemClickListener(new CourseItemClickListener(this));
		// Long presses on the list then reach onCreateContextMenu.
		this.registerForContextMenu(list);
		
		// create cursor
		final Cursor cursor = TimetableActivity.getDatabase(this.getActivity()).getCoursesCursor();
		// The activity keeps this cursor in step with its lifecycle; each replacement below stops
		// managing the old cursor before closing it, so the activity never holds a closed one.
		this.getActivity().startManagingCursor(cursor);
        this.adapter = new GradedCourseListAdapter(this.getActivity(), LayoutIds.course_list_item, cursor, 
        		new String[] {"name"}, 
        		new int[] {ViewIds.courseName});
        list.setAdapter(this.adapter);
		
        // Must run after the adapter is set, because the empty check reads it.
        this.updateSummary();
        
		return this.rootView;
	}
	
	/**
	 * Opens the course editor in create mode under request code 1, which onActivityResult answers
	 * by reloading the list and the summary.
	 */
	public final void addCourse()
    {
    	final Intent courseIntent = new Intent(this.getActivity(), ManageCourse.class);
        
        final Bundle extras = new Bundle();
        extras.putString("action", "create");        
        
        courseIntent.putExtras(extras);
        
        this.startActivityForResult(courseIntent, 1);
    }
	
	public final void openCourse(final Course course)
	{
		TimetableActivity.openCourse(this.getActivity(), course);
	}
	
	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent i) 
    {
        switch(requestCode)
        {
        	case 1:
        	{
                // Result 1 equals Activity.RESULT_FIRST_USER; any other result, including a
                // cancel, leaves the list as it is.
                if(resultCode == 1)
                {
                	final Cursor c = this.adapter.getCursor();
            		this.getActivity().stopManagingCursor(c);
            		c.close();
            		
            		final Cursor cc = TimetableActivity.getDatabase(this.getActivity()).getCoursesCursor();
            		this.getActivity().startManagingCursor(cc);
            		this.adapter.changeCursor(cc);
            		
            		this.updateSummary();
                }
                
        		break; 
        	}
        	// Request code 2 reloads the list the same way but does not recompute the grade
        	// summary.
        	case 2:
        	{
                if(resultCode == 1)
                {
                    final Cursor c = this.adapter.getCursor();
                    this.getActivity().stopManagingCursor(c);
                    c.close();
                    
                    final Cursor cc = TimetableActivity.getDatabase(this.getActivity()).getCoursesCursor();
                    this.getActivity().startManagingCursor(cc);
                    this.adapter.changeCursor(cc);
                }
                
        		break; 
        	}
        }
    }
	
	/**
	 * Rebuilds the add prompt and the grade summary. Courses whose weighted average is 0 or less
	 * count as ungraded; e.g. averages 2.0, 0.0 and 3.5 give a count of 2 and a sum of 5.5, shown
	 * as 2.75.
	 */
	private void updateSummary()
	{		
		final TextView msg = (TextView)this.rootView.findViewById(ViewIds.addButtonText);
		msg.setText(StringResourceIds.request_add_course);
		if(this.adapter.isEmpty())
		{			
    		msg.setText(this.getString(StringResourceIds.info_no_course) + "\n" + msg.getText());
		}
		
		int gradedCoursesCnt = 0;
		float gradeSum = 0f;
		
		// Reads the course list from the database again, separately from the adapter's cursor.
		for (final Course c : TimetableActivity.getDatabase(this.getActivity()).getCourses())
		{		
			// check average grade
			// if not 0.0 increment counter, add to sum
			final float avg = ManageCourse.computeWeightedAverage(this.getActivity(), c.uuid).grade;
			if (avg > 0.0f)
			{
				gradeSum += avg;
				gradedCoursesCnt++;
			}
		}
		
		// With no graded course the summary row is hidden instead of showing a quotient with a
		// zero divisor.
		if (gradedCoursesCnt > 0 && gradeSum > 0.0f)
		{
			// Always two decimals and at least one integer digit, so 0.5 shows as 0.50.
			final DecimalFormat df = new DecimalFormat("#0.00");
			
			((TextView)this.rootView.findViewById(ViewIds.averageGrade)).setText(df.format(gradeSum / gradedCoursesCnt));
			
			this.rootView.findViewById(ViewIds.gradeSummaryLayout).setVisibility(View.VISIBLE);
		}
		else
		{
			this.rootView.findViewById(ViewIds.gradeSummaryLayout).setVisibility(View.GONE);
		}
	}
	
	@Override
    public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenuInfo menuInfo)
    {
        // Only the course list gets a menu, and only for a row backed by a Cursor; its header is
        // that course's name.
        if (v.getId() == ViewIds.course_list)
        {
        	final AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
        	final Object lvItem = ((ListManager)v).getItemAtPosition(info.position);
        	
        	if (lvItem instanceof Cursor)
        	{
                final Cursor cursor = (Cursor) lvItem;
                final Course course = new Course(cursor);
                
                menu.setHeaderTitle(course.name);
	            // Item id 1 is the delete case handled in onContextItemSelected.
	            menu.add(ContextMenu.NONE, 1, 1, this.getString(StringResourceIds.delete));
        	}
        }
    }
	
	@Override
    public final boolean onContextItemSelected(final MenuItem item) 
    {
    	// Context item selections are offered to every fragment of the activity; only the visible
    	// one acts, the rest return false so the event keeps going.
    	if (this.getUserVisibleHint())
    	{
	    	final AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
	    	final Object lvItem = ((ListManager)this.rootView.findViewById(ViewIds.course_list)).getItemAtPosition(info.position);
	    	
	        if (lvItem instanceof Cursor)
	        {
	            final Cursor cursor = (Cursor) lvItem;
	            final Course course = new Course(cursor);
	            
	            switch(item.getItemId())
	            {
	            case 1:
	            	// Delete, then reload the cursor and summary so the row and its grade vanish,
	            	// then broadcast so receivers elsewhere can refresh.
	            	TimetableActivity.getDatabase(this.getActivity()).deleteCourse(course.uuid);
	            	
	            	final Cursor c = this.adapter.getCursor();
	        		this.getActivity().stopManagingCursor(c);
	        		c.close();
	        		
	        		final Cursor cc = TimetableActivity.getDatabase(this.getActivity()).getCoursesCursor();
	        		this.getActivity().startManagingCursor(cc);
	        		this.adapter.changeCursor(cc);
	        		
	        		this.updateSummary();
	            	
	            	this.getActivity().sendBroadcast(new Intent("de.belvaria.MyClassSchedule.COURSE_MODIFIED"));
	            	
	            	return true;
	            }
	        }
    	}
    	
        return false;
    }
	
	@Override
	public final void onCreateOptionsMenu(final com.actionbarsherlock.view.Menu menu, final com.actionbarsherlock.view.MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(MenuIds.course_overview_menu, menu);
		
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		// The theme is stored as a string; 1 selects the dark add icon. A non-numeric stored value
		// would throw NumberFormatException.
		if (Integer.valueOf(prefs.getString("themePreference", "0")) == 1)
		{
			menu.findItem(ViewIds.addButton).setIcon(R.drawable.ic_menu_add_dark);
		}
	}
	
	@Override 
	public final boolean onOptionsItemSelected(final com.actionbarsherlock.view.MenuItem item) 
	{ 
		// Home finishes the activity, the add button starts a new course, and any other item goes
		// to the superclass; handled items return true.
		if (item.getItemId() == android.R.id.home)
				this.getActivity().finish();
		else if (item.getItemId() == ViewIds.addButton)
				this.addCourse();
		else
				return super.onOptionsItemSelected(item);
		
		return true;
	}
}
