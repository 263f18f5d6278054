/*
 * A ListView built from XML attributes that adds an inflated footer row with a text label, and on
 * the dark theme gives that label a dark add icon on its right side; the footer and label stay
 * reachable through the public fields.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

// a ListView with an "Add" button as footer
public class ListManager extends ListView {

	public ListManager(Context c, AttributeSet attrs) {
		super(c, attrs);
		// default for any listview
		setItemsCanFocus(true);
		setFocusable(true); 
		// add button
		LayoutInflater inflater =
            (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing the list as parent with attachToRoot false gives the row list layout params
		// without making it a plain child.
		addFooterView = inflater.inflate(LayoutIds.add_list_item, this, false);
		addFooterView(addFooterView);
		addButtonText = (TextView)addFooterView.findViewById(ViewIds.addButtonText);
        
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(c);
		// A missing preference falls back to 0, the light theme; a non-numeric stored value makes
		// Integer.valueOf throw.
		int themeId = Integer.valueOf(sharedPref.getString("themePreference", "0"));
		if (themeId == 1) {
			addButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_add_dark, 0);
		}
	}
	public View addFooterView;
	public TextView addButtonText;
}
