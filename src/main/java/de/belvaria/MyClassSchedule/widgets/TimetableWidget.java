/*
 * Renders a week timetable as a bitmap for a home screen widget. If the size or widget type is not
 * available, updateWidget shows the unavailable layout with a note. Otherwise it works out the
 * widget's pixel size and, at most once an hour per widget, re-renders the image through
 * TimetableWidgetConfig. It caches the image as a private PNG file and sends the cached bitmap to
 * the widget. The last render time, theme, alpha and display options are per-widget preferences,
 * which deleteWidgetData removes together with the cached file.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import de.belvaria.MyClassSchedule.AbstractWidgetProvider;
import de.belvaria.MyClassSchedule.LayoutIds;
import de.belvaria.MyClassSchedule.StringResourceIds;
import de.belvaria.MyClassSchedule.TimetableActivity;
import de.belvaria.MyClassSchedule.ViewIds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public final class TimetableWidget implements WidgetConfigurator {
	
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public final void updateWidget(final Context c, final AppWidgetManager awm, final int appWidgetId, AbstractWidgetProvider provider) {
		boolean available = provider.isWidgetAvailable(c);
		boolean typeAvailable = TimetableActivity.isWidgetTypeAvailable(c);
		
		// The layout is chosen first, so the click handler below is set on whichever layout is
		// shown.
		int layout = available && typeAvailable ? LayoutIds.timetable_appwidget : LayoutIds.dayview_appwidget_unavailable;
		RemoteViews newView = new RemoteViews(c.getPackageName(), layout);
		
		Intent intent = new Intent(c, TimetableActivity.class);
		PendingIntent pi = PendingIntent.getActivity(c, 0, intent, 0);

		newView.setOnClickPendingIntent(ViewIds.widgetBackground, pi);
		
		if (!available) {
			newView.setTextViewText(ViewIds.textView1, c.getString(StringResourceIds.note_widget_size_unavailable));
			awm.updateAppWidget(appWidgetId, newView);
			return;
		}
		else if (!typeAvailable) {
			newView.setTextViewText(ViewIds.textView1, c.getString(StringResourceIds.note_widget_type_unavailable));
			awm.updateAppWidget(appWidgetId, newView);
			return;
		}
		AppWidgetProviderInfo info = awm.getAppWidgetInfo(appWidgetId);

		float density = c.getResources().getDisplayMetrics().density;
		int widthPixels = 0, heightPixels = 0;
		if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.JELLY_BEAN) {
			Bundle bundle = awm.getAppWidgetOptions(appWidgetId);
			if (bundle != null) {
				// Widget options give sizes in dp. Portrait uses the minimum width and maximum
				// height, landscape the maximum width and minimum height, and each is multiplied
				// by density to get pixels.
				if (c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					widthPixels = (int) (bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) * density);
					heightPixels = (int) (bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) * density);
				}
				else {
					widthPixels = (int) (bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH) * density);
					heightPixels = (int) (bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) * density);
				}
			}
		}

		// Fallback for older systems or missing or zero options, which estimates cells from the
		// provider's minimum size. Example: a minWidth of 250dp at density 2 is 500px, and (500 /
		// 2 + 30) / 70 gives 4 cells. In portrait, 80 * 4 * 2 + 0.5 truncates to 640px.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || widthPixels <= 0 || heightPixels <= 0) {
			int widthCells = (int) (info.minWidth / density + 30) / 70;
			int heightCells = (int) (info.minHeight / density + 30) / 70;
			int columnWidth = 80;
			int rowHeight = 100;
			if (c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				columnWidth = 106;
				rowHeight = 74;
			}
			widthPixels = (int) ( (columnWidth * widthCells * density + 0.5f));
			heightPixels = (int) ( (rowHeight * heightCells * density + 0.5f));
		}
		// Without a usable size no bitmap can be made, so the widget is left as it was.
		if (widthPixels <= 0 || heightPixels <= 0)
			return;
		String imageName = "timetableWidgetBackground" + appWidgetId + ".png";

		Calendar today = Calendar.getInstance();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		
		// 60 * 60 * 1000 ms is one hour. A widget with no stored time defaults to 0, so its first
		// update always renders. The time is stored before rendering, so the next render waits a
		// full hour whether or not this one writes the file.
		if (today.getTimeInMillis() > prefs.getLong("lastUpdateTime" + appWidgetId, 0) + 60 * 60 * 1000) {
			// it has been more than an hour since last update
			prefs.edit().putLong("lastUpdateTime" + appWidgetId, today.getTimeInMillis()).commit();
			
			// render timetable image and write to internal storage for persistence
			FileOutputStream fos = null;
	
			try {
				fos = c.openFileOutput(imageName, Context.MODE_PRIVATE);

				// go back to the first day of the week
				int day = TimetableActivity.getFirstDayOfWeek(c, today);
				// Steps today back one day at a time until it falls on the configured first
				// weekday. If today already is that day, the loop does nothing.
				while (today.get(Calendar.DAY_OF_WEEK) != day)
					today.add(Calendar.DATE, -1);

				int backgroundAlpha = prefs.getInt("alphaWidget" + appWidgetId, 255);
				Bitmap bm = TimetableWidgetConfig.renderTimetable(c, today,
						widthPixels, heightPixels,
						prefs.getInt("themeWidget" + appWidgetId, 0),
						backgroundAlpha,
						prefs.getBoolean("showCourseNames" + appWidgetId, true),
						prefs.getBoolean("abbreviateCourseNames" + appWidgetId, true),
						prefs.getBoolean("showRooms" + appWidgetId, false));
				
				// The bitmap is recycled once it is written, since only the file is used
				// afterwards.
				bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				bm.recycle();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closes the stream if an exception skipped the close above.
				if (fos != null)
					try { fos.close(); } catch (IOException e) {}
			}
		}

		File file = c.getFileStreamPath(imageName);
		// The file is read whenever it exists, so between hourly renders the image cached earlier
		// is shown.
		if (file.exists()) {
			// The file is private to the app, so the image itself goes to the home screen.
			newView.setImageViewBitmap(ViewIds.widgetBackground, BitmapFactory.decodeFile(file.getPath()));
		}
		awm.updateAppWidget(appWidgetId, newView);
	}

	@Override
	public final void deleteWidgetData(Context c, int widgetId) {
		// delete cached background image
		File file = c.getFileStreamPath("timetableWidgetBackground" + widgetId + ".png");
		if (file.exists())
			file.delete();
		
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(c).edit();
		editor.remove("typeWidget" + widgetId);
		editor.remove("themeWidget" + widgetId);
		editor.remove("alphaWidget" + widgetId);
		editor.remove("showCourseNames" + widgetId);
		editor.remove("abbreviateCourseNames" + widgetId);
		editor.remove("showRooms" + widgetId);
		editor.remove("lastUpdateTime" + widgetId);
		editor.commit();
	}
}
