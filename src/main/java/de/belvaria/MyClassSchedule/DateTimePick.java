package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A custom view containing a title and a button
 * showing the selected date and time.
 */
public class DateTimePick extends LinearLayout {

	/** Button showing the formatted date and time */
	private Button timeButton;
	/** Date (and time) as a unix timestamp */
	long dateTime;
	/** An optional notification manager that is attached to this time field */
	NotificationManager notificationManager;
	/** Notified when the date/time changes */
	private DateTimeChangeListener changeListener;

	public DateTimePick(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(android.R.drawable.menuitem_background);

		// Inflate layout and get reference to the time button
		LayoutInflater.from(context).inflate(LayoutIds.date_time_pick, this, true);
		TypedArray xAttrs = context.obtainStyledAttributes(attrs, R.styleable.CompoundComponent);
		String title = xAttrs.getString(R.styleable.CompoundComponent_title);
		if(title != null)
			((TextView) this.findViewById(ViewIds.titleTextView)).setText(title);
		xAttrs.recycle();
		timeButton = (Button) this.findViewById(ViewIds.time);

		timeButton.setOnClickListener(new DateTimePickClickListener(this, context));
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		// The superclass state is wrapped in the bundle under "instanceState" and unwrapped in
		// onRestoreInstanceState.
		bundle.putParcelable("instanceState", super.onSaveInstanceState());
		bundle.putLong("dateTime", dateTime);
		return bundle;
	}

	@Override
	public void onRestoreInstanceState(Parcelable savedState) {
		if(savedState instanceof Bundle) {
			Bundle bundle = (Bundle) savedState;
			// The restore goes through setDateTime, so the change listener can fire here.
			setDateTime(bundle.getLong("dateTime"));
			super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
		} else {
			super.onRestoreInstanceState(savedState);
		}
	}

	public long getDateTime() {
		return dateTime;
	}

	public void setDateTime(long dateTime) {
		// The listener gets the old and new values before the field changes. Setting the same
		// value does not notify.
		if(changeListener != null && this.dateTime != dateTime)
			changeListener.onDateTimeChanged(this.dateTime, dateTime);
		this.dateTime = dateTime;
		setFormattedDateTime(dateTime);
		// Date is set, enable the attached notification manager, if there is one
		if(dateTime > 0 && notificationManager != null)
			notificationManager.setEnabled(true);
	}
	
	/**
	 * Assign notification manager, 
	 * e.g. to enable it when the date is set
	 * @param notificationManager Instance of notification manager to be disabled while no date/time is set
	 */
	public final void attachNotificationManager(NotificationManager notificationManager) {
		this.notificationManager = notificationManager;
		notificationManager.setDateTimePicker(this);
		// The manager stays disabled while no date is set.
		if(dateTime <= 0)
			notificationManager.setEnabled(false);
	}

	/**
	 * Shows the given time as formatted date and time on the time button.
	 *
	 * @param dateTime Time as unix timestamp in seconds
	 */
	private void setFormattedDateTime(long dateTime) {
		if(dateTime>0) {
			// The stored seconds become milliseconds and are shown in GMT, not the device zone.
			// For example, 3600 shows 1 Jan 1970, 01:00.
			Date date = new Date(dateTime*1000);
			DateFormat df = DateFormat.getDateInstance();
			DateFormat tf = DateFormat.getTimeInstance();
			df.setTimeZone(TimeZone.getTimeZone("GMT"));
			tf.setTimeZone(TimeZone.getTimeZone("GMT"));
			timeButton.setText(df.format(date)+", "+tf.format(date));
		} else {
			timeButton.setText(getContext().getString(StringResourceIds.time_never));
		}
	}
	
	/**
	 * Attaches a DateTimeChangeListener to the component, that is called when the internal
	 * time is changed by any means, e.g. manually by the user.
	 */
	public void setOnDateTimeChangeListener(DateTimeChangeListener listener) {
		this.changeListener = listener;
	}
}
