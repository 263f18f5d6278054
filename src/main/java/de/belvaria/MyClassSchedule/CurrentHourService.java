package de.belvaria.MyClassSchedule;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import java.util.Calendar;

/**
 * Service that broadcasts upcoming class events and schedules its next run at the next class end.
 */
public class CurrentHourService extends IntentService {

	public static PowerManager.WakeLock wakeLock;

	public CurrentHourService() {
		super("CurrentHourService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// With both notification preferences off, no further alarm is queued and only the wake
		// lock is released.
		if(preferences.getBoolean("notifyHoursStartPreference", false) || preferences.getBoolean("notifyHoursEndPreference", false)) {
			// Get the newest hour
			Calendar currTime = Calendar.getInstance();
			long currTimeInMillis = currTime.getTimeInMillis();
			long nextService = 0;

			Lesson[] todaysHours = TimetableActivity.getDatabase(this).getLessons(currTime, this);
			Lesson nextClass = null;
			Calendar from, to;

			// Loop through the hours of today to find the next class and the next class end
			for(Lesson hour : todaysHours) {
				from = Calendar.getInstance();
				from.set(Calendar.HOUR_OF_DAY, Lesson.minutesToHours(hour.fromTime));
				from.set(Calendar.MINUTE, Lesson.minuteOfHour(hour.fromTime));
				from.set(Calendar.SECOND, 0);
				to = Calendar.getInstance();
				to.set(Calendar.HOUR_OF_DAY, Lesson.minutesToHours(hour.toTime));
				to.set(Calendar.MINUTE, Lesson.minuteOfHour(hour.toTime));
				to.set(Calendar.SECOND, 0);

				// Select the first class in the future as next class
				if(nextClass==null && from.getTimeInMillis() > currTimeInMillis) {
					nextClass = hour;
				}

				// Select the earliest class end in the future
				if(to.getTimeInMillis() > currTimeInMillis) {
					// nextService 0 means no class end was found yet.
					if(nextService == 0 || to.getTimeInMillis() < nextService) {
						nextService = to.getTimeInMillis();
					}
				}
			}

			// Start upcoming class event
			if(nextClass != null) {
				Calendar startTime = Calendar.getInstance();
				startTime.set(Calendar.HOUR_OF_DAY, Lesson.minutesToHours(nextClass.fromTime));
				startTime.set(Calendar.MINUTE, Lesson.minuteOfHour(nextClass.fromTime));
				startTime.set(Calendar.SECOND, 0);
				
				Calendar stopTime = Calendar.getInstance();
				stopTime.set(Calendar.HOUR_OF_DAY, Lesson.minutesToHours(nextClass.toTime));
				stopTime.set(Calendar.MINUTE, Lesson.minuteOfHour(nextClass.toTime));
				stopTime.set(Calendar.SECOND, 0);
				
				Course course = TimetableActivity.getDatabase(this).getCourse(nextClass.courseUuid);
				Intent brIntent = new Intent("de.belvaria.MyClassSchedule.CLASS_UPCOMING");
				brIntent.putExtra("de.belvaria.MyClassSchedule.CourseId", course.id);
				brIntent.putExtra("de.belvaria.MyClassSchedule.CourseName", course.name);
				brIntent.putExtra("de.belvaria.MyClassSchedule.HourId", nextClass.id);
				// Start and end times are broadcast in seconds, not milliseconds.
				brIntent.putExtra("de.belvaria.MyClassSchedule.StartTime", (startTime.getTimeInMillis()/1000));
				brIntent.putExtra("de.belvaria.MyClassSchedule.EndTime", (stopTime.getTimeInMillis()/1000));
				brIntent.putExtra("de.belvaria.MyClassSchedule.Room", nextClass.room);
				sendBroadcast(brIntent);
			}
			
			// Nothing left for today? Queue the next service start at midnight.
			if(nextService==0) {
				Calendar midnight = Calendar.getInstance();
				midnight.add(Calendar.DAY_OF_YEAR, 1);
				midnight.set(Calendar.HOUR_OF_DAY, 0);
				midnight.set(Calendar.MINUTE, 0);
				midnight.set(Calendar.SECOND, 0);
				nextService = midnight.getTimeInMillis();
			}
			
			// Queue the next service call
			// Through the receiver, which holds a wake lock until this service has run.
			Intent i = new Intent(this, CurrentHourReceiver.class);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so setting the
			// alarm replaces any earlier one.
			PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// Fire a second after the class end
			am.set(AlarmManager.RTC_WAKEUP, nextService + 1000, pi);
		}
		// Release wakelock
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
}
