/*
 * Builds the configuration screen for the timetable widget and keeps a live image preview of it.
 * Every setting change goes through refreshPreview, which cancels any unfinished PreviewRenderTask
 * and starts a new one. That task reads the views, calls the static renderTimetable to draw a week
 * page into a bitmap, and sets the bitmap on previewImage. save() later reads the same views and
 * stores their values in the default shared preferences under keys suffixed with the widget id.
 */
package de.belvaria.MyClassSchedule.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import de.belvaria.MyClassSchedule.ArrayIds;
import de.belvaria.MyClassSchedule.DarkGridStyle;
import de.belvaria.MyClassSchedule.LayoutIds;
import de.belvaria.MyClassSchedule.LightGridStyle;
import de.belvaria.MyClassSchedule.TimetableStyle;
import de.belvaria.MyClassSchedule.ViewIds;
import de.belvaria.MyClassSchedule.WeekPageView;

import java.util.Calendar;

public final class TimetableWidgetConfig extends WidgetPreview {

	private int widgetId;
	/**
	 * The last render started, kept so the next refresh can cancel it while it is still pending or
	 * running.
	 */
	private AsyncTask<Void, Void, Bitmap> renderTask;
	/**
	 * Preview size in pixels, shared with PreviewRenderTask. It must be set before inflatePreview,
	 * which sizes the widget root from these values.
	 */
	int previewWidth;
	int previewHeight;
	ImageView previewImage;

	public TimetableWidgetConfig(Context context, int id) {
		super(context);
		widgetId = id;

		// Inflate layout
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.appwidget_timetable_configuration, this, true);

		CheckBox showCourseNames = (CheckBox)findViewById(ViewIds.showCourseNamesCheckbox);
		showCourseNames.setOnCheckedChangeListener(new ShowCourseNamesListener(this));

		previewWidth = 380;
		previewHeight = 285;
		// Sets previewImage, which the render started next writes into, so this call has to come
		// first.
		inflatePreview(getPreviewArea());

		// Setup listeners
		SeekBar transparency = (SeekBar)findViewById(ViewIds.transparency);

		// Renders once with the initial view states, before any listener other than the course
		// names one exists.
		refreshPreview();
		TransparencyListener transparencyListener = new TransparencyListener(this);
		CheckBoxRefreshListener checkBoxRefreshListener = new CheckBoxRefreshListener(this);

		transparency.setOnSeekBarChangeListener(transparencyListener);
		((CheckBox)findViewById(ViewIds.abbreviateCourseNamesCheckbox)).setOnCheckedChangeListener(checkBoxRefreshListener);
		((CheckBox)findViewById(ViewIds.showRoomsCheckbox)).setOnCheckedChangeListener(checkBoxRefreshListener);
		((Spinner)findViewById(ViewIds.themeSpinner)).setOnItemSelectedListener(new ThemeSpinnerListener(this));
	}

	final void refreshPreview() {
		// A cancelled task skips onPostExecute, so only the newest settings reach previewImage.
		if (renderTask != null && renderTask.getStatus() != AsyncTask.Status.FINISHED) {
			renderTask.cancel(true);
		}
		renderTask = new PreviewRenderTask(this);
		renderTask.execute();
	}

	public static Bitmap renderTimetable(Context context, Calendar weekStart, int width,
			int height, int theme, int opacity, boolean showCourseNames, boolean abbreviateCourseNames,
			boolean showRooms) {

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas myCanvas = new Canvas(bitmap);

		// Inflate the layout
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; here it is only measured, laid out and drawn into the bitmap,
		// never shown.
		LinearLayout weekNoGridPage = (LinearLayout)inflater.inflate(
				LayoutIds.timetable_appwidget_export, null);

		// Reset style cache (not recycled: the open timetable's pages may still draw it); the style
		// built below starts without cached bitmaps.
		TimetableStyle.cachedBitmapMain = null;
		TimetableStyle.cachedBitmapSecondary = null;

		TimetableStyle style;
		// Only theme 1 selects the dark style; every other value, including 0 and negative
		// numbers, gets the light style.
		if (theme == 1) {
			style = new DarkGridStyle(context);
		} else {
			style = new LightGridStyle(context);
		}

		style.showCourseNames = showCourseNames;
		style.abbreviateCourseNames = abbreviateCourseNames;
		style.showRooms = showRooms;

		WeekPageView weekPage = new WeekPageView(context, width, false, style);
		weekPage.fixedHourHeight = height;
		weekPage.weekStart = (Calendar)weekStart.clone();

		weekNoGridPage.setBackgroundColor(Color.TRANSPARENT);
		// Added at index 0 with an explicit width-by-height size, ahead of whatever the export
		// layout already contains.
		weekNoGridPage.addView(weekPage, 0, new LinearLayout.LayoutParams(width, height));
		weekNoGridPage.measure(width, height);
		weekNoGridPage.layout(0, 0, width, height);

		// The page is laid out once before rebuild() and again after it, so the final draw uses
		// sizes computed with the rebuilt content.
		weekPage.rebuild();
		weekNoGridPage.measure(width, height);
		weekNoGridPage.layout(0, 0, width, height);
		weekNoGridPage.draw(myCanvas);

		// A second bitmap applies the opacity to the whole image in one pass. The paint's alpha
		// scales every pixel, so opacity 200 draws the timetable at about 78 percent.
		Bitmap ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas retCanvas = new Canvas(ret);
		Paint paint = new Paint();
		paint.setAlpha(opacity);
		retCanvas.drawBitmap(bitmap, 0, 0, paint);

		return ret;
	}

	@Override
	public final void save() {
		// Get views
		SeekBar transparency = (SeekBar)findViewById(ViewIds.transparency);

		// Save configuration
		SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
		prefs.putInt("typeWidget" + widgetId, 1);
		// Unlike the preview, which passes the raw spinner position, this maps the position
		// through the themes value array, so position 1 stores the array's second value.
		int theme = getContext().getResources().getIntArray(
				ArrayIds.widget_timetable_themes_values)[((Spinner)findViewById(
						ViewIds.themeSpinner)).getSelectedItemPosition()];
		prefs.putInt("themeWidget" + widgetId, theme);
		// Same inversion as in the preview: the stored alpha is 255 minus the slider progress.
		prefs.putInt("alphaWidget" + widgetId, 255 - transparency.getProgress());
		prefs.putBoolean("showCourseNames" + widgetId,
				((CheckBox)findViewById(ViewIds.showCourseNamesCheckbox)).isChecked());
		prefs.putBoolean("abbreviateCourseNames" + widgetId,
				((CheckBox)findViewById(ViewIds.abbreviateCourseNamesCheckbox)).isChecked());
		prefs.putBoolean("showRooms" + widgetId,
				((CheckBox)findViewById(ViewIds.showRoomsCheckbox)).isChecked());
		prefs.commit();

	}

	@Override
	protected final LinearLayout getPreviewArea() {
		return (LinearLayout)findViewById(ViewIds.preview);
	}

	public final View inflatePreview(LinearLayout container) {
		// Inflate the preview layout
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View preview = inflater.inflate(LayoutIds.dayview_appwidget, container, true);

		// Afterwards, resize it to the preview size
		final View widgetRoot = preview.findViewById(ViewIds.widgetRoot);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(previewWidth, previewHeight);
		params.gravity = Gravity.CENTER;
		// Center gravity places the fixed-size widget root in the middle of the preview area.
		widgetRoot.setLayoutParams(params);

		// The rendered timetable bitmap goes into this existing view rather than into a newly
		// added one.
		previewImage = (ImageView)preview.findViewById(ViewIds.widgetBackground);
		return container;
	}

}
