/*
 * Mutes the ringer while a lesson is in progress and restores it otherwise, running once per
 * intent from MutePhoneReceiver and scheduling its next run through that receiver. Two preferences
 * carry state between runs: "initialRingerMode", the mode to restore, and "muteLockCount", ringer
 * changes made here that a ringer-changed broadcast has not yet consumed. The count lets the
 * service tell its own changes from the user's. Every return path releases the wake lock the
 * receiver acquired.
 */
package de.belvaria.MyClassSchedule;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class MutePhoneService
	extends IntentService {
	
	/**
	 * Created and acquired by MutePhoneReceiver before it starts this service; null if the service
	 * starts another way, hence the null checks.
	 */
	public static PowerManager.WakeLock wakeLock;


	public MutePhoneService() {
		super("MutePhoneService");
	}

	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	@Override
	protected void onHandleIntent(Intent intent) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int muteLockCount = prefs.getInt("muteLockCount", 0);
		int ringerMode = prefs.getInt("initialRingerMode", android.media.AudioManager.RINGER_MODE_NORMAL);
		
		Bundle extras = intent.getExtras();
		// Shutdown restores the saved mode and clears the count even with muting turned off, and
		// sets no alarm.
		if (extras != null && extras.getBoolean("de.belvaria.MyClassSchedule.shutdown")) {
			AudioManager audioManager =  (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audioManager.setRingerMode(ringerMode);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("muteLockCount", 0);
			editor.commit();
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			return;
		}
		// With muting off no alarm is set, so the chain of runs stops until another broadcast
		// arrives.
		if (!prefs.getBoolean("mutePhonePreference", false)) {
			// Release wake lock
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			return;
		}
		Calendar nowCal = Calendar.getInstance();
		// On startup or boot the current mode becomes the one to restore; the local ringerMode is
		// updated so this run uses it too.
		if ((extras != null && extras.getBoolean("de.belvaria.MyClassSchedule.startup")) ||
			Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			// Keep track of ringer mode
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			ringerMode = audioManager.getRingerMode();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("initialRingerMode", ringerMode);
			editor.commit();
		}

		if (android.media.AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())) {
			AudioManager audioManager =  (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// With no pending own change and a mode unlike the saved one, the user changed the
			// ringer, so that mode is saved. Otherwise one count is consumed, floored at 0: after
			// one mute the count goes from 1 to 0.
			if (muteLockCount <= 0 && ringerMode != audioManager.getRingerMode()) {
				int newRingerMode = audioManager.getRingerMode();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("initialRingerMode", newRingerMode);
				editor.commit();
				
			} else {
				// Change was caused by muting; consume one lock
				muteLockCount--;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("muteLockCount", Math.max(muteLockCount, 0));
				editor.commit();
			}
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			return;
		}

		long timeMs = nowCal.getTimeInMillis();
		long nextTimeMs = 0;
		
		for (Lesson lesson : TimetableActivity.getDatabase(this).getLessons(nowCal, this)) {
			// Lesson has already started
			Calendar fromCal = Calendar.getInstance();
			// fromCal is today's date with the lesson's start hour and minute; seconds are
			// cleared, milliseconds keep those of now.
			fromCal.set(Calendar.HOUR_OF_DAY, Lesson.minutesToHours(lesson.fromTime));
			fromCal.set(Calendar.MINUTE, Lesson.minuteOfHour(lesson.fromTime));
			fromCal.set(Calendar.SECOND, 0);
		
			if (fromCal.getTimeInMillis() < timeMs) {
				Calendar toCal = Calendar.getInstance();
				toCal.set(Calendar.HOUR_OF_DAY, Lesson.minutesToHours(lesson.toTime));
				toCal.set(Calendar.MINUTE, Lesson.minuteOfHour(lesson.toTime));
				toCal.set(Calendar.SECOND, 0);
				if (toCal.getTimeInMillis() > timeMs) {
					// Currently in Lesson
					nextTimeMs = toCal.getTimeInMillis(); // Check again at end of lesson
					// The count is raised before setRingerMode, whose ringer-changed broadcast
					// must consume it rather than save the mute mode as the user's.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("muteLockCount", Math.max((muteLockCount + 1), 0));
					editor.commit();
					AudioManager audioManager =  (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					// The mute mode is a string preference parsed into an AudioManager ringer
					// mode, "1" by default.
					audioManager.setRingerMode(Integer.valueOf(prefs.getString("muteRingerModePreference", "1")));
					break;
				} 
			} else {
				// Among lessons not yet started the earliest start becomes the next wake time;
				// each new earliest also restores the saved mode and clears the count.
				if (nextTimeMs == 0 || fromCal.getTimeInMillis() < nextTimeMs) {
					nextTimeMs = fromCal.getTimeInMillis();  // Lesson start earlier than current set time
					AudioManager audioManager =  (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					audioManager.setRingerMode(ringerMode);  // Restore default ringer mode
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("muteLockCount", 0);
					editor.commit();
				}
				
			}
		}
		
		// No current or upcoming lesson: after a last lesson ending at 14:30, a run at 15:00
		// restores the mode and, with the extra second below, wakes at 00:00:01 next day.
		if (nextTimeMs == 0) {
			AudioManager audioManager =  (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audioManager.setRingerMode(ringerMode); // Restore default ringer mode
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("muteLockCount", 0);
			editor.commit();
			
			// Check again at the start of the next day
			Calendar tomorrowCal = Calendar.getInstance();
			tomorrowCal.add(Calendar.DAY_OF_YEAR, 1);
			tomorrowCal.set(Calendar.HOUR_OF_DAY, 0);
			tomorrowCal.set(Calendar.MINUTE, 0);
			tomorrowCal.set(Calendar.SECOND, 0);
			nextTimeMs = tomorrowCal.getTimeInMillis();
		}
		
		// Set next service intent
		// Through the receiver, which holds a wake lock until this service has run.
		Intent i = new Intent(this, MutePhoneReceiver.class);
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each run, so set
		// replaces the earlier alarm rather than adding one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The extra second puts the run just past the targeted start or end, so the strict
		// comparisons above see it as passed.
		alarmManager.set(AlarmManager.RTC_WAKEUP, nextTimeMs + 1000, pendingIntent);

		// Release wake lock
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
	
}
