/*
 * Binds lesson rows. The first line shows the weekdays, a frequency label when frequency is not 1,
 * and a colored icon for the lesson type. The second line shows teacher, room, time span and an
 * optional date range. Each row is tagged with the Lesson built from its cursor row.
 */
package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public final class LessonRowAdapter extends SimpleCursorAdapter
{
	private Context context;

	public LessonRowAdapter(Context context, int layout, Cursor cur, String[] from, int[] to)
	{
		super(context, layout, cur, from, to);
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		Cursor cursor = (Cursor) getItem(position);
		Lesson l = new Lesson(cursor);
		row.setTag(l);

		StringBuilder txt = new StringBuilder(new Weekdays(l, context).toString());
		// Frequency 1 adds nothing; any other value appends a LessonFrequency label that receives
		// startDate, cast to int, as its custom date.
		if (l.frequency != 1)
			txt.append(", ").append(new LessonFrequency(row.getContext(), l.frequency, (int) l.startDate));
		TextView txt1 = (TextView) row.findViewById(ViewIds.text1);
		txt1.setText(txt.toString());
		txt1.setSelected(true);
		
		if (l.lessonType > 0)
		{
			Drawable img = context.getResources().getDrawable(EditHours.lessonTypeColor(l.lessonType));
			// With theme preference "0" the icon is darkened by multiplying with grey; mutate()
			// keeps the filter from changing other drawables that share this resource's state.
			if (Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("themePreference", "0")) == 0)
				img.mutate().setColorFilter(0xFF333333, PorterDuff.Mode.MULTIPLY);
			txt1.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
			txt1.setCompoundDrawablePadding(4);
		}
		else
			txt1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		
		// Info text line	
		StringBuilder txt2 = new StringBuilder();
		if (l.teacherUuid != null)
		{
			// The teacher is looked up in the database for every row; if the lookup returns null,
			// the name is left out.
			Teacher itemTeacher = TimetableActivity.getDatabase(context).getTeacher(l.teacherUuid);
			if (itemTeacher != null)
				txt2.append(itemTeacher.name);
		}
		if (l.room != null && l.room.length() > 0)
		{
			if (txt2.length() > 0)
				txt2.append(", ");
			txt2.append(l.room);
		}
		if (txt2.length() > 0)
			txt2.append('\n');
		
		txt2.append(new TimeLabel(row.getContext(), l.fromTime)).append(" - ").append(new TimeLabel(row.getContext(), l.toTime));

		// The date range line is added only when both startDate and endDate are positive.
		if (l.startDate > 0 && l.endDate > 0)
			txt2.append('\n').append(new TimestampDisplay(row.getContext(), l.startDate)).append(" - ").append(new TimestampDisplay(row.getContext(), l.endDate));
		TextView txt2view = (TextView) row.findViewById(ViewIds.text2);
		txt2view.setText(txt2.toString());
		
		return row;
	}
}
