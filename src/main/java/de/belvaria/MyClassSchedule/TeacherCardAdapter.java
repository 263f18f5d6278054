package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * Fills one teacher card in a cursor backed list. The base adapter first binds the mapped columns,
 * then the row's cursor is read into a Teacher, and each detail is shown or hidden depending on
 * whether it has text. Mail, website and phone lines get links and an icon chosen by the theme
 * preference. At the end the two table columns are collapsed when all of their entries are hidden.
 */
public final class TeacherCardAdapter extends SimpleCursorAdapter {
	
	private Context context;

	public TeacherCardAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);
		this.context = context;
	}
	
	/**
	 * Displays the teacher in the card.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The base class reuses convertView when possible and binds the from/to mapping, so the
		// rest of the method only adjusts the extra fields.
		View v = super.getView(position, convertView, parent);
		
		// Information about the teacher
		Cursor cursor = (Cursor) getItem(position);
		// getItem returns the cursor already moved to this position, so the Teacher reads the
		// current row.
		Teacher t = new Teacher(cursor);
		// The Teacher is kept as the view's tag so code that only holds the view can get the
		// teacher back with getTag.
		v.setTag(t);
		
		Context context = this.context;
		
		final TableLayout table = (TableLayout) v.findViewById(
				ViewIds.teacherDetailsTable);
		
		TextView nameTV = (TextView) v.findViewById(ViewIds.teacherName);
		// A null or empty name hides the label, so a recycled row never keeps the name of the
		// teacher it showed earlier.
		if (t.name != null && t.name.length() > 0) {
			nameTV.setVisibility(View.VISIBLE);
			nameTV.setText(t.name);
			// Selecting the label lets a single line marquee name scroll.
			nameTV.setSelected(true);
		}
		else {
			nameTV.setVisibility(View.GONE);
		}
		
		// The theme preference decides which icon variants are used
		final SharedPreferences preferences = PreferenceManager.
			getDefaultSharedPreferences(context);
		// The size is in dp and is converted to pixels for each icon, so icons keep the same
		// physical size on every screen density.
		int defaultIconSize = 16;
		
		// Mail, website and phone clear the first flag and sit in column 0; office and office
		// hours clear the second and sit in column 1.
		boolean trHidden = true;
		boolean tlHidden = true;
		
		// Mail
		TextView mailTV = (TextView) v.findViewById(ViewIds.teacherMail);
		if (t.mail != null && t.mail.length() > 0) {
			trHidden = false;
			mailTV.setVisibility(View.VISIBLE);
			mailTV.setText(t.mail);
			Linkify.addLinks(mailTV, Linkify.EMAIL_ADDRESSES);
			// Linkify makes the view focusable, which would take clicks away from the list row, so
			// focus is turned off again.
			mailTV.setFocusable(false);
			// Get right mail icon (depending on theme)
			int iconID = R.drawable.ic_action_mail;
			// The theme is stored as a string; "0" is the default, and only the value 1 picks the
			// dark icon.
			int theme = Integer.valueOf(preferences.getString(
					"themePreference", "0"));
			if (theme == 1) {
				iconID = R.drawable.ic_action_mail_dark;
			}
			// Set mail icon
			Drawable mailIcon = context.getResources().
					getDrawable(iconID);
			int iconSize = TimetableActivity.dpToPx(context,
					defaultIconSize);
			// setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
			// icon would not show.
			mailIcon.setBounds(0, 0, iconSize, iconSize);
			mailTV.setCompoundDrawables(mailIcon, null, null, null);
		} else {
			mailTV.setVisibility(View.GONE);
		}
		
		// Webpage
		TextView websiteTV = (TextView) v.findViewById(ViewIds.teacherWebsite);
		if (t.website != null && t.website.length() > 0) {
			trHidden = false;
			websiteTV.setVisibility(View.VISIBLE);
			websiteTV.setText(t.website);
			Linkify.addLinks(websiteTV, Linkify.WEB_URLS);
			websiteTV.setFocusable(false);
			// Get right website icon (depending on theme)
			int iconID = R.drawable.ic_action_website;
			int theme = Integer.valueOf(preferences.getString(
					"themePreference", "0"));
			if (theme == 1) {
				iconID = R.drawable.ic_action_website_dark;
			}
			// Set website icon
			Drawable websiteIcon = context.getResources().
					getDrawable(iconID);
			int iconSize = TimetableActivity.dpToPx(context,
					defaultIconSize);
			websiteIcon.setBounds(0, 0, iconSize, iconSize);
			websiteTV.setCompoundDrawables(websiteIcon, null, null, null);
		} else {
			websiteTV.setVisibility(View.GONE);
		}
		
		// Telephone number
		TextView phoneTV = (TextView) v.findViewById(ViewIds.teacherPhone);
		if (t.phone != null && t.phone.length() > 0) {
			trHidden = false;
			phoneTV.setVisibility(View.VISIBLE);
			phoneTV.setText(t.phone);
			Linkify.addLinks(phoneTV, Linkify.PHONE_NUMBERS);
			phoneTV.setFocusable(false);
			// Get right phone icon (depending on theme)
			int iconID = R.drawable.ic_action_phone;
			int theme = Integer.valueOf(preferences.getString(
					"themePreference", "0"));
			if (theme == 1) {
				iconID = R.drawable.ic_action_phone_dark;
			}
			// Set phone icon
			Drawable phoneIcon = context.getResources().
					getDrawable(iconID);
			int iconSize = TimetableActivity.dpToPx(context,
					defaultIconSize);
			phoneIcon.setBounds(0, 0, iconSize, iconSize);
			phoneTV.setCompoundDrawables(phoneIcon, null, null, null);
		} else {
			phoneTV.setVisibility(View.GONE);
		}
		
		// Office
		TextView officeTV = (TextView) v.findViewById(ViewIds.teacherOffice);
		if (t.office != null && t.office.length() > 0) {
			tlHidden = false;
			officeTV.setVisibility(View.VISIBLE);
			// The office text gets the localized label in front, for example "Office: B12", while
			// office hours are shown as they are.
			String officeString = context.getString(StringResourceIds.teacher_office) +
					": " + t.office;
			officeTV.setText(officeString);
		} else {
			officeTV.setVisibility(View.GONE);
		}
		
		// Office hours
		TextView officeHoursTV = (TextView) v.findViewById(
				ViewIds.teacherOfficeHours);
		if (t.officeHours != null && t.officeHours.length() > 0) {
			tlHidden = false;
			officeHoursTV.setVisibility(View.VISIBLE);
			officeHoursTV.setText(t.officeHours);
		} else {
			officeHoursTV.setVisibility(View.GONE);
		}
		
		// Collapse the columns whose contents aren't displayed
		table.setColumnCollapsed(0, trHidden);
		table.setColumnCollapsed(1, tlHidden);
		
		return v;
	}
}
