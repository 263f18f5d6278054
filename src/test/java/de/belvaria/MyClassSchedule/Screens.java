package de.belvaria.MyClassSchedule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test helpers: lessons in the database, letting the screen settle, the texts on it. */
final class Screens {

    /** A course with a lesson on every day of the week, all day long; returns the course uuid. */
    static String addDailyCourse(Context context, String name, int color, String room) {
        TimetableDatabase db = TimetableActivity.getDatabase(context);
        ContentValues course = new ContentValues();
        course.put("name", name);
        course.put("color", color);
        String uuid = db.getCourse(db.insertCourse(course)).uuid;
        ContentValues lesson = new ContentValues();
        lesson.put("from_time", 0);
        lesson.put("to_time", 23 * 60 + 59);
        lesson.put("room", room);
        lesson.put("frequency", 1);
        for (String day : new String[] {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"}) {
            lesson.put(day, 1);
        }
        db.insertHour(uuid, lesson);
        return uuid;
    }

    /** Starts the activity with background loads run at once, and lets its screen settle. */
    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the UI thread until nothing is left to do. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views, in tree order. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
