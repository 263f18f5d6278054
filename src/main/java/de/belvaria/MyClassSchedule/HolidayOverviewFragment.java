/*
 * Shows every holiday term from the timetable database in a cursor-backed list. Row taps go
 * through HolidayItemClickListener to openHoliday or addHoliday, a long press offers deletion, and
 * the options menu offers adding or leaving. After a successful editor result or a deletion,
 * reloadCursor swaps in a fresh getHolidaysCursor query and refreshes the empty-list prompt.
 * rootView and adapter are set in onCreateView and read by every later handler.
 */
package de.belvaria.MyClassSchedule;

import android.app.Activity;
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

public final class HolidayOverviewFragment extends SherlockFragment
{
	private View rootView;
	private SimpleCursorAdapter adapter;
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Needed so the fragment's options menu callbacks are called.
		this.setHasOptionsMenu(true);
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState)
	{
		this.rootView = inflater.inflate(LayoutIds.holiday_overview, container, false);
		
		final ListManager list = (ListManager) this.rootView.findViewById(ViewIds.holiday_list);
		
		// Set click listener
		list.setOnItemClickListener(new HolidayItemClickListener(this));
		// Makes long presses on the list call onCreateContextMenu.
		this.registerForContextMenu(list);
		
		// create cursor
		final Cursor cursor = TimetableActivity.getDatabase(this.getActivity()).getHolidaysCursor();
		this.getActivity().startManagingCursor(cursor);
        // Binds the name column of each row to the text1 view.
        this.adapter = new HolidayRowAdapter(this.getActivity(), LayoutIds.holiday_list_item, cursor, 
        		new String[] {"name"}, 
        		new int[] {ViewIds.text1});
        list.setAdapter(this.adapter);
		
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		// The theme is stored as a string; 1 chooses the dark add-holiday icon for the list's add
		// text, any other number the light one.
		if (Integer.valueOf(prefs.getString("themePreference", "0")) == 1)
		{
			list.addButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_add_holiday_dark, 0);
		}
		else
		{
			list.addButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_add_holiday, 0);
		}
		
		// Needs the adapter set, since the prompt depends on whether the list is empty.
		this.updateEmptyMessage(list.addButtonText);
		
		return this.rootView;
	}
	
	public final void openHoliday(final Term term)
	{
		TimetableActivity.openHoliday(this.getActivity(), term);
	}
	
	/**
	 * Opens the holiday editor in create mode under request code 1.
	 */
	public final void addHoliday()
	{
		final Intent holidayIntent = new Intent(this.getActivity(), EditHoliday.class);
        
        final Bundle extras = new Bundle();
        extras.putString("action", "create");
        
        holidayIntent.putExtras(extras);
        
        this.startActivityForResult(holidayIntent, 1);
	}
	
	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent i) 
    {
        switch(requestCode)
        {
        	case 1:
        	{
                // RESULT_FIRST_USER is 1; other results, such as a cancel, leave the list
                // unchanged.
                if(resultCode == Activity.RESULT_FIRST_USER)
                {
                	this.reloadCursor();
                }
                
        		break; 
        	}
        	case 2:
        	{
                if(resultCode == Activity.RESULT_FIRST_USER)
                {
                	this.reloadCursor();
                }
                
        		break; 
        	}
        }
    }
	
	/**
	 * Stops managing and closes the old cursor before installing a new one, then refreshes the
	 * prompt because the row count may have changed.
	 */
	private void reloadCursor()
	{
		final Cursor c = this.adapter.getCursor();
		this.getActivity().stopManagingCursor(c);
		c.close();
		
		final Cursor cc = TimetableActivity.getDatabase(this.getActivity()).getHolidaysCursor();
		this.getActivity().startManagingCursor(cc);
		this.adapter.changeCursor(cc);
		
		this.updateEmptyMessage((TextView)this.rootView.findViewById(ViewIds.addButtonText));
	}
	
	/**
	 * Resets the text to the add request, then prepends the no-holiday notice on its own line when
	 * the list is empty, so repeated calls never stack notices.
	 */
	private void updateEmptyMessage(final TextView msg)
    {
    	msg.setText(StringResourceIds.request_add_holiday);
    	
    	if(this.adapter.isEmpty())
    	{
    		msg.setText(this.getString(StringResourceIds.info_no_holiday) + "\n" + msg.getText());
    	}
    }
	
	@Override
    public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenuInfo menuInfo)
    {
        if (v.getId() == ViewIds.holiday_list)
        {
        	final AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
        	final Object lvItem = ((ListManager)v).getItemAtPosition(info.position);
        	
        	// Only a row backed by a Cursor gets the menu, titled with that holiday's name.
        	if (lvItem instanceof Cursor)
        	{
                final Cursor cursor = (Cursor) lvItem;
                final Term term = new Term(cursor);
                
                menu.setHeaderTitle(term.name);
	            // Item id 1 is the delete case in onContextItemSelected.
	            menu.add(ContextMenu.NONE, 1, 1, this.getString(StringResourceIds.delete));
        	}
        }
    }
	
	@Override
    public final boolean onContextItemSelected(final MenuItem item) 
    {
    	// Only the fragment on the visible page handles the selection; others return false so it
    	// can reach the right one.
    	if (this.getUserVisibleHint())
    	{
	    	final AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
	    	final Object lvItem = ((ListManager)this.rootView.findViewById(ViewIds.holiday_list)).getItemAtPosition(info.position);
	    	
	        if (lvItem instanceof Cursor)
	        {
	            final Cursor cursor = (Cursor) lvItem;
	            final Term term = new Term(cursor);
	            
	            switch(item.getItemId())
	            {
	            case 1:
	            	// Deletion goes by the term's id and is followed by a reload; unlike course
	            	// deletion, nothing is broadcast.
	            	EditHoliday.deleteHoliday(this.getActivity(), term.id);
	            	this.reloadCursor();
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
		inflater.inflate(MenuIds.holiday_overview_menu, menu);
		
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		// Same numeric theme check as for the list; 1 swaps the menu's add icon for the dark one.
		if (Integer.valueOf(prefs.getString("themePreference", "0")) == 1)
		{
			menu.findItem(ViewIds.addButton).setIcon(R.drawable.ic_action_add_holiday_dark);
		}
	}
	
	@Override 
	public final boolean onOptionsItemSelected(final com.actionbarsherlock.view.MenuItem item) 
	{ 
		// Home and the add button are consumed with true; everything else goes to the superclass.
		if (item.getItemId() == android.R.id.home)
		{
			this.getActivity().finish();
		}
		else if (item.getItemId() == ViewIds.addButton)
		{
			this.addHoliday();
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
}
