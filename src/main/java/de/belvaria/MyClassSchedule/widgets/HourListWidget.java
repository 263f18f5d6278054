/*
 * Builds a home-screen widget as a flat column of rows for upcoming lessons and holidays, with a
 * date row between days, all in one RemoteViews that is pushed with updateAppWidget. When the
 * custom background preference is on, it works out the widget size in pixels, renders a background
 * bitmap, stores it as a per-widget PNG in app-private storage, and redraws it only when the
 * stored size no longer matches. Colors and alphas come from default SharedPreferences keys ending
 * in the widget id, and deleteWidgetData removes both the PNG and those keys.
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
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import de.belvaria.MyClassSchedule.AbstractWidgetProvider;
import de.belvaria.MyClassSchedule.Course;
import de.belvaria.MyClassSchedule.Lesson;
import de.belvaria.MyClassSchedule.ScheduleBuilder;
import de.belvaria.MyClassSchedule.Term;
import de.belvaria.MyClassSchedule.TimeLabel;
import de.belvaria.MyClassSchedule.TimestampDisplay;
import de.belvaria.MyClassSchedule.TimetableActivity;
import de.belvaria.MyClassSchedule.ViewIds;
import de.belvaria.MyClassSchedule.LayoutIds;
import de.belvaria.MyClassSchedule.StringResourceIds;
import de.belvaria.MyClassSchedule.Weekdays;
import de.belvaria.MyClassSchedule.ScheduleItems.LessonEntry;
import de.belvaria.MyClassSchedule.ScheduleItems.DateSeparator;
import de.belvaria.MyClassSchedule.ScheduleItems.HolidayEntry;
import de.belvaria.MyClassSchedule.ScheduleItems.ScheduleEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TimeZone;

public final class HourListWidget implements WidgetConfigurator {

    /**
     * The whole view is rebuilt on every call. The layout is chosen by provider availability, and
     * then either the unavailable note or the background plus rows is filled in; every path,
     * including the size-error path, ends in exactly one updateAppWidget call.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void updateWidget(final Context context, final AppWidgetManager widgetManager, final int appWidgetId, final AbstractWidgetProvider provider) {
        // check whether the widget can be shown
        final boolean appAvailable = provider.isWidgetAvailable(context);
        // The unavailable layout only receives the note text set at the end of the method.
        int layoutId = appAvailable ? LayoutIds.dayview_appwidget : LayoutIds.dayview_appwidget_unavailable;
        final RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        // clicking the widget should launch the app
        final Intent clickIntent = new Intent(context, TimetableActivity.class);
        // A tap anywhere on the container opens TimetableActivity; request code and flags are both
        // 0.
        final PendingIntent clickableIntent = PendingIntent.getActivity(context, 0, clickIntent, 0);
        views.setOnClickPendingIntent(ViewIds.appLinearLayout, clickableIntent);
        // custom things to do if the widget is available
        if (appAvailable) {
            // handle custom background and transparent text colors
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // background
            final boolean customBackground = prefs.getBoolean("backgroundCustomWidget" + appWidgetId, false);
            // The base color defaults to opaque dark gray when this widget has no stored value.
            final int baseColor = prefs.getInt("backgroundColorBaseWidget" + appWidgetId, 0xFF333333);
            // Perceived brightness using the Rec. 709 luma weights on 0..255 channels; only above
            // 225 does the text turn black. The default 0xFF333333 has 51 in each channel, giving
            // luma 51 and therefore white text.
            final float averageBaseColor = 0.2126f * Color.red(baseColor) + 0.7152f * Color.green(baseColor) + 0.0722f * Color.blue(baseColor);
            final int fontColor = averageBaseColor > 225 ? Color.BLACK : Color.WHITE;
            if (customBackground) {
                // The provider info is used only by the cell-span fallback below.
                final AppWidgetProviderInfo appWidgetInfo = widgetManager.getAppWidgetInfo(appWidgetId);
                final float density = context.getResources().getDisplayMetrics().density;
                // try the widget options first (API 16+)
                int maxWidth = 0, maxHeight = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    final Bundle options = widgetManager.getAppWidgetOptions(appWidgetId);
                    if (options != null) {
                        // Option values are in dp and are multiplied by density to get pixels,
                        // e.g. 250 dp at density 2.0 gives 500 px; missing keys read as 0, which
                        // triggers the fallback.
                        maxWidth = (int) (options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH) * density);
                        maxHeight = (int) (options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) * density);
                    }
                }
                // fall back to estimating the size from the cell span
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || (maxWidth <= 0 || maxHeight <= 0)) {
                    // Turns the minimum size back into dp and then into cells. The cast applies to
                    // the sum before integer division by 70, so 250 dp gives (250 + 30) / 70 = 4
                    // cells.
                    final int spanX = (int) (appWidgetInfo.minWidth / density + 30) / 70;
                    final int spanY = (int) (appWidgetInfo.minHeight / density + 30) / 70;
                    final int cellWidthInDp = 80;
                    final int cellHeightInDp = 100;
                    final int orientation = context.getResources().getConfiguration().orientation;
                    // Estimates pixels per cell as 80x100 dp in portrait or 106x74 dp in
                    // landscape, rounded by adding 0.5; 4 cells at density 1.0 give 320 px wide in
                    // portrait or 424 px in landscape.
                    maxWidth = (int) ((orientation == Configuration.ORIENTATION_LANDSCAPE ? 106 : cellWidthInDp) * spanX * density + 0.5f);
                    maxHeight = (int) ((orientation == Configuration.ORIENTATION_LANDSCAPE ? 74 : cellHeightInDp) * spanY * density + 0.5f);
                }
                // Zero cells, i.e. a minimum size under 40 dp, leave a size of 0. The widget then
                // shows a single error row in place of a background and stops.
                if (maxWidth <= 0 || maxHeight <= 0) {
                    final RemoteViews tempView = new RemoteViews(context.getPackageName(), LayoutIds.hour_list_item_widget);
                    tempView.setTextViewText(ViewIds.courseNameTextView, "Error loading widget");
                    tempView.setTextColor(ViewIds.courseNameTextView, Color.WHITE);
                    views.addView(ViewIds.appLinearLayout, tempView);
                    widgetManager.updateAppWidget(appWidgetId, views);
                    return;
                }
                // draw background if necessary
                boolean drawBackground = false;
                // One PNG per widget id. deleteWidgetData deletes it, so the next update draws it afresh.
                final String imageFileBasename = "hourListWidgetBackground" + appWidgetId + ".png";
                final File backgroundFile = context.getFileStreamPath(imageFileBasename);
                // The stored PNG is reused only if it decodes and matches the computed size
                // exactly; a resize therefore forces a redraw.
                if (backgroundFile.exists()) {
                    final Bitmap existingBackground = BitmapFactory.decodeFile(backgroundFile.getAbsolutePath());
                    if (existingBackground == null || (existingBackground.getWidth() != maxWidth || existingBackground.getHeight() != maxHeight)) {
                        drawBackground = true;
                    }
                }
                else /* doesn't exist */ {
                    drawBackground = true;
                }
                if (drawBackground) {
                    try {
                        // Saturation defaults to 1, the border color to white and the background
                        // alpha to 255.
                        float saturation = prefs.getFloat("backgroundColorSaturationWidget" + appWidgetId, 1f);
                        final FileOutputStream backgroundOut = context.openFileOutput(imageFileBasename, Context.MODE_PRIVATE);
                        // The bitmap is rendered at exactly the computed size, so the size check
                        // passes on the next update until the widget is resized.
                        HourListConfigView.renderBackground(context, maxWidth, maxHeight, baseColor, saturation, prefs.getInt("borderColorWidget" + appWidgetId, Color.WHITE), prefs.getInt("alphaWidget" + appWidgetId, 255)).compress(Bitmap.CompressFormat.PNG, 100, backgroundOut);
                        backgroundOut.flush();
                        backgroundOut.close();
                    }
                    catch (final FileNotFoundException e) {
                        // Write failures are only logged; the existence check below then decides
                        // whether any background is shown.
                        e.printStackTrace();
                    }
                    catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
                // Checked again after a possible write: if the file was never created, no
                // background image is set.
                final File backgroundFile2 = context.getFileStreamPath(imageFileBasename);
                if (backgroundFile2.exists()) {
                    // The file is private to the app, so the image itself goes to the home screen.
                    views.setImageViewBitmap(ViewIds.widgetBackground, BitmapFactory.decodeFile(backgroundFile2.getAbsolutePath()));
                }
            } // end if customBackground
            // read events
            final ScheduleBuilder scheduleBuilder = new ScheduleBuilder(context);
            // Only lessons and holidays are requested; tasks and exams are switched off for this
            // widget.
            scheduleBuilder.showLessons = true;
            scheduleBuilder.showTasks = false;
            scheduleBuilder.showExams = false;
            scheduleBuilder.showHolidays = true;
            scheduleBuilder.minItems = 20;
            final LinkedList<ScheduleEntry> items = scheduleBuilder.buildItems();
            final Calendar now = Calendar.getInstance();
            // The same local wall-clock now, in GMT-scale seconds, that the list factory uses.
            final int currentTimeWithOffset = (int) ((now.getTimeInMillis() + now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET)) / 1000);
            final Iterator<ScheduleEntry> itemIter = items.iterator();
            while (itemIter.hasNext()) {
                final ScheduleEntry listItem = itemIter.next();
                // remove everything before the current time;
                // lessons that have started stay until they end
                if (listItem instanceof LessonEntry && listItem.timestamp < currentTimeWithOffset) {
                    final LessonEntry classHourItem = (LessonEntry) listItem;
                    final Lesson lesson = classHourItem.lesson;
                    final Calendar endTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                    endTime.set(Calendar.HOUR_OF_DAY, Lesson.minutesToHours(lesson.toTime));
                    endTime.set(Calendar.MINUTE, Lesson.minuteOfHour(lesson.toTime));
                    endTime.set(Calendar.SECOND, 0);
                    final long endTimeInSeconds = endTime.getTimeInMillis() / 1000;
                    // The end time is built on the current GMT date from lesson.toTime; a started
                    // lesson stays until that moment has passed.
                    if (endTimeInSeconds < currentTimeWithOffset) {
                        itemIter.remove();
                    }
                    continue;
                }
                // Unlike lessons, any other past entry in the leading run is removed, including
                // date rows whose timestamp has passed.
                if (listItem.timestamp < currentTimeWithOffset) {
                    itemIter.remove();
                }
                else {
                    // Stops at the first non-lesson entry that is not in the past; later entries
                    // are not checked.
                    break;
                }
            }
            // ok, items should now be filled with the relevant events to draw
            final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            // The text alpha defaults to 200 and becomes the alpha byte of the lesson rows'
            // background.
            final int textAlpha = prefs.getInt("alphaTextWidget" + appWidgetId, 200);
            // Clears any children the container holds from the layout before the rows are
            // appended.
            views.removeAllViews(ViewIds.appLinearLayout);
            for (final ScheduleEntry listItem : items) {
                RemoteViews rowView = null;
                if (listItem instanceof DateSeparator) {
                    calendar.setTimeInMillis(listItem.timestamp * 1000L);
                    final Date listDate = new Date(listItem.timestamp * 1000L);
                    rowView = new RemoteViews(context.getPackageName(), LayoutIds.hour_list_item_widget);
                    DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    rowView.setTextViewText(ViewIds.timeTextView, dateFormat.format(listDate));
                    // Date and holiday rows use fontColor, which was chosen to contrast with the
                    // background base color.
                    rowView.setTextColor(ViewIds.timeTextView, fontColor);
                    rowView.setTextViewText(ViewIds.courseNameTextView, Weekdays.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK)));
                    rowView.setTextColor(ViewIds.courseNameTextView, fontColor);
                } // endif DateSeparator
                else if (listItem instanceof HolidayEntry) {
                    calendar.setTimeInMillis(listItem.timestamp * 1000L);
                    final HolidayEntry holidayItem = (HolidayEntry) listItem;
                    final Term holiday = holidayItem.holiday;
                    rowView = new RemoteViews(context.getPackageName(), LayoutIds.hour_list_item_widget);
                    // Shows start and end as text; when both format to the same string, only one
                    // line is shown.
                    final String dateFromString = new TimestampDisplay(context, holiday.startDate).toString();
                    final String dateToString = new TimestampDisplay(context, holiday.endDate).toString();
                    final StringBuilder startDateText = new StringBuilder();
                    startDateText.append(dateFromString);
                    if (!dateFromString.equals(dateToString)) {
                        startDateText.append("\n");
                        startDateText.append(dateToString);
                    }
                    rowView.setTextViewText(ViewIds.timeTextView, startDateText);
                    rowView.setTextColor(ViewIds.timeTextView, fontColor);
                    final StringBuilder text2 = new StringBuilder(holiday.name);
                    // A holiday entry whose timestamp is one second after the holiday's startDate
                    // is labelled as its start; any other timestamp gets the end label. For
                    // example, startDate 1000 with an entry at 1001 s counts as the start.
                    if ((calendar.getTimeInMillis() / 1000 - 1) == holiday.startDate) {
                        text2.append(" - ").append(context.getString(StringResourceIds.holiday_start));
                    }
                    else {
                        text2.append(" - ").append(context.getString(StringResourceIds.holiday_end));
                    }
                    rowView.setTextViewText(ViewIds.courseNameTextView, text2);
                    rowView.setTextColor(ViewIds.courseNameTextView, fontColor);
                } // endif HolidayEntry
                else if (listItem instanceof LessonEntry) {
                    final LessonEntry classHourItem = (LessonEntry) listItem;
                    final Lesson lesson = classHourItem.lesson;
                    final Course course = TimetableActivity.getDatabase(context).getCourse(lesson.courseUuid);
                    rowView = new RemoteViews(context.getPackageName(), LayoutIds.hour_list_item_widget);
                    // Puts textAlpha in the top byte over the course RGB; 200 with color 0x3366CC
                    // gives 0xC83366CC.
                    final int backgroundColor = (textAlpha << 24) | ((int) course.color) & 0xFFFFFF;
                    // From and to times, stacked on two lines through TimeLabel's string form.
                    rowView.setTextViewText(ViewIds.timeTextView, new TimeLabel(context, lesson.fromTime) + "\n" + new TimeLabel(context, lesson.toTime));
                    // Lesson rows always use white text over the course color, whatever fontColor
                    // is.
                    rowView.setTextColor(ViewIds.timeTextView, Color.WHITE);
                    setRowBackground(rowView, ViewIds.timeTextView, backgroundColor);
                    rowView.setTextViewText(ViewIds.courseNameTextView, course.name);
                    rowView.setTextColor(ViewIds.courseNameTextView, Color.WHITE);
                    setRowBackground(rowView, ViewIds.courseNameTextView, backgroundColor);
                    rowView.setTextViewText(ViewIds.roomTextView, lesson.room);
                    // set color via setBackgroundColor where supported
                    setRowBackground(rowView, ViewIds.roomTextView, backgroundColor);
                } // endif LessonEntry
                // Entries of any other type add no row.
                if (rowView != null) {
                    views.addView(ViewIds.appLinearLayout, rowView);
                }
            }
            // items empty?
            if (items.isEmpty()) {
                views.addView(ViewIds.appLinearLayout, new RemoteViews(context.getPackageName(), LayoutIds.hour_list_item_widget_empty));
            }
            // draw
            widgetManager.updateAppWidget(appWidgetId, views);
        } // end if appAvailable
        else /* else widget size note */ {
            // The unavailable layout shows only the size note, with no schedule rows.
            views.setTextViewText(ViewIds.textView1, context.getString(StringResourceIds.note_widget_size_unavailable));
            widgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * From FROYO on, the color is set as the view background. Below that it becomes the text
     * color, with 0 (fully transparent black) mapped to white.
     */
    private static void setRowBackground(final RemoteViews views, final int viewId, final int backgroundColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            views.setInt(viewId, "setBackgroundColor", backgroundColor);
        }
        else {
            views.setTextColor(viewId, backgroundColor == 0 ? Color.WHITE : backgroundColor);
        }
    }

    @Override
    public void deleteWidgetData(final Context context, final int appWidgetId) {
        // delete old drawing if existing
        final File imageFile = context.getFileStreamPath("hourListWidgetBackground" + appWidgetId + ".png");
        if (imageFile.exists()) {
            imageFile.delete();
        }
        // remove the widget's preferences
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        // Removes the seven keys for this widget id, including typeWidget and alphaTextWidget.
        editor.remove("typeWidget" + appWidgetId);
        editor.remove("backgroundCustomWidget" + appWidgetId);
        editor.remove("backgroundColorBaseWidget" + appWidgetId);
        editor.remove("backgroundColorSaturationWidget" + appWidgetId);
        editor.remove("borderColorWidget" + appWidgetId);
        editor.remove("alphaWidget" + appWidgetId);
        editor.remove("alphaTextWidget" + appWidgetId);
        // commit writes synchronously before returning.
        editor.commit();
    }
}
