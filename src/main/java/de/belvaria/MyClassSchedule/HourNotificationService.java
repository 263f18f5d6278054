package de.belvaria.MyClassSchedule;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import java.text.DateFormat;
import java.util.Date;

// plays the sound / show the indication to indicate notification
public class HourNotificationService extends IntentService implements OnPreparedListener, OnCompletionListener {

	public HourNotificationService() {
		super("HourNotificationService");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// check if end hour and / or start hour notifications are enabled
		if (sharedPref.getBoolean("notifyHoursStartPreference", false) || sharedPref.getBoolean("notifyHoursEndPreference", false)) {
			// get current UNIX time
			long currentTime = System.currentTimeMillis() / 1000;
			
			// create indication for every upcoming event if the corresponding settings are active in preferences
			long start = intent.getLongExtra("de.belvaria.MyClassSchedule.StartTime", 0);
			long end = intent.getLongExtra("de.belvaria.MyClassSchedule.EndTime", 0);
			
			// read out preferences (start / stop offset in minutes)
			int soff = 0;
			try {
				soff = Integer.valueOf(sharedPref.getString("notifyHoursStartOffsetPreference", "5"));
			}
			catch (NumberFormatException e) {
				
			}
			int eoff = 0;
			try {
				eoff = Integer.valueOf(sharedPref.getString("notifyHoursEndOffsetPreference", "5"));
			}
			catch (NumberFormatException e) {
				
			}
			// The offsets are given in minutes. A non-numeric preference leaves 0. Example: "5"
			// gives 300 seconds before start or end.
			soff *= 60;
			eoff *= 60;
			// to create all notifications only _one_ alarm gets scheduled at any time, once the alarm fires an the notification is played,
	        // the next alarm gets scheduled
	        // these values control the time when the next alarm fires
	        long nextTrigger = 0;
	        
	        // current time before the next upcoming event (including notification time before)
	        if (currentTime < start - soff) {
	        	nextTrigger = (start - soff) * 1000;
	        }
	        // current time between notification and event end
	        else if (currentTime >= start - soff && currentTime <= end - eoff) {
	        	long startMillis = start * 1000;
	        	long endMillis = end * 1000;
	        	if (sharedPref.getBoolean("notifyHoursStartPreference", false)) {
	        		String name = intent.getStringExtra("de.belvaria.MyClassSchedule.CourseName");
	        		String place = intent.getStringExtra("de.belvaria.MyClassSchedule.Room");
	        		long id = intent.getLongExtra("de.belvaria.MyClassSchedule.HourId", 0);
	        		Lesson l = TimetableActivity.getDatabase(this).getLesson(id);
	        		// determine a custom icon color based on the hour's lesson type
	        		int iconId = R.drawable.icon;
	        		if (l.lessonType > 0) {
	        			iconId = EditHours.lessonTypeColor(l.lessonType);
	        		}
	        		// create new notification
					Notification n = new Notification(
						iconId, getString(StringResourceIds.hour_upcoming), startMillis
					);
					// the notification stays until it is cancelled at the end of the hour
					n.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
					
					if (sharedPref.getString("notifyHoursStartSoundUriPreference", null) != null) {
						n.sound = Uri.parse(sharedPref.getString("notifyHoursStartSoundUriPreference", null));
					}
					if (sharedPref.getBoolean("notifyHoursStartVibratePreference", false))
						n.defaults |= Notification.DEFAULT_VIBRATE;
					if (sharedPref.getBoolean("notifyHoursStartFlashPreference", true)) {
						n.defaults |= Notification.DEFAULT_LIGHTS;
						n.flags |= Notification.FLAG_SHOW_LIGHTS;
					}
					
					Date startDate = new Date(startMillis);
				    Date endDate = new Date(endMillis);
				    DateFormat sdf = android.text.format.DateFormat.getTimeFormat(this);
					String time = sdf.format(startDate) + " - " + sdf.format(endDate);
					
	        		n.setLatestEventInfo(
	        			this, name,
	        			(place.length() > 0 ? (place + ", " + time) : time),
	        			PendingIntent.getActivity(this, 0, new Intent(this, TimetableActivity.class), 0)
	        		);
	        		NotificationManager mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
	        		// The end phase cancels with this same id, and a later post in this phase
	        		// replaces the earlier one.
	        		mNotificationManager.notify(12345678, n);
	        	}
	        	nextTrigger = (end - eoff) * 1000;
	        }
	        // the current time is behind the next event's end time
	        else {
		        if (sharedPref.getBoolean("notifyHoursEndPreference", false)) {
		        	// play hour end sound
		        	if (!sharedPref.getBoolean("mutePhonePreference", false)) {
			        	if (sharedPref.getString("notifyHoursEndSoundUriPreference", null) != null) {
			        		MediaPlayer m = new MediaPlayer();
			        		m.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
							m.setWakeMode(getApplicationContext(),
							        PowerManager.PARTIAL_WAKE_LOCK);
							m.setOnPreparedListener(this);
				            try {
				            	
				                m.setDataSource(getApplicationContext(), Uri.parse(sharedPref.getString("notifyHoursEndSoundUriPreference", null)));
				                m.prepare();
				                m.start();
				            }
				            catch(Exception e) {
				                e.printStackTrace();
				                m.release();
				            }
			        	}
		        	}
		        	// vibrate
					if (sharedPref.getBoolean("notifyHoursEndVibratePreference", false)) {
						((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
					}
		        		
		        }
		        // cancel currently active notifications
		        NotificationManager mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        		mNotificationManager.cancel(12345678);
	        }
	            
	        // schedule the next alarm
	        if (nextTrigger > 0) {
	            // Through the receiver, which holds a wake lock until this service has run.
	            Intent b = new Intent(this, HourNotificationReceiver.class);
	            b.putExtras(intent);
	            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent. Only one alarm
	            // stays pending, and this intent's extras are carried into it.
	            PendingIntent pi = PendingIntent.getBroadcast(this, 0, b, PendingIntent.FLAG_UPDATE_CURRENT);
	            AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
	            // Adding one second makes the next run land just past the boundary instead of
	            // exactly on it.
	            am.set(AlarmManager.RTC_WAKEUP, (nextTrigger + 1000), pi);
	        }
	        
	        // The lock is released only if it is held, because releasing a lock that is not held
	        // throws.
	        if (HourNotificationService.wakeLock != null && HourNotificationService.wakeLock.isHeld()) {
				HourNotificationService.wakeLock.release();
			}
		}
		else {
			if (HourNotificationService.wakeLock != null && HourNotificationService.wakeLock.isHeld()) {
				HourNotificationService.wakeLock.release();
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The player is released once the sound has played to its end.
		mp.setOnCompletionListener(this);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
	
	/**
	 * Set by HourNotificationReceiver, which acquires it before it starts the service; null until
	 * the first broadcast.
	 */
	public static WakeLock wakeLock;
}
