/*
 * Shows a list of ListItem objects in the platform's two-line list row, with the title in text1
 * and the subtitle in text2.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

// Adapter showing a title and a subtitle per row.

public final class TwoLineListAdapter extends ArrayAdapter
{
	private List<ListItem> items;
	private int layout;
	private Context context;

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	public TwoLineListAdapter(Context context, List<ListItem> items) {
		super(context, android.R.layout.simple_list_item_2, items);
		this.context = context;
		layout = android.R.layout.simple_list_item_2;
		this.items = items;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The recycled row is reused when given; a new simple_list_item_2 row is inflated only
		// when convertView is null.
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(layout, null);
		}

		ListItem listItem = items.get(position);
		if (listItem != null) {

			TextView text1 = (TextView) v.findViewById(android.R.id.text1);
			TextView text2 = (TextView) v.findViewById(android.R.id.text2);

			// A null title or subtitle is not written to its view.
			if (listItem.title != null) {
				text1.setText(listItem.title);
			}
			if (listItem.subtitle != null) {
				text2.setText(listItem.subtitle);
			}
		}
		return v;
	}
}
