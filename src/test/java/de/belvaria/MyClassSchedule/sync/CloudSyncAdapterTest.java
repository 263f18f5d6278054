/*
 * Runs CloudSyncAdapter against a sync server started before each test and stopped after it, with
 * TestDevice contexts acting as separate devices on one account. sync calls onPerformSync directly
 * and returns the SyncResult whose stats the tests check. timetable reads a device's live courses
 * and lessons as sorted strings, so two devices can be compared for equality. The tests cover
 * two-way merging with deletions, an edit made during an upload, refusal under the licence checks,
 * a newer database version on another device, and the system finding the sync services.
 */
package de.belvaria.MyClassSchedule.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import de.belvaria.MyClassSchedule.Course;
import de.belvaria.MyClassSchedule.StringResourceIds;
import de.belvaria.MyClassSchedule.TimetableActivity;
import de.belvaria.MyClassSchedule.TimetableDatabase;
import de.belvaria.MyClassSchedule.ViewIds;
import de.belvaria.sync.endpoint.model.ClientSyncRequest;
import de.belvaria.sync.server.SyncServer;

import com.google.common.util.concurrent.Uninterruptibles;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class CloudSyncAdapterTest {

	private SyncServer server;
	private Application app;

	@Before
	public void setUp() throws IOException {
		app = RuntimeEnvironment.getApplication();
		server = RegisterActivityTest.startServer(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Performs one sync of the device's account and authority on the calling thread. The content
	 * provider client is passed as null, and the outcome comes back only through the returned
	 * stats.
	 */
	private SyncResult sync(Context device) {
		SyncResult result = new SyncResult();
		new CloudSyncAdapter(device).onPerformSync(RegisterActivity.getSyncAccount(device), new Bundle(),
				RegisterActivity.getSyncAuthority(device), null, result);
		return result;
	}

	private static TimetableDatabase db(Context device) {
		return TimetableActivity.getDatabase(device);
	}

	/**
	 * Inserts a course with only a name and returns its row id; callers turn that into the
	 * generated uuid through getCourse.
	 */
	private static long course(Context device, String name) {
		ContentValues v = new ContentValues();
		v.put("name", name);
		return db(device).insertCourse(v);
	}

	/** The live courses with their lessons' rooms, in uuid order. */
	private static List<String> timetable(Context device) {
		List<String> rows = new ArrayList<String>();
		// Live lessons are matched in the join condition rather than in WHERE, so a course without
		// lessons still gives one row, with its room printed as "null". Ordering by uuid and room
		// makes the list independent of the order in which each device inserted.
		Cursor c = db(device).getReadableDatabase().rawQuery("SELECT c.uuid, c.name, h.room FROM courses c LEFT JOIN hours h"
				+ " ON h.course_uuid = c.uuid AND h.is_deleted = 0 WHERE c.is_deleted = 0 ORDER BY c.uuid, h.room", null);
		while (c.moveToNext()) {
			rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
		}
		c.close();
		return rows;
	}

	@Test
	public void twoDevicesOfOneAccountEndUpWithTheSameCoursesLessonsAndDeletions() throws InterruptedException {
		Context a = new TestDevice(app, "a", server);
		Context b = new TestDevice(app, "b", server);
		String maths = db(a).getCourse(course(a, "Maths")).uuid;
		ContentValues lesson = new ContentValues();
		lesson.put("room", "A1");
		db(a).insertHour(maths, lesson);
		String art = db(a).getCourse(course(a, "Art")).uuid;
		sync(a);
		// b receives three inserts: the two courses and the one lesson.
		assertEquals(3, sync(b).stats.numInserts);
		assertEquals(timetable(a), timetable(b));

		// changes made after a sync carry a later second
		Thread.sleep(1000);
		// Edits on both sides between syncs: b deletes Art and adds a second Maths lesson in B2,
		// while a adds Music.
		db(b).deleteCourse(art);
		lesson.put("room", "B2");
		db(b).insertHour(maths, lesson);
		course(a, "Music");
		// b uploads first. a then downloads b's changes and uploads Music, and b's last sync
		// fetches Music. Both end with Maths A1, Maths B2 and Music null, three rows.
		sync(b);
		SyncResult result = sync(a);
		sync(b);
		assertTrue(result.stats.numDeletes > 0);
		assertEquals(3, timetable(a).size());
		assertEquals(timetable(a), timetable(b));
	}

	@Test
	public void anEditMadeWhileTheUploadIsInFlightGoesWithTheNextSync() {
		Context a = new TestDevice(app, "a", server);
		Context b = new TestDevice(app, "b", server);
		String uuid = db(a).getCourse(course(a, "Maths")).uuid;
		sync(a);
		Course maths = db(a).getCourse(uuid);
		// The server's HTTP endpoint is replaced by a handler that renames the course in a's
		// database a second after a request arrives, only while the captured course still reads
		// Maths, and then passes the exchange to the server's own handle method.
		HttpServer http = ReflectionHelpers.getField(server, "server");
		http.removeContext("/_ah/api/synchronizationEndpoint/v1/");
		http.createContext("/_ah/api/synchronizationEndpoint/v1/", exchange -> {
			// the user renames the course a second later, while the next upload is on its way
			if (maths.name.equals("Maths")) {
				Uninterruptibles.sleepUninterruptibly(1, TimeUnit.SECONDS);
				maths.name = "Algebra";
				db(a).updateCourse(maths);
			}
			ReflectionHelpers.callInstanceMethod(server, "handle", ClassParameter.from(HttpExchange.class, exchange));
		});
		// The first sync is in flight while the rename lands; the second must upload Algebra,
		// after which b must match a.
		sync(a);
		sync(a);
		sync(b);
		assertEquals(timetable(a), timetable(b));
	}

	@Test
	public void syncIsRefusedWhileTheLicenceChecksSaySo() throws IOException {
		Context a = new TestDevice(app, "a", server);
		course(a, "Maths");
		// Neither the test application nor the device context may report a purchase.
		for (Context c : new Context[] { app, a }) {
			PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("hasPurchasedUpgrade", false).commit();
		}
		// An install time of zero puts installation at the epoch, far outside any trial period.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = 0;
		SyncResult result = sync(a);
		// Refused without errors: no inserts and no auth or I/O exceptions are counted, and
		// neither the cloud data version nor the last sync time moves from zero.
		assertEquals(0, result.stats.numInserts + result.stats.numAuthExceptions + result.stats.numIoExceptions);
		assertEquals(0L, RegisterActivityTest.cloudDataVersion(a));
		assertEquals(0L, db(a).getSyncState().lastSyncTime);
		Activity settings = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// The registration screen hides its enable box in this state.
		assertEquals(View.GONE, settings.findViewById(ViewIds.enableCheckbox).getVisibility());
	}

	@Test
	public void aNewerAppVersionOnAnotherDeviceStopsSyncWithANotification() throws IOException {
		Context newer = new TestDevice(app, "newer", server);
		// Another device reports database version 2 through a direct upload, so the server holds
		// data from a newer schema before a syncs.
		RegisterActivity.createSyncClient(newer).uploadClientChanges(new ClientSyncRequest()
				.setDeviceInfo(RegisterActivity.createDeviceInfo(newer).setDatabaseVersion(2)).setDataVersion(0L)
				.setLastSyncServerTime(0L)).execute();
		SyncResult result = sync(new TestDevice(app, "a", server));
		// a's sync must count one conflict and post a notification under this id with the
		// database-version title.
		assertEquals(1, result.stats.numConflictDetectedExceptions);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(app.getString(StringResourceIds.sync_error_databaseversion_notification_title),
				shadowOf(shadowOf(notifications).getNotification(831457)).getContentTitle());
	}

	@Test
	public void theSystemFindsAndBindsTheSyncAdapterAndTheAuthenticator() throws ClassNotFoundException {
		// Each action is resolved within the app's package, the service is created from the
		// resolved class name, and it must return a binder.
		for (String action : new String[] { "android.content.SyncAdapter", "android.accounts.AccountAuthenticator" }) {
			Intent intent = new Intent(action).setPackage(app.getPackageName());
			ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
			assertNotNull(action, service);
			Class<? extends Service> type = Class.forName(service.serviceInfo.name).asSubclass(Service.class);
			assertNotNull(action, Robolectric.buildService(type, intent).create().get().onBind(intent));
		}
	}
}
