/*
 * Started by NotificationReceiver, walks the database's pending reminders and posts a notification
 * for each one already due. Type 0 reminders concern exams; type 1 concern tasks and show only if
 * the task is not done. Every due reminder is marked delivered whether shown or not. The loop
 * stops at the first reminder still in the future and sets an alarm for it through the receiver,
 * leaving any later reminders for later runs. The wake lock the receiver acquired is released at
 * the end.
 */
package de.belvaria.MyClassSchedule;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class NotificationService
	extends IntentService {

	/**
	 * Created and acquired by NotificationReceiver; released once at the end of each run when
	 * held.
	 */
	public static PowerManager.WakeLock wakeLock;


	public NotificationService() {
		super("NotificationService");
	}

	
	@Override
	protected void onHandleIntent(Intent intent) {
		Calendar nowCal = Calendar.getInstance();
		android.app.NotificationManager notificationManager;
		Notification notification;
		Intent mainActivityIntent;
		Exam   exam;
		Course course;
		String title="", contentText="";
		CharSequence tickerText;
		Calendar cal;
		int notificationIcon;
		long when = 0;
		boolean showNotification;

		long currentTimeMs = nowCal.getTimeInMillis();
		long nextTimeMs = 0;
		for (Reminder r: TimetableActivity.getDatabase(this).getPendingReminders()) {
			showNotification = false;
			// Stored seconds are turned into milliseconds minus the current zone and DST offsets:
			// 36000 seconds with a one-hour zone and no DST gives 36000000 - 3600000 = 32400000.
			// The offsets of now are used, not those at the reminder's time.
			long reminderTimeMs = r.dateTime * 1000L - nowCal.get(Calendar.ZONE_OFFSET) - nowCal.get(Calendar.DST_OFFSET);
			// The first future reminder ends the loop and becomes the next wake time.
			if (reminderTimeMs > currentTimeMs) {
				// Upcoming alarm; set time accordingly
				nextTimeMs = reminderTimeMs;
				break;
			}
			notificationManager = (android.app.NotificationManager) 
					this.getSystemService(Context.NOTIFICATION_SERVICE);

			// Per-reminder values are reset so a previous reminder's exam, icon or intent does not
			// carry over.
			exam = null;
			course = null;
			notificationIcon = R.drawable.ic_stat_exam;
			tickerText = "";
			mainActivityIntent = null;
			// Reminders of any other type are only marked delivered.
			switch ((int)r.type) {
				case 0:
					// Notification for upcoming exam
					if (r.associationUuid != null && 
						r.associationUuid.length() > 0) {
						exam = TimetableActivity.getDatabase(this).getExam(r.associationUuid);
						if (exam != null) {
							course = TimetableActivity.getDatabase(this).getCourse(exam.courseUuid);
							if (course != null) {
								// Shown only when both the exam and its course are found;
								// otherwise the reminder is silently marked delivered.
								showNotification = true;
								tickerText = this.getString(StringResourceIds.exam_upcoming);
								title = this.getString(StringResourceIds.notification_exam_title);
								if (course.name != null && course.name.length() > 0) {
									title += ": " + course.name;
								}
								if (exam.name != null && exam.name.length() > 0) {
									title += " (" + exam.name + ")";
								}

								// The exam time, converted like the reminder time, is the
								// notification's timestamp and its text.
								when = exam.dateTime * 1000L - nowCal.get(Calendar.ZONE_OFFSET) - nowCal.get(Calendar.DST_OFFSET);
								cal = Calendar.getInstance();
								cal.setTimeInMillis(when);
								java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
								java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(this);
								contentText = dateFormat.format(cal.getTime()) + ", " +
										      timeFormat.format(cal.getTime());
								if (exam.room != null && exam.room.length() > 0) {
									contentText += ", " + exam.room;
								}

								// Intent gets started when notification is clicked
								mainActivityIntent = new Intent(this, EditExam.class);
								// Tapping opens the exam editor in "edit" mode for this exam;
								// NEW_TASK is needed to start an activity from a service.
								mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								Bundle b = new Bundle();
								b.putString("action", "edit");
								b.putString("examuuid", exam.uuid);
								mainActivityIntent.putExtras(b);
							}
						}
					}
					break;
				case 1:
					// Notification if task is not done
					notificationIcon = R.drawable.ic_stat_tasks;
					Homework task = null;
					if (r.associationUuid != null && 
						r.associationUuid.length() > 0) {
						task = TimetableActivity.getDatabase(this).getHomework(r.associationUuid);
						if (task != null) {
							course = TimetableActivity.getDatabase(this).getCourse(task.courseUuid);
							if (course != null) {
								// A finished task is not shown but still marked delivered below.
								showNotification = !task.done;
								tickerText = this.getString(StringResourceIds.tasks);
								title = "";
								if (course.name != null && course.name.length() > 0) {
									title = course.name + ": ";
								}
								title += task.text;

								when = task.dateTime * 1000L - nowCal.get(Calendar.ZONE_OFFSET) - nowCal.get(Calendar.DST_OFFSET);
								cal = Calendar.getInstance();
								cal.setTimeInMillis(when);
								java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
								java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(this);
								contentText = dateFormat.format(cal.getTime()) + ", " +
										      timeFormat.format(cal.getTime());

								// Intent gets started when notification is clicked
								mainActivityIntent = new Intent(this, EditTask.class);
								mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								Bundle b = new Bundle();
								b.putString("action", "edit");
								b.putString("taskuuid", task.uuid);
								mainActivityIntent.putExtras(b);
							}
						}
					}
					break;
				default:
					break;
			}
			if (showNotification) {
				notification = new Notification(notificationIcon, tickerText, when);
				// Set default flags
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				// A sound plays only if one is chosen; vibration defaults to off, lights to on.
				if (prefs.getString("notificationsSoundUriPreference", null) != null) {
					notification.sound = Uri.parse(prefs.getString("notificationsSoundUriPreference", null));
				}
				if (prefs.getBoolean("notificationsVibratePreference", false)) {
					notification.defaults |= Notification.DEFAULT_VIBRATE;
				}
				if (prefs.getBoolean("notificationsFlashPreference", true)) {
					notification.defaults |= Notification.DEFAULT_LIGHTS;
					notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				}
				if (mainActivityIntent == null) {
					mainActivityIntent = new Intent(this, TimetableActivity.class);
				}
				// A unique action makes each intent distinct, so FLAG_UPDATE_CURRENT with request
				// code 0 does not overwrite the extras of an earlier notification's PendingIntent.
				mainActivityIntent.setAction(Long.toString(System.currentTimeMillis()));


				PendingIntent appIntent = PendingIntent.getActivity(this, 
						0, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(this, title, contentText, appIntent);
				// The reminder id is the notification id, so a reminder firing again replaces its
				// own notification.
				notificationManager.notify((int)r.id, notification);
			}
			r.delivered = true;
			TimetableActivity.getDatabase(this).updateReminder(r);
		}

		// With no future reminder no alarm is set; the next run needs another broadcast.
		if (nextTimeMs > 0) {
			// Set next service intent
			// Through the receiver, which holds a wake lock until this service has run.
			Intent i = new Intent(this, NotificationReceiver.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// The extra second makes the reminder lie strictly in the past when this service runs.
			alarmManager.set(AlarmManager.RTC_WAKEUP, nextTimeMs + 1000, pendingIntent);
		}

		// Release wake lock
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
	
}
