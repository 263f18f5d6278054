/*
 * Exposes the timetable database to other apps as a content provider addressed by uri paths.
 * onCreate takes the shared TimetableDatabase and, once per process, fills a static UriMatcher
 * with three code ranges: 1–7 for whole tables, 101–107 for one row named by uuid, and 202–204 for
 * child rows under a course. query and update turn a uri into a table name plus an optional uuid
 * condition and call SQLite directly, while insert and delete go through the database helper's
 * per-entity methods.
 */
package de.belvaria.MyClassSchedule.sync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import de.belvaria.MyClassSchedule.TimetableActivity;
import de.belvaria.MyClassSchedule.StringResourceIds;
import de.belvaria.MyClassSchedule.TimetableDatabase;

import java.util.Arrays;
import java.util.List;

public class ExternalProvider extends ContentProvider {
	
	/**
	 * Static and shared by all instances, and built only in onCreate, so every other method
	 * depends on onCreate having run first.
	 */
	private static UriMatcher uriMatcher;
	private TimetableDatabase database;
	
	@Override
	public boolean onCreate() {
		this.database = TimetableActivity.getDatabase(getContext());
		
		// The null check stops a second provider instance from rebuilding the matcher; the
		// authority is read from a string resource.
		if (uriMatcher == null) {

			// define query uris
			String base = getContext().getString(StringResourceIds.external_provider);
			uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
			uriMatcher.addURI(base, "courses", 1);
			uriMatcher.addURI(base, "hours", 2);
			uriMatcher.addURI(base, "exams", 3);
			uriMatcher.addURI(base, "tasks", 4);
			uriMatcher.addURI(base, "holidays", 5);
			uriMatcher.addURI(base, "notifications", 6);
			uriMatcher.addURI(base, "teachers", 7);
			
			// "*" matches exactly one segment, so "courses/abc" gives 101 while
			// "courses/abc/hours" gives 202.
			uriMatcher.addURI(base, "courses/*", 101);
			uriMatcher.addURI(base, "hours/*", 102);
			uriMatcher.addURI(base, "exams/*", 103);
			uriMatcher.addURI(base, "tasks/*", 104);
			uriMatcher.addURI(base, "holidays/*", 105);
			uriMatcher.addURI(base, "notifications/*", 106);
			uriMatcher.addURI(base, "teachers/*", 107);
			
			// insert is the only method with cases for these course-child codes.
			uriMatcher.addURI(base, "courses/*/hours", 202);
			uriMatcher.addURI(base, "courses/*/exams", 203);
			uriMatcher.addURI(base, "courses/*/tasks", 204);
			
		}
		
		return true;
		
	}
	
