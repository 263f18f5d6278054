/*
 * Runs as a command-line tool inside the test runner. The activity class name, the intent extras,
 * an optional sample course and the PNG path all come from system properties. It starts the
 * activity with Screens.start, lays the window out at 480 by 800 pixels, prints the texts inside
 * that window, and draws the window into a bitmap written as a PNG. Without the activity property,
 * the test is skipped by assumption rather than failed.
 */
package de.belvaria.MyClassSchedule;

import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): starts an activity of the manifest under Robolectric, prints
 * the texts on its screen and writes a PNG of it. Runs only when -Dactivity is given.
 * -Dactivity=.TimetableActivity  -Dextras=key=value,key:int=1,key:long=2,key:bool=true
 * -Ddemo=true (a sample course first)  -Dpng=target/screen.png
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSpinnerShadow.class, qualifiers = "w320dp-h533dp-port-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowScreen {

    @Test
    @SuppressWarnings("unchecked")
    public void show() throws Exception {
        String name = System.getProperty("activity");
        assumeTrue(name != null && name.length() > 0);
        // A leading dot is resolved against the app's package, as in a manifest, so
        // ".TimetableActivity" becomes de.belvaria.MyClassSchedule.TimetableActivity.
        if (name.startsWith(".")) name = "de.belvaria.MyClassSchedule" + name;
        if (Boolean.getBoolean("demo")) {
            Screens.addDailyCourse(RuntimeEnvironment.getApplication(), "Maths", 0xff88cc88, "R101");
        }
        Intent intent = new Intent();
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(",")) {
            if (pair.isEmpty()) continue;
            // Each pair is split at its first '=', so "key:int=1" gives the key "key:int" and the
            // value "1". The key's suffix then picks the extra's type.
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 1);
            // The lengths 4 and 5 strip ":int", ":long" or ":bool" from the key, leaving the plain
            // extra name.
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else if (key.endsWith(":long")) intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        Activity activity = Screens.start((Class<Activity>) Class.forName(name), intent);

        View root = activity.getWindow().getDecorView();
        // The explicit measure and layout fix the size that texts(root, true) clips against and
        // that the bitmap below matches.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Screens.settle();
        System.out.println("---- texts on " + name);
        System.out.print(Screens.texts(root, true));
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- PNG: " + png);
    }
}
