/*
 * Supplies spinner views: the closed view always shows the selected DayView's title and subtitle,
 * while the drop-down list holds a hidden zero-size row, one radio-group row that picks between
 * two modes, and then one text row per label. Radio changes reach modeListener through
 * RadioModeListener, which also updates mode.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * Provides the views of the ActionBar navigation spinner.
 */
public final class NavigationAdapter extends BaseAdapter implements SpinnerAdapter {
	private Context context;
	private LayoutInflater inflater;
	private String[] labels;
	public DayView selectedInfo;
	private boolean ready = false;
	private int radioCount = 0;
	public OnModeChangedListener modeListener;
	int mode;
	
	public NavigationAdapter(Context context, String[] labels, int mode) {
		super();
		this.mode = mode;
		ready = false;
		// radioCount is fixed at 1, so the single radio row sits at position 1 and labels start at
		// position 2.
		radioCount = 1;
		this.labels = labels;
		this.context = context;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// get the textual data
		View view;
		view = inflater.inflate(LayoutIds.timetable_navigation2line, parent, false);
		
		if (selectedInfo != null) {
			TextView text1 = (TextView) view.findViewById(ViewIds.text1); 
			text1.setText(selectedInfo.getTitle());
			TextView text2 = (TextView) view.findViewById(ViewIds.text2); 
			text2.setText(selectedInfo.getSubtitle());
		}
		
		return view;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view;
		// With three labels the count is 5: position 0 is the hidden row, 1 the radio group, and 2
		// to 4 show labels 0 to 2.
		if (position > 0 && position <= radioCount) {
			view = inflater.inflate (LayoutIds.timetable_navigation_radiobutton, parent, false);
			RadioGroup rg = (RadioGroup) view;
			// Bit 2 of mode picks the button, so mode 2 checks radioButton2 and mode 1 checks
			// radioButton1.
			if ((mode & 2) > 0) {
				rg.check(ViewIds.radioButton2);
			} else {
				rg.check(ViewIds.radioButton1);
			}
			// The listener is attached after check, so setting the initial button does not report
			// a mode change.
			rg.setOnCheckedChangeListener(new RadioModeListener(this));
		} else {
			if (position <= radioCount) {
				LinearLayout dummy = new LinearLayout(context);
				dummy.setLayoutParams(new AbsListView.LayoutParams(0, 0));
				view = dummy;
			} else {
				view = inflater.inflate(LayoutIds.timetable_navigation, parent, false);
				TextView tv = (TextView) view.findViewById(ViewIds.text1);
				tv.setText((String) getItem(position));
			}
		}
		return view;
	}
	
	@Override
	public final int getCount() {
		return (labels.length + 1 + radioCount);
	}
	
	@Override
	public final Object getItem(int position) {
		return (position > 0 ? labels[position - 1 - radioCount] : null);
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
}
