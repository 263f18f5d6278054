/*
 * Robolectric tests of the services behind reminders, the class notice, the end-of-class alert and
 * muting the phone. Each one sends the broadcasts that start them, then checks notifications,
 * ringer mode, vibration, wake locks and the next alarm each service sets. setUp shifts the
 * default time zone so local time is near noon, fixes now once and stores one course; tearDown
 * puts the zone back. lesson and reminder build data relative to now in the database's wall-clock
 * time. runServices delivers pending broadcasts and runs every IntentService they start, in order,
 * on the test thread until none are left. alarmFor reads the next trigger time back from the
 * shadow AlarmManager.
 */
package de.belvaria.MyClassSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Reminders, the class notifications and muting the phone, started through the manifest's receivers. */
@RunWith(RobolectricTestRunner.class)
public class ClassNotificationsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	private TimetableDatabase db;
	private String course;
	private long now;
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	@Before
	public void setUp() {
		// Noon, wherever the clock stands: lessons around now stay within one day.
		int hour = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
		// An offset of 12 minus the GMT hour makes the local hour 12. At GMT 09:xx the zone is
		// GMT+3; at 20:xx it is GMT-8. The offsets used, from GMT+12 to GMT-11, keep the ±60
		// minutes the tests reach within one local day.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - hour)));
		// Fixed once, so every helper counts from the same instant.
		now = System.currentTimeMillis();
		db = TimetableActivity.getDatabase(app);
		ContentValues v = new ContentValues();
		v.put("name", "Maths");
		course = db.getCourse(db.insertCourse(v)).uuid;
	}

	/** Local wall-clock seconds (the database's time) of now plus the minutes. */
	private long wall(int minutes) {
		Calendar c = Calendar.getInstance();
		// The long literal keeps minutes × 60000 in long arithmetic.
		c.setTimeInMillis(now + minutes * 60000L);
		return TimetableDatabase.wallTime(c);
	}

	/** Minutes of the day now plus the given minutes. */
	private long minuteOfDay(int minutes) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now + minutes * 60000L);
		// For example, 12:34 plus 20 minutes gives 12 × 60 + 54 = 774.
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
	}

	private void lesson(int fromMinutes, int toMinutes) {
		ContentValues v = new ContentValues();
		v.put("from_time", minuteOfDay(fromMinutes));
		v.put("to_time", minuteOfDay(toMinutes));
		// Starts today, and with all seven day columns set to 1, the lesson falls on every day.
		v.put("start_date", TimetableDatabase.dayStart(Calendar.getInstance()));
		v.put("room", "R1");
		for (String day : new String[] { "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday" })
			v.put(day, 1);
		db.insertHour(course, v);
	}

	private long reminder(int type, int dueMinutes, boolean done) {
		ContentValues v = new ContentValues();
		// The exam or task itself is dated an hour ahead; only the reminder's time changes between
		// calls.
		v.put("date_time", wall(60));
		// Exams keep their title in "name", tasks in "text".
		v.put(type == 0 ? "name" : "text", "Algebra");
		if (done) v.put("done", 1);
		String uuid = type == 0 ? db.getExam(db.insertExam(course, v)).uuid : db.getHomework(db.insertTask(course, v)).uuid;
		Reminder r = db.getReminder(db.addReminder(type, uuid));
		// A negative dueMinutes makes the reminder already due.
		r.dateTime = wall(dueMinutes);
		db.updateReminder(r);
		// The id is also the id of its notification, as the checks use it.
		return r.id;
	}

	/** Delivers the broadcasts sent so far and runs each service they start, as Android would. */
	private void runServices() throws Exception {
		// onHandleIntent is protected, so it is reached through reflection.
		Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		// Idling first delivers the broadcasts so their receivers can start services.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		// A service may start further services, so the loop runs until the queue of started
		// services is empty.
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			Class<?> type = Class.forName(started.getComponent().getClassName());
			// Creates each service, then calls onHandleIntent with its intent directly, so its
			// work is done before the next check.
			handle.invoke(Robolectric.buildService(type.asSubclass(IntentService.class), started).create().get(), started);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The time of the alarm that starts the service; null if none. */
	private Long alarmFor(Class<?> service) {
		// Returns the trigger time in milliseconds of the first scheduled alarm whose
		// PendingIntent targets the class.
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(service.getName()))
				return a.getTriggerAtMs();
		return null;
	}

	@Test
	public void afterBootRemindersClassNoticeAndMutingFollow() throws Exception {
		// Turns on the class notice and muting, with ringer mode "0", which the check below
		// expects as silent.
		prefs.edit().putBoolean("notifyHoursStartPreference", true).putBoolean("mutePhonePreference", true)
				.putString("muteRingerModePreference", "0").commit();
		// A lesson running now mutes the phone; the one starting in 3 minutes gets the class
		// notice.
		lesson(-20, 20);
		lesson(3, 60);
		// Three reminders already due (one of them for a done task) and one due in 30 minutes,
		// which becomes the next alarm.
		long exam = reminder(0, -1, false);
		long task = reminder(1, -2, false);
		long doneTask = reminder(1, -3, true);
		reminder(0, 30, false);

		// Boot is the broadcast that starts all of these services here.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		runServices();

		// The exam's notification opens EditExam for that exam's uuid.
		Intent editor = shadowOf(shadowOf(notifications).getNotification((int) exam).contentIntent).getSavedIntent();
		assertEquals(EditExam.class.getName(), editor.getComponent().getClassName());
		assertEquals(db.getReminder(exam).associationUuid, editor.getStringExtra("examuuid"));
		assertNotNull(shadowOf(notifications).getNotification((int) task));
		// a done task gets no reminder, but it counts as delivered
		assertNull(shadowOf(notifications).getNotification((int) doneTask));
		assertTrue(db.getReminder(doneTask).delivered);
		// the class in 3 minutes is within the 5 minutes' notice
		assertNotNull(shadowOf(notifications).getNotification(12345678));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		// a task edited afterwards with a reminder already due
		long later = reminder(1, -1, false);
		// The broadcast makes the reminder service look again and catch the new due reminder.
		app.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.TASK_MODIFIED"));
		runServices();
		assertNotNull(shadowOf(notifications).getNotification((int) later));

		// each next alarm a second after its time: the next reminder, the lesson's end, the notice's end
		assertEquals(wall(30) * 1000 - TimeZone.getDefault().getOffset(now) + 1000, (long) alarmFor(NotificationReceiver.class));
		// Muting and the current lesson change when the running lesson ends in 20 minutes.
		assertAlarm(20, MutePhoneReceiver.class);
		assertAlarm(20, CurrentHourReceiver.class);
		// The class notice's next alarm falls 5 minutes before the lesson that ends in 60 minutes.
		assertAlarm(60 - 5, HourNotificationReceiver.class);
	}

	/** The service's alarm is a second after the lesson time now plus the minutes (a lesson time is a whole minute). */
	private void assertAlarm(int minutes, Class<?> service) {
		// Truncates to the whole minute and adds a second. For example, 12:34:27.5 plus 20 minutes
		// expects 12:54:01, within 999 ms.
		assertEquals((now + minutes * 60000L) / 60000 * 60000 + 1000, alarmFor(service), 999);
	}

	private void classUpcoming(int startMinutes, int endMinutes) throws Exception {
		// Start and end are epoch seconds around now, and the room is empty.
		app.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.CLASS_UPCOMING")
				.putExtra("de.belvaria.MyClassSchedule.CourseName", "Maths").putExtra("de.belvaria.MyClassSchedule.Room", "")
				.putExtra("de.belvaria.MyClassSchedule.StartTime", now / 1000 + startMinutes * 60)
				.putExtra("de.belvaria.MyClassSchedule.EndTime", now / 1000 + endMinutes * 60));
		runServices();
	}

	@Test
	public void theClassNoticeWaitsForItsOffsetAndItsEndVibrates() throws Exception {
		// The notice is set 10 minutes ahead, and the end alert vibrates and plays a sound.
		prefs.edit().putBoolean("notifyHoursStartPreference", true).putBoolean("notifyHoursEndPreference", true)
				.putString("notifyHoursStartOffsetPreference", "10").putBoolean("notifyHoursEndVibratePreference", true)
				.putString("notifyHoursEndSoundUriPreference", "content://sounds/end").commit();
		// The shadow player can only prepare the sound URI once it has a MediaInfo of 2000 ms for
		// it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("content://sounds/end")), new ShadowMediaPlayer.MediaInfo(2000, 0));
		final MediaPlayer[] player = new MediaPlayer[1];
		// Captures the player the service creates, so its state can be checked.
		ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
		// A class 15 minutes away is further off than the 10-minute offset, so nothing shows yet.
		// The alarm is set for 15 − 10 = 5 minutes from now, plus a second.
		classUpcoming(15, 60);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		assertEquals((now / 1000 + 5 * 60) * 1000 + 1000, (long) alarmFor(HourNotificationReceiver.class));

		// 4 minutes before the end is past the default 5 minutes' notice of the end
		classUpcoming(-40, 4);
		assertNull(shadowOf(notifications).getNotification(12345678));
		// The end alert vibrates for 500 ms.
		assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// the end sound plays on after it was prepared
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
	}

	@Test
	public void broadcastsComingFasterThanTheServicesLeaveNoWakeLockHeld() throws Exception {
		// Cleared so the locks read after boot are the ones this boot took.
		MutePhoneService.wakeLock = NotificationService.wakeLock = CurrentHourService.wakeLock = null;
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling only delivers the boot broadcast. No service has run yet, so its locks are taken
		// but not yet released.
		shadowOf(Looper.getMainLooper()).idle();
		PowerManager.WakeLock[] boot = { MutePhoneService.wakeLock, NotificationService.wakeLock, CurrentHourService.wakeLock };
		// Two more broadcasts arrive before the services from boot have run.
		app.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.LESSON_MODIFIED"));
		app.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.TASK_MODIFIED"));
		runServices();
		for (PowerManager.WakeLock lock : boot)
			assertFalse(lock.isHeld());
	}

	@Test
	public void theUsersRingerModeIsKeptAndGivenBackAfterTheLessons() throws Exception {
		prefs.edit().putBoolean("mutePhonePreference", true).putString("muteRingerModePreference", "0").commit();
		// The user's own mode before any lesson mutes the phone.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		lesson(-20, 20);
		// Started directly with the startup extra instead of through boot.
		app.startService(new Intent(app, MutePhoneService.class).putExtra("de.belvaria.MyClassSchedule.startup", true));
		runServices();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		// the change this service made comes back as a broadcast and is not taken for the user's
		app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
		runServices();
		// The stored mode is still the user's normal mode, not the silent mode the service set.
		assertEquals(AudioManager.RINGER_MODE_NORMAL, prefs.getInt("initialRingerMode", -1));
		// the user's own change is
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
		runServices();
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, prefs.getInt("initialRingerMode", -1));
		// Silent again, as during a lesson, so that giving back the stored mode can be seen.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);

		// Deletes today's only lesson.
		db.deleteLesson(db.getLessons(Calendar.getInstance(), app)[0].id);
		app.sendBroadcast(new Intent("de.belvaria.MyClassSchedule.LESSON_MODIFIED"));
		runServices();
		// With no lesson left, the stored vibrate mode is given back.
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		// no lesson left today: next look at midnight
		Calendar midnight = Calendar.getInstance();
		// Tomorrow at 00:00 local time; the check allows the 1 s margin, within 999 ms.
		midnight.add(Calendar.DAY_OF_YEAR, 1);
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		assertEquals(midnight.getTimeInMillis() + 1000, alarmFor(MutePhoneReceiver.class), 999);
	}
}
