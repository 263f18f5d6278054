package de.belvaria.MyClassSchedule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

final class ExportImageClickListener implements
DialogInterface.OnClickListener {
	
	final TimetableActivity activity;

	ExportImageClickListener(TimetableActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int imageWidth = 400;
		int imageHeight = 300;
		if (which == 1) {
			imageWidth = 600;
			imageHeight = 450;
		} else if (which == 2) {
			imageWidth = 800;
			imageHeight = 600;
		} else if (which == 3) {
			imageWidth = 1000;
			imageHeight = 750;
		}
		
		ViewPager viewPager = ((ViewPager) activity.
				findViewById(ViewIds.viewPager));
		DayPagerAdapter adapter = (DayPagerAdapter) viewPager.
				getAdapter();
		DayView dayView = adapter.getEntryAt(
				viewPager.getCurrentItem()).item;
		
		// Export what will currently be visible
		Calendar start;
		if (dayView instanceof WeekPageView) {
			start = ((WeekPageView) dayView).weekStart;
		} else { // DayView
			start = (Calendar) dayView.date.clone();
			// We now have to look for the first day of the week
			int firstDayOfWeek = TimetableActivity.getFirstDayOfWeek(
					activity, start);
			
			while (start.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
				start.add(Calendar.DAY_OF_MONTH, -1);
			}
		}
		
		// The layout holding the exported view and the copyright label
		LayoutInflater layoutInflater =
				(LayoutInflater) activity.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) layoutInflater.inflate
				(LayoutIds.timetable_export, null);
		
		// Create a TimetableStyle (used in the WeekPageView)
		TimetableStyle style = new LightTimetableStyle(activity);
		if (imageWidth < 600) {
			style.labelStyle = new SmallFontSet();
		}
		
		// Put a WeekPageView into the layout
		WeekPageView wpv = new WeekPageView(activity,
				imageWidth, false, style);
		wpv.fixedHourHeight = imageHeight - 30;
		
		// Week displayed
		wpv.weekStart = (Calendar) start.clone(); // To keep the original date
		
		// Add the copyright label to the bottom of the view
		TextView copyrightTV = (TextView) layout.findViewById(
				ViewIds.copyright);
		String copyright = String.format(activity.getString(
				StringResourceIds.timetable_export_copyright), wpv.getTitle() +
				", " + wpv.getSubtitle());
		copyrightTV.setText(copyright);
		copyrightTV.setTextAppearance(activity, style.labelStyle.
				copyrightFont);
		
		// Add a white background to avoid the background being transparent
		layout.setBackgroundColor(Color.WHITE);
		
		layout.addView(wpv, 0, new LinearLayout.LayoutParams
				(imageWidth, imageHeight - 30));
		
		// Measure the elements so they can actually be drawn
		layout.measure(imageWidth, imageHeight);
		layout.layout(0, 0, imageWidth, imageHeight);
		wpv.rebuild();
		layout.measure(imageWidth, imageHeight);
		layout.layout(0, 0, imageWidth, imageHeight);
		
		// Generate the actual bitmap
		Bitmap bmp = Bitmap.createBitmap(imageWidth, imageHeight,
				Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bmp);
		layout.draw(c);
		
		// Save the bitmap to the SD card and send a share intent
		if (Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState())) {
			String path = Environment.getExternalStorageDirectory() +
					"/timetable.jpg";
			try {
				// Save timetable
				FileOutputStream fos = new FileOutputStream(
						path);
				try {
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				Toast toast = Toast.makeText(activity,
						activity.getResources().getString(
								StringResourceIds.backup_cant_write),
						Toast.LENGTH_SHORT);
				toast.show();
				e.printStackTrace();
				return;
			} catch (IOException e) {
				Toast toast = Toast.makeText(activity,
						activity.getResources().getString(
								StringResourceIds.backup_cant_write),
						Toast.LENGTH_SHORT);
				toast.show();
				e.printStackTrace();
				return;
			}
			
			// Share that file now
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");
			Uri uri = Uri.parse("file://" + path);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			
			activity.startActivity(Intent.createChooser(intent, "Share image"));
		} else {
			// Couldn't write the file, SD card might not be mounted
			Toast toast = Toast.makeText(activity,
					activity.getResources().getString(
							StringResourceIds.backup_cant_write),
					Toast.LENGTH_SHORT);
			toast.show();
		}
		
		return;
	}

}
