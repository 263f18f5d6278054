/*
 * Checks that ExternalProvider, registered under the authority held in a string resource, serves
 * inserts, queries, updates and deletes through a ContentResolver, as another app would use it.
 * Lessons are inserted under their course's uri, updates go through a selection or an item's own
 * uri, and deleting a course also removes its lesson from the live rows.
 */
package de.belvaria.MyClassSchedule.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import de.belvaria.MyClassSchedule.StringResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExternalProviderTest {

	private static ContentValues values(String key, String value) {
		ContentValues v = new ContentValues();
		v.put(key, value);
		return v;
	}

	/**
	 * Reads one column of the live rows at uri. It returns the value when exactly one row matches
	 * and otherwise "rows: " with the count, so a failed assertion shows how many rows came back.
	 */
	private static String one(ContentResolver resolver, Uri uri, String column) {
		Cursor c = resolver.query(uri, new String[] { column }, "is_deleted = 0", null, null);
		String value = c.getCount() == 1 ? c.getString(0) : "rows: " + c.getCount();
		c.close();
		return value;
	}

	@Test
	public void otherAppsInsertQueryUpdateAndDeleteThroughTheProvider() {
		Application app = RuntimeEnvironment.getApplication();
		String base = "content://" + app.getString(StringResourceIds.external_provider) + "/";
		Robolectric.setupContentProvider(ExternalProvider.class, app.getString(StringResourceIds.external_provider));
		ContentResolver resolver = app.getContentResolver();

		Uri course = resolver.insert(Uri.parse(base + "courses"), values("name", "Maths"));
		assertTrue(course.toString().startsWith(base + "courses/"));
		Uri hour = resolver.insert(Uri.parse(course + "/hours"), values("room", "A1"));
		// The course uri's last segment is the course uuid, which the lesson inserted under the
		// course's hours path must carry as course_uuid.
		assertEquals(course.getLastPathSegment(), one(resolver, hour, "course_uuid"));
		Uri holiday = resolver.insert(Uri.parse(base + "holidays"), values("name", "Summer"));
		assertEquals("Summer", one(resolver, holiday, "name"));
		Uri teacher = resolver.insert(Uri.parse(base + "teachers"), values("name", "Ms Grey"));
		assertEquals("Ms Grey", one(resolver, teacher, "name"));

		// An update selected by uuid must change exactly one course.
		assertEquals(1, resolver.update(Uri.parse(base + "courses"), values("name", "Algebra"), "uuid = ?",
				new String[] { course.getLastPathSegment() }));
		assertEquals("Algebra", one(resolver, course, "name"));
		// one item through its own uri
		assertEquals(1, resolver.update(holiday, values("name", "Winter"), null, null));
		assertEquals("Winter", one(resolver, holiday, "name"));
		assertEquals("Ms Grey", one(resolver, teacher, "name"));

		// After its course is deleted, the lesson no longer appears among the live rows.
		assertEquals(1, resolver.delete(course, null, null));
		assertEquals("rows: 0", one(resolver, course, "name"));
		assertEquals("rows: 0", one(resolver, hour, "room"));
	}
}
