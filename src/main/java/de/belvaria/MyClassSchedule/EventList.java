package de.belvaria.MyClassSchedule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.LinkedList;

import de.belvaria.MyClassSchedule.ScheduleItems.DateSeparator;
import de.belvaria.MyClassSchedule.ScheduleItems.ExamEntry;
import de.belvaria.MyClassSchedule.ScheduleItems.ScheduleEntry;
import de.belvaria.MyClassSchedule.ScheduleItems.TaskEntry;

/**
 * Lists tasks, exams and events with date headers. LoadEventsTask fills the adapter, and it is
 * started again whenever an editor reports a change.
 */
public class EventList extends SherlockActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		// set theme
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		int themeId = Integer.valueOf(sharedPref.getString("themePreference", "0"));
		if (themeId == 1)
			setTheme(Styles.ThemeDark);
	    super.onCreate(savedInstanceState); 

	    // create the scheduling object that deals with managing the Event list items
	    listState = new ScheduleBuilder(this);
	    // showEvents is set before the first LoadEventsTask starts, so the builder includes events
	    // from the first load.
	    listState.showEvents = true;
	    
	    setContentView(LayoutIds.event_list);
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    
	    // ads
	    if (!TimetableActivity.isAdFree(this)) { 
	    	WindowManager w = (WindowManager)this.getSystemService(WINDOW_SERVICE);
	    	if (w != null) {
	    		AdView ad = new AdView(this, AdSize.SMART_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		    	LinearLayout rl = (LinearLayout)this.findViewById(ViewIds.linearLayout);
		    	// Index 0 places the banner above the list inside the layout.
		    	rl.addView(ad, 0);
		    	AdRequest r = new AdRequest();
		    	r.addTestDevice(AdRequest.TEST_EMULATOR);
		    	r.addTestDevice("YOUR_TEST_DEVICE_ID");
		    	ad.loadAd(r);
	    	}
	    }
	    
	    // create the list view
	    ListView lv = (ListView)this.findViewById(ViewIds.listView);
	    View emptyView = this.findViewById(ViewIds.emptyView);
	    lv.setEmptyView(emptyView);
	    
	    // Registering the list makes long presses reach onCreateContextMenu with an
	    // AdapterContextMenuInfo that carries the row position.
	    registerForContextMenu(lv);
	    
	    // create a blank array list of ScheduleEntry s and attach it to the adapter and then to the list
	    ArrayList<ScheduleEntry> feedListItems = new ArrayList<ScheduleEntry>();
	    EventListAdapter adapter = new EventListAdapter(this, feedListItems);
	    adapter.clear();
	    lv.setAdapter(adapter);
	    // assign the listener for the adapter's items
	    adapter.listener = new EventTagClickListener(this, adapter);
	    // handles clicks on list items
	    lv.setOnItemClickListener(new EventItemClickListener(this));
	    // create and execute the task to load the data from the database
	    loadTask = new LoadEventsTask(this, adapter);
	    loadTask.execute(null, null, null);
	    // scroll listener for the list
	    lv.setOnScrollListener(new EventScrollListener(this, adapter));
	    
	    // test if activity has been started with a certain action
	    Intent myIntent = this.getIntent();
	    String action = myIntent.getAction();
	    if (action != null) {
			// These actions open the course picker for a new exam or task as soon as the list
			// starts.
			if (action.equals("de.belvaria.MyClassSchedule.ACTION_ADD_EXAM")) {
				showAddExamDialog();
			}
			else if (action.equals("de.belvaria.MyClassSchedule.ACTION_ADD_TASK")) {
				showAddTaskDialog();
			}
		}
	}
	
	static void showTask(EventList list, Homework task) {
		TimetableActivity.openTask(list, task);
	}
	
	// opens the exam editor for the given exam
	static void editExam(EventList list, Exam exam) {
		Intent intent = new Intent(list, EditExam.class);
		Bundle bundle = new Bundle();
		bundle.putString("action", "edit");
		bundle.putString("examuuid", exam.uuid);
		intent.putExtras(bundle);
		// Request code 4 is one of the codes 2 to 6 that onActivityResult reloads the list for.
		list.startActivityForResult(intent, 4);
	}
	
	static void showEvent(EventList list, Term event) {
		TimetableActivity.openHoliday(list, event);
	}
	
	ScheduleBuilder listState;
	LoadEventsTask loadTask;
	LinkedList<ScheduleEntry> events;
	// number of events loaded so far
	int eventCount;
	
	// to set "done" flag on tasks (checkboxes)
	public final void toggleTaskDone(EventListAdapter adapter, Homework task) {
		// toggle task's "done" flag
		task.done = !task.done;
		TimetableActivity.getDatabase(this).saveHomework(task);
		adapter.notifyDataSetChanged();
		// notify listeners that a task has been modified
		Intent inte = new Intent("de.belvaria.MyClassSchedule.TASK_MODIFIED");
		this.sendBroadcast(inte);
	}
	
	// create the context menu on a long press on a list item
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// check the id of the view that has been pressed
		int id = v.getId();
		// Only task and exam rows of the list get a delete entry. Date headers and other rows get
		// no menu items.
		if (id == ViewIds.listView) {
			// if it was the list view, get the clicked item and check what type it is
			ListView lv = (ListView)v;
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			Object item = lv.getItemAtPosition(info.position);
			if (item instanceof TaskEntry) {
				// if it was a TaskEntry, create the context menu
				menu.setHeaderTitle(StringResourceIds.tasks);
	 	  		// The item id is checked again against the row type in onContextItemSelected.
	 	  		menu.add(0, CONTEXT_DELETE_TASK, 1, getString(StringResourceIds.delete));	
			}
			else if (item instanceof ExamEntry) {
				// if it was an ExamEntry, create the context menu
				menu.setHeaderTitle(StringResourceIds.exams);
				menu.add(0, CONTEXT_DELETE_EXAM, 1, getString(StringResourceIds.delete));	
			}
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		ListView lv = (ListView)EventList.this.findViewById(ViewIds.listView);
		// fetch selected item
		Object listItem = lv.getItemAtPosition(info.position);
		// is it a deletable item?
		if (listItem instanceof TaskEntry) {
			if (item.getItemId() == CONTEXT_DELETE_TASK) { 
				// delete the task
				EditTask.deleteTask(this, ((TaskEntry)listItem).homework.uuid);
				// get the adapter and remove the item from the list, update it
				EventListAdapter adapter = (EventListAdapter)lv.getAdapter();
				// After the removal, the entry that followed now sits at info.position. If the
				// deleted entry was the only one under its date, two headers end up next to each
				// other and the earlier one is dropped. Example: [header A, task, header B];
				// deleting the task at 1 leaves A at 0 and B at 1, so A is removed.
				adapter.remove((TaskEntry)listItem);
				// if there are two date header directly to each other, one of them is removed; so is a
				// date header left at the end
				if (info.position <= lv.getCount()) {
					Object prev = lv.getItemAtPosition(info.position-1);
					Object next = info.position < lv.getCount() ? lv.getItemAtPosition(info.position) : null;
					if (prev instanceof DateSeparator && (next == null || next instanceof DateSeparator)) {
						adapter.remove((DateSeparator)prev);
					}
				}
				return true;
			}
		}
		else if (listItem instanceof ExamEntry) {
			if (item.getItemId() == CONTEXT_DELETE_EXAM) {
				// delete the exam
				EditExam.deleteExam(this, ((ExamEntry)listItem).exam.uuid);
				// get the adapter and remove the item from the list, update it
				EventListAdapter adapter = (EventListAdapter)lv.getAdapter();
				// Same header cleanup as for tasks.
				adapter.remove((ExamEntry)listItem);
				// if there are two date header directly to each other, one of them is removed; so is a
				// date header left at the end
				if (info.position <= lv.getCount()) {
					Object prev = lv.getItemAtPosition(info.position-1);
					Object next = info.position < lv.getCount() ? lv.getItemAtPosition(info.position) : null;
					if (prev instanceof DateSeparator && (next == null || next instanceof DateSeparator)) {
						adapter.remove((DateSeparator)prev);
					}
				}
				return true;
			}
		}
		return super.onContextItemSelected(item);
	}
	
	// creates the options menu
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
    	com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
    	inflater.inflate(MenuIds.eventlist_menu, menu);
    	SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		int themeId = Integer.valueOf(sharedPref.getString("themePreference", "0"));
		if (themeId == 1) {
			menu.findItem(ViewIds.addTaskButton).setIcon(R.drawable.ic_action_add_task_dark);
			menu.findItem(ViewIds.addExamButton).setIcon(R.drawable.ic_action_add_grade_dark);
		}
		return true;
	}  
	
	// starts the creation of a new task
	private void showAddTaskDialog() {
		// ask the user about the course to add the task to
		final CourseSelectDialog dialog = new CourseSelectDialog(this);
		dialog.setTitle(StringResourceIds.action_add_task);
		dialog.listener = new CreateTaskListener(this);
		dialog.show();
	}
	
	// starts the creation of a new exam
	private void showAddExamDialog() {
		// ask the user about the course to add the exam to
		final CourseSelectDialog dialog = new CourseSelectDialog(this);
		dialog.setTitle(StringResourceIds.action_add_exam);
		dialog.listener = new CreateExamListener(this);
		dialog.show();
	}
		
	// when an item has been selected
	@Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
    	if (item.getItemId() == android.R.id.home) {
    		finish();
    	}
    	else if (item.getItemId() == ViewIds.addTaskButton) {
    		showAddTaskDialog();  		
    	}
    	else if (item.getItemId() == ViewIds.addExamButton) {
    		showAddExamDialog();  		
    	}
    	else
    		return super.onOptionsItemSelected(item);
    	return true;
	}
	
	// reloads the list when a started activity reports a change
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The list reloads only for request codes 2 to 6, and only when the editor returned result
		// 1. Every other result is ignored.
		switch(requestCode) {
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				if (resultCode == 1) {
					// get list view
					ListView lv = (ListView)EventList.this.findViewById(ViewIds.listView);
					// get adapter and clear it
					EventListAdapter adapter = (EventListAdapter)lv.getAdapter();
					adapter.clear();
					// reset schedule
					listState.nextDate = null;
					listState.headerPending = true;
					// reset the number of loaded events
					eventCount = 0;
					// start a new LoadEventsTask to get the events
					loadTask = new LoadEventsTask(EventList.this, adapter);
					loadTask.execute(null, null, null);
				}
				break;
		}
	}
	
	// context menu item ids
	public static final int CONTEXT_DELETE_TASK = 1;
	public static final int CONTEXT_DELETE_EXAM = 2;
}
