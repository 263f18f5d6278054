/*
 * Configures a day-view home screen widget. It reads the widget id from the launching intent,
 * offers a spinner of widget types, and saves from the OK button or the save menu item. The result
 * is set to RESULT_CANCELED first, so leaving any other way cancels the widget. saveAndFinish
 * switches the result to RESULT_OK only when widget is non-null. In that case it saves the preview
 * and broadcasts a day-view update.
 */
package de.belvaria.MyClassSchedule;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import de.belvaria.MyClassSchedule.widgets.WidgetPreview;

/**
 * Holds a preview widget and settings and layout selection to
 * configure a dayview appwidget to be displayed on the homescreen.
 */
public class DayViewAppWidgetConfiguration extends SherlockActivity {

	WidgetPreview widget;
	int widgetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(Styles.ThemeDark);
		super.onCreate(savedInstanceState);
		// If the extra is missing, the id falls back to INVALID_APPWIDGET_ID. The extras bundle
		// itself must be present.
		widgetId = getIntent().getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		Intent result = new Intent();
		result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		// A cancelled result carrying the id is set before any UI. Pressing back or tapping delete
		// therefore cancels the widget.
		setResult(RESULT_CANCELED, result);
		setContentView(LayoutIds.appwidget_configuration);

		// Setup widget type spinner
		Spinner widgetSpinner = (Spinner) findViewById(ViewIds.widgetTypeSpinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, ArrayIds.widget_configuration_types, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		widgetSpinner.setAdapter(adapter);
		widgetSpinner.setOnItemSelectedListener(new WidgetTypeSelectedListener(this));

		// Setup buttons
		((Button) findViewById(ViewIds.okButton)).setOnClickListener(new ConfigurationClickListener(this));
	}
	
	/**
	 * Save the widget preview data and refresh the widget.
	 */
	final void saveAndFinish() {
		// With no preview widget, nothing is saved and the cancelled result stays in place.
		if(widget != null) {
			widget.save();
			sendBroadcast(new Intent("de.belvaria.MyClassSchedule.widget.DAYVIEW_APPWIDGET_UPDATE"));
			Intent result = new Intent();
			result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			setResult(RESULT_OK, result);
		}
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater(); 
		inflater.inflate(MenuIds.widget_edit_menu, menu); 
		// Dark icon variants are used to match the dark theme set in onCreate.
		menu.findItem(ViewIds.deleteButton).setIcon(R.drawable.ic_menu_close_clear_cancel_dark);
		menu.findItem(ViewIds.saveButton).setIcon(R.drawable.ic_menu_ok_dark);
		return true; 
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		if(item.getItemId() == ViewIds.saveButton) {
			saveAndFinish();
		} else if(item.getItemId() == ViewIds.deleteButton) {
			// Delete only finishes, so the earlier cancelled result is returned.
			finish();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