	@Override
	public String getType(Uri uri) {
		return new String();
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,	String sortOrder) {
				
		Cursor cursor = null;
		SQLiteDatabase db = this.database.getWritableDatabase();
		// A collection uri yields its table here; anything else falls through to the single-row
		// switch.
		String table = getTableName(uri);
		if (table != null) {
			cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
			// On an empty result moveToFirst returns false, and the cursor is still returned.
			cursor.moveToFirst();
		} else {
			switch (uriMatcher.match(uri)) {
				case 101:
					table = "courses";
					break;
				case 102:
					table = "hours";
					break;
				case 103:
					table = "exams";
					break;
				case 104:
					table = "tasks";
					break;
				case 105:
					table = "holidays";
					break;
				case 106:
					table = "notifications";
					break;
				case 107:
					table = "teachers";
					break;
			}
			// Unmatched uris and the 202–204 codes leave table null, so the method returns a null
			// cursor.
			if (table != null) {
				// bind the uuid from the uri as an argument after the caller's arguments
				String uuid = uri.getLastPathSegment();
				String[] args;
				if (selectionArgs == null) {
					args = new String[] { uuid };
				} else {
					// Caller arguments keep their order and the uuid goes last, matching the
					// trailing placeholder; for ".../hours/abc" with {"2"} the array becomes {"2",
					// "abc"}.
					args = new String[selectionArgs.length + 1];
					System.arraycopy(selectionArgs, 0, args, 0, selectionArgs.length);
					args[selectionArgs.length] = uuid;
				}
				// An empty selection becomes just "uuid = ?"; "day = ?" becomes "day = ? AND uuid
				// = ?".
				cursor = db.query(table, projection, TextUtils.isEmpty(selection) ? "uuid = ?" : selection + " AND uuid = ?", args, null, null, sortOrder);
				cursor.moveToFirst();
			}
		}
		
		return cursor;
		
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		
		String base = "content://" + getContext().getString(StringResourceIds.external_provider) + "/";
        List<String> pathSegments = uri.getPathSegments();
        long id = 0;
        // Codes without a case here (2, 3, 4, 6 and all 101–107) leave uri unchanged, so the
        // caller gets its own uri back.
        switch (uriMatcher.match(uri)) {
            case 1:         // add course
                id = this.database.insertCourse(values);
                uri = Uri.parse(base + "courses/" + this.database.getCourse(id).uuid);
                break;
            case 202:        // add hour at specified course
            	// The course uuid is the second-to-last segment: "courses/abc/hours" has three
            	// segments, and index 3 - 2 = 1 is "abc".
            	String courseUUID = pathSegments.get(pathSegments.size() - 2);
            	id = this.database.insertHour(courseUUID, values);
            	uri = Uri.parse(base + "hours/" + this.database.getLesson(id).uuid);
            	break;
            case 203:        // add exam at specified course
            	courseUUID = pathSegments.get(pathSegments.size() - 2);
            	id = this.database.insertExam(courseUUID, values);
            	uri = Uri.parse(base + "exams/" + this.database.getExam(id).uuid);
            	break;
            case 204:        // add task at specified course
            	courseUUID = pathSegments.get(pathSegments.size() - 2);
            	id = this.database.insertTask(courseUUID, values);
            	uri = Uri.parse(base + "tasks/" + this.database.getHomework(id).uuid);
            	break;
            case 5:        // add holiday
            	id = this.database.insertHoliday(values);
            	uri = Uri.parse(base + "holidays/" + this.database.getHoliday(id).uuid);
            	break;
            case 7:        // add teacher
            	id = this.database.insertTeacher(values);
            	uri = Uri.parse(base + "teachers/" + this.database.getTeacher(id).uuid);
            	break;
        }

        return uri;
        
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		
        // Each matched case reports one row and passes the last path segment as the uuid;
        // selection and selectionArgs are not consulted, and unmatched uris, 106 included, return
        // 0 without deleting.
        int rowsDeleted = 0;
        String id = uri.getLastPathSegment();
        switch (uriMatcher.match(uri)) {
            case 101:		// delete course
            	rowsDeleted = 1;
            	this.database.deleteCourse(id);
            	break;
            case 102:		// delete hour
            	rowsDeleted = 1;
            	this.database.deleteLesson(id);
            	break;
            case 103:		// delete exam
            	rowsDeleted = 1;
            	this.database.deleteExam(id);
            	break;
            case 104:		// delete task
            	rowsDeleted = 1;
            	this.database.deleteHomework(id);
            	break;
            case 105:		// delete holiday
            	rowsDeleted = 1;
            	this.database.deleteHoliday(id);
            	break;
            case 107:		// delete teacher
            	rowsDeleted = 1;
            	this.database.deleteTeacher(id);
            	break;
        }
        
        return rowsDeleted;
        
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		
		// Values pass through prepareUpdateValues before a table is chosen.
		TimetableDatabase.prepareUpdateValues(values);
		
		SQLiteDatabase db = this.database.getWritableDatabase();
		String table = getTableName(uri);
		int match = uriMatcher.match(uri);
		// Codes 101–107 are single-row uris; collection codes 1–7 keep the table from getTableName
		// and the caller's selection as given.
		if (match > 100 && match < 200) {
			// an item uri: its collection's table, and the uuid bound after the caller's arguments
			table = getTableName(uri.buildUpon().path(uri.getPathSegments().get(0)).build());
			// The caller's selection is wrapped in parentheses, so "a = ? OR b = ?" becomes "(a =
			// ? OR b = ?) AND uuid = ?".
			selection = TextUtils.isEmpty(selection) ? "uuid = ?" : "(" + selection + ") AND uuid = ?";
			// copyOf adds one empty slot at the end for the uuid: {"x"} with ".../tasks/abc"
			// becomes {"x", "abc"}, and with no arguments the array holds only the uuid.
			String[] args = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
			args[args.length - 1] = uri.getLastPathSegment();
			selectionArgs = args;
		}
		return db.update(table, values, selection, selectionArgs);
		
	}
	
	/**
	 * Maps collection codes 1–7 to table names and returns null for every other code, including
	 * item and course-child uris.
	 */
	private static String getTableName(Uri uri) {
		
		// Get the table
		String table = null;
		switch(uriMatcher.match(uri)) {
			case 1:		// all courses
				table = "courses";
				break;
			case 2:		// all hours
				table = "hours";
				break;
			case 3:		// all exams
				table = "exams";
				break;
			case 4:		// all tasks
				table = "tasks";
				break;
			case 5:		// all holidays
				table = "holidays";
				break;
			case 6:		// all notifications
				table = "notifications";
				break;
			case 7:		// all teachers
				table = "teachers";
				break;
		}
		return table;
	
	}
    
}
