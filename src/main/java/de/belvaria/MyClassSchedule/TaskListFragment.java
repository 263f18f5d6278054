/*
 * Lists the tasks of one course, identified by the courseUuid field inherited from CourseFragment,
 * in a cursor-backed list. Row taps go through TaskItemClickListener to editTask or addTask,
 * TaskCheckClickListener calls toggleTask, and a long press offers deletion. Every change ends in
 * reloadCursor, which swaps in a fresh getTasksCursor query for the same course and refreshes the
 * empty-list prompt. courseUuid and date survive recreation through the saved instance state.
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
import android.widget.TextView;

public final class TaskListFragment extends CourseFragment
{
	private View rootView;
	private TaskListAdapter adapter;
	private int date;
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
		
		// After recreation the course and date come back from the bundle; on a first start date
		// stays 0 unless setDate is called.
		if (savedInstanceState != null)
		{
			this.courseUuid = savedInstanceState.getString("courseuuid");
			this.date = savedInstanceState.getInt("date");
		}
	}
	
	@Override
	public final void onSaveInstanceState(final Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Keys must match those read in onCreate.
		outState.putString("courseuuid", this.courseUuid);
		outState.putInt("date", this.date);
	}
	
	@Override
	public final void onCreateOptionsMenu(final com.actionbarsherlock.view.Menu menu, final com.actionbarsherlock.view.MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(MenuIds.fragment_course_tasks, menu);
		
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		// A theme value of 1 selects dark icons for both add and save; a non-numeric stored value
		// would throw.
		if (Integer.valueOf(prefs.getString("themePreference", "0")) == 1)
		{
			menu.findItem(ViewIds.addButton).setIcon(R.drawable.ic_action_add_task_dark);
			menu.findItem(ViewIds.saveButton).setIcon(R.drawable.ic_menu_save_dark);
		}
	}
	
	/**
	 * The date is only passed on to new tasks created through addTask.
	 */
	public final void setDate(int date)
	{
		this.date = date;
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState)
	{
		this.rootView = inflater.inflate(LayoutIds.tasks, container, false);
				
		final ListManager list = (ListManager) this.rootView.findViewById(ViewIds.tasks_list);
		
		list.setOnItemClickListener(new TaskItemClickListener(this));
		
		this.registerForContextMenu(list);
		
		// Create cursor
		final Cursor cursor = TimetableActivity.getDatabase(this.getActivity()).getTasksCursor(this.courseUuid);
		// Managed by the activity; reloadCursor stops managing it before closing.
		this.getActivity().startManagingCursor(cursor);
		this.adapter = new TaskListAdapter(this.getActivity(), LayoutIds.task_list_item, cursor, new String[] {"text"}, new int[] {ViewIds.text1});
		// Any view passed to this listener must carry a Homework tag, which is what toggleTask
		// receives.
		this.adapter.taskDoneListener = new TaskCheckClickListener(this);
		
        list.setAdapter(this.adapter);
		
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		if (Integer.valueOf(prefs.getString("themePreference", "0")) == 1)
		{
			list.addButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_add_task_dark, 0);
		}
		else
		{
			list.addButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_add_task, 0);
		}
		
		// Runs after the adapter is set, as the prompt depends on whether it is empty.
		this.updateEmptyMessage(list.addButtonText);
        
		return this.rootView;
	}
	
	/**
	 * Resets to the add request, then prepends the no-task notice on a new line when the list is
	 * empty, so notices never pile up.
	 */
	private void updateEmptyMessage(final TextView msg)
    {
    	msg.setText(StringResourceIds.request_add_task);
    	
    	if(this.adapter.isEmpty())
    	{
    		msg.setText(this.getString(StringResourceIds.info_no_task) + "\n" + msg.getText());
    	}
    }
	
	/**
	 * Also used after toggling, adding and deleting tasks; the old cursor is unmanaged before it
	 * is closed.
	 */
	private void reloadCursor()
	{
		final Cursor c = this.adapter.getCursor();
		this.getActivity().stopManagingCursor(c);
		c.close();
		
		final Cursor cc = TimetableActivity.getDatabase(this.getActivity()).getTasksCursor(this.courseUuid);
		this.getActivity().startManagingCursor(cc);
		this.adapter.changeCursor(cc);
		
		this.updateEmptyMessage((TextView)this.rootView.findViewById(ViewIds.addButtonText));
	}
	
	/**
	 * Flips done on the given object, saves it, reloads the list so the row shows the new state,
	 * then broadcasts the change.
	 */
	public final void toggleTask(final Homework task)
	{
		task.done = !task.done;
		TimetableActivity.getDatabase(this.getActivity()).saveHomework(task);
		
		this.reloadCursor();
		
		this.getActivity().sendBroadcast(new Intent("de.belvaria.MyClassSchedule.TASK_MODIFIED"));
	}
	
	public final void editTask(final Homework task)
	{
		TimetableActivity.openTask(this.getActivity(), task);
	}
	
	/**
	 * Opens the task editor in create mode for this course and the current date under request code
	 * 5; a result of 1 then reloads the list.
	 */
	public final void addTask()
	{
		final Intent taskIntent = new Intent(this.getActivity(), EditTask.class);
        
        final Bundle extras = new Bundle();
        extras.putString("action", "create");
        extras.putString("courseuuid", this.courseUuid);
        extras.putInt("date", this.date);
        
        taskIntent.putExtras(extras);
        
        this.startActivityForResult(taskIntent, 5);
	}
	
	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent i) 
    {
        // The superclass sees every result before this fragment handles its own code.
        super.onActivityResult(requestCode, resultCode, i);
        
        switch(requestCode)
        {
        	case 5:
        	{
                if(resultCode == 1)
                {
                	this.reloadCursor();
                }
                
        		break;
        	}                
        }
    }
	
	@Override
	public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenuInfo menuInfo)
    {
        if (v.getId() == ViewIds.tasks_list)
        {
        	final AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
        	final Object lvItem = ((ListManager)v).getItemAtPosition(info.position);
        	
        	if (lvItem instanceof Cursor)
        	{
                final Cursor cursor = (Cursor) lvItem;
                final Homework task = new Homework(cursor);
                
                // The header is the fixed tasks string, not anything from the row.
                menu.setHeaderTitle(StringResourceIds.tasks);
	            menu.add(ContextMenu.NONE, 1, 1, this.getString(StringResourceIds.delete));
        	}
        }
    }
    
    @Override
    public final boolean onContextItemSelected(final MenuItem item) 
    {
    	// Only the visible fragment acts on a context item; the others return false.
    	if (this.getUserVisibleHint())
    	{
	    	final AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
	    	final Object lvItem = ((ListManager)this.rootView.findViewById(ViewIds.tasks_list)).getItemAtPosition(info.position);
	    	
	        if (lvItem instanceof Cursor)
	        {
	            final Cursor cursor = (Cursor) lvItem;
	            final Homework task = new Homework(cursor);
	            
	            switch(item.getItemId())
	            {
	            case 1:
	            	// Deleted by uuid, then the list is reloaded; unlike toggleTask, no broadcast
	            	// is sent.
	            	EditTask.deleteTask(this.getActivity(), task.uuid);
	            	this.reloadCursor();
	            	return true;
	            }
	        }
    	}
        
        return false;
    }
	
	@Override 
	public final boolean onOptionsItemSelected(final com.actionbarsherlock.view.MenuItem item) 
	{ 
		if (item.getItemId() == android.R.id.home)
		{
			this.getActivity().finish();
		}
		else if (item.getItemId() == ViewIds.addButton)
		{
			this.addTask();
		}
		else if (item.getItemId() == ViewIds.saveButton)
		{
			// Saving only closes the activity, just as home does; nothing is written here.
			this.getActivity().finish();
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
}
