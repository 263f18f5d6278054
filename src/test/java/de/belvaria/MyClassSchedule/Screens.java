package de.belvaria.MyClassSchedule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
        return texts(view, false);
    }

    /** onScreen: only the views inside the laid-out window (not the pager's neighbour pages). */
    static String texts(View view, boolean onScreen) {
        StringBuilder out = new StringBuilder();
        collect(view, onScreen, out);
        return out.toString();
    }

    private static void collect(View view, boolean onScreen, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (onScreen) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (at[0] >= view.getRootView().getWidth() || at[0] + Math.max(view.getWidth(), 1) <= 0) return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            String html = shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
            out.append(html.replaceAll("<style.*?</style>", "").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), onScreen, out);
        }
    }
}
