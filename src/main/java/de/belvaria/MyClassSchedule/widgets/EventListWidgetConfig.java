/*
 * Builds the configuration screen for the event list widget. It inflates the settings layout,
 * fills a static preview with sample rows, and wires each checkbox to a listener that shows or
 * hides the matching part of that preview. The listeners reach the preview through the
 * package-visible view fields, which inflatePreview sets before any listener is attached. Checkbox
 * changes touch only the preview. Nothing is stored until save() copies the current checkbox
 * states into the default shared preferences under keys suffixed with the widget id.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.belvaria.MyClassSchedule.R;
import de.belvaria.MyClassSchedule.LayoutIds;
import de.belvaria.MyClassSchedule.StringResourceIds;
import de.belvaria.MyClassSchedule.ViewIds;

public final class EventListWidgetConfig extends WidgetPreview {

	/**
	 * Suffix for every preference key written by save(), so each placed widget keeps its own
	 * settings.
	 */
	private int widgetId;
	/**
	 * Preview parts toggled by the listeners; inflatePreview sets them, and they are null until it
	 * runs.
	 */
	View headerMenu, headerMenuDivider, overdueContainer;
	View classesItem, tasksItem, examsItem, holidaysItem;

	public EventListWidgetConfig(Context context, int id) {
		super(context);
		widgetId = id;

		// Inflate layout
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.appwidget_eventlist_configuration, this, true);

		// Must run before the listeners below are attached, because they dereference the view
		// fields this call fills.
		inflatePreview(getPreviewArea());

		// Setup listeners
		((CheckBox)findViewById(ViewIds.showMenuCheckbox)).setOnCheckedChangeListener(new ShowMenuListener(this));

		((CheckBox)findViewById(ViewIds.includeOverdueCheckbox)).setOnCheckedChangeListener(new IncludeOverdueListener(this));

		((CheckBox)findViewById(ViewIds.includeClassesCheckbox)).setOnCheckedChangeListener(new IncludeClassesListener(this));

		((CheckBox)findViewById(ViewIds.includeTasksCheckbox)).setOnCheckedChangeListener(new IncludeTasksListener(this));

		((CheckBox)findViewById(ViewIds.includeExamsCheckbox)).setOnCheckedChangeListener(new IncludeExamsListener(this));

		((CheckBox)findViewById(ViewIds.includeHolidaysCheckbox)).setOnCheckedChangeListener(new IncludeHolidaysListener(this));
	}

	@Override
	public final void save() {
		// Save configuration
		SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
		// Type tag 2 is written alongside the options, while the timetable configuration writes 1
		// under the same key. For example, widget id 17 yields the keys "typeWidget17",
		// "showMenu17" and so on.
		prefs.putInt("typeWidget" + widgetId, 2);
		prefs.putBoolean("showMenu" + widgetId,
				((CheckBox)findViewById(ViewIds.showMenuCheckbox)).isChecked());
		prefs.putBoolean("includeOverdue" + widgetId,
				((CheckBox)findViewById(ViewIds.includeOverdueCheckbox)).isChecked());
		prefs.putBoolean("includeClasses" + widgetId,
				((CheckBox)findViewById(ViewIds.includeClassesCheckbox)).isChecked());
		prefs.putBoolean("includeTasks" + widgetId,
				((CheckBox)findViewById(ViewIds.includeTasksCheckbox)).isChecked());
		prefs.putBoolean("includeExams" + widgetId,
				((CheckBox)findViewById(ViewIds.includeExamsCheckbox)).isChecked());
		prefs.putBoolean("includeHolidays" + widgetId,
				((CheckBox)findViewById(ViewIds.includeHolidaysCheckbox)).isChecked());
		// commit() writes synchronously, so the values are stored by the time save() returns.
		prefs.commit();
	}

	@Override
	protected final LinearLayout getPreviewArea() {
		// Resolved in the layout inflated by the constructor, so this works only after that
		// inflate call.
		return (LinearLayout)findViewById(ViewIds.preview);
	}

	public final View inflatePreview(LinearLayout container) {
		// Inflate the preview layout
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, inflate returns the container itself, so preview and the lookups
		// below search the whole container, not just the newly inflated layout.
		View preview = inflater.inflate(LayoutIds.event_list_appwidget, container, true);

		LinearLayout app = (LinearLayout)preview.findViewById(ViewIds.appLinearLayout);

		// Get views
		headerMenu = preview.findViewById(ViewIds.headerMenu);
		headerMenuDivider = preview.findViewById(ViewIds.headerMenuDivider);

		// Create views for overdue items
		overdueContainer = new LinearLayout(getContext());
		((LinearLayout)overdueContainer).setOrientation(LinearLayout.VERTICAL);
		// Added to app before the item rows, so the overdue block appears above the classes,
		// tasks, exams and holidays samples.
		app.addView(overdueContainer);
		View overdueHeader = inflater.inflate(
				LayoutIds.event_list_header_overdue_widget, (ViewGroup)overdueContainer,
				false);
		((LinearLayout)overdueContainer).addView(overdueHeader);
		((TextView)overdueHeader.findViewById(ViewIds.dayNameText)).setText(StringResourceIds.overdue);
		// Returns overdueContainer itself because attachToRoot is true, so lookups on
		// overdueDummyItem find the first matching id anywhere in that container.
		View overdueDummyItem = inflater.inflate(LayoutIds.event_list_item_widget_task, (ViewGroup)overdueContainer, true);
		((TextView)overdueDummyItem.findViewById(ViewIds.courseName)).setText(StringResourceIds.tasks);
		overdueDummyItem.findViewById(ViewIds.courseColor).setBackgroundColor(0xC800FFFF);
		((ImageView)overdueDummyItem.findViewById(ViewIds.courseColor)).setImageResource(R.drawable.shape_task);
		((TextView)overdueDummyItem.findViewById(ViewIds.text1)).setText(StringResourceIds.description);
		((TextView)overdueDummyItem.findViewById(ViewIds.text2)).setText(StringResourceIds.datetimepicker_time);
		((TextView)overdueDummyItem.findViewById(ViewIds.text3)).setText(StringResourceIds.datetimepicker_date);
		// Day header and normal dummies
		View todayHeader = inflater.inflate(LayoutIds.event_list_header_widget,
				(ViewGroup)overdueContainer, false);
		((LinearLayout)overdueContainer).addView(todayHeader);
		((TextView)todayHeader.findViewById(ViewIds.dateText)).setText(StringResourceIds.datetimepicker_date);
		((TextView)todayHeader.findViewById(ViewIds.dayNameText)).setText(StringResourceIds.weekday);

		// Each sample row is inflated without a parent and added explicitly, which keeps a direct
		// reference to the row so its listener can toggle it.
		classesItem = inflater.inflate(LayoutIds.event_list_item_widget, null, false);
		app.addView(classesItem);
		((TextView)classesItem.findViewById(ViewIds.courseName)).setText(StringResourceIds.course_name);
		classesItem.findViewById(ViewIds.courseColor).setBackgroundColor(0xC800FFFF);
		((TextView)classesItem.findViewById(ViewIds.text1)).setText(StringResourceIds.room);
		((TextView)classesItem.findViewById(ViewIds.text2)).setText(StringResourceIds.datetimepicker_time);
		((TextView)classesItem.findViewById(ViewIds.text3)).setText(StringResourceIds.teacher);

		tasksItem = inflater.inflate(LayoutIds.event_list_item_widget_task, null, false);
		app.addView(tasksItem);
		((TextView)tasksItem.findViewById(ViewIds.courseName)).setText(StringResourceIds.tasks);
		tasksItem.findViewById(ViewIds.courseColor).setBackgroundColor(0xC800FFFF);
		((ImageView)tasksItem.findViewById(ViewIds.courseColor)).setImageResource(R.drawable.shape_task);
		((TextView)tasksItem.findViewById(ViewIds.text1)).setText(StringResourceIds.description);
		((TextView)tasksItem.findViewById(ViewIds.text2)).setText(StringResourceIds.datetimepicker_time);
		((TextView)tasksItem.findViewById(ViewIds.text3)).setText("x " + getContext().getString(StringResourceIds.days_remaining));

		examsItem = inflater.inflate(LayoutIds.event_list_item_widget, null, false);
		app.addView(examsItem);
		((TextView)examsItem.findViewById(ViewIds.courseName)).setText(StringResourceIds.exams);
		examsItem.findViewById(ViewIds.courseColor).setBackgroundColor(0xC800FFFF);
		((ImageView)examsItem.findViewById(ViewIds.courseColor)).setImageResource(R.drawable.shape_grade);
		((TextView)examsItem.findViewById(ViewIds.text1)).setText(StringResourceIds.description);
		((TextView)examsItem.findViewById(ViewIds.text2)).setText(StringResourceIds.datetimepicker_time);
		((TextView)examsItem.findViewById(ViewIds.text3)).setText("x " + getContext().getString(StringResourceIds.days_remaining));

		// Unlike the other rows, the holidays sample sets no background color on courseColor.
		holidaysItem = inflater.inflate(LayoutIds.event_list_item_widget, null, false);
		app.addView(holidaysItem);
		((TextView)holidaysItem.findViewById(ViewIds.courseName)).setText(StringResourceIds.holidays);
		((ImageView)holidaysItem.findViewById(ViewIds.courseColor)).setImageResource(R.drawable.ic_menu_holiday_dark);
		((TextView)holidaysItem.findViewById(ViewIds.text1)).setText(StringResourceIds.holiday_start);
		((TextView)holidaysItem.findViewById(ViewIds.text2)).setText(StringResourceIds.datetimepicker_date);
		((TextView)holidaysItem.findViewById(ViewIds.text3)).setText("x " + getContext().getString(StringResourceIds.days_remaining));

		// Returns the container passed in, not the inflated layout.
		return container;
	}

}
