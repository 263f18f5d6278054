/*
 * Fills a DayView in three AsyncTask steps. onPreExecute puts a fresh grid with a centred spinner
 * into the page's scroll view. doInBackground runs DayView.populate to build positioned children
 * into a list. onPostExecute replaces the spinner with those children and adds an HTML instruction
 * in a WebView when no course exists, or a no-classes notice. It then flags the page for its
 * scroll restore and fades it in. On completion or cancellation it drops its references and clears
 * the page's loadTask.
 */
package de.belvaria.MyClassSchedule;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.TimeZone;

/**
 * LoadDayTask executes the layout calculation to fill a timetable page in the
 * background.
 */
class LoadDayTask extends AsyncTask<Object, Object, Void> {

    /**
     * The page being filled; populate writes its noCourses, noClasses and scrollTarget fields,
     * which showContent then reads.
     */
    final DayView dayView;
    protected TimeGridView content;
    protected ProgressBar progressBar;
    /**
     * Filled by populate in the background and added to the grid in showContent.
     */
    protected LinkedList<PositionedView> items = new LinkedList<PositionedView>();

    LoadDayTask(DayView dayView)
    {
        this.dayView = dayView;
    }

    @Override
    protected void onPreExecute()
    {
        // Runs on the main thread before doInBackground; the grid takes the page's current
        // zoomHeight, which populate may then change.
        content = new CalendarTimetableView(dayView.getContext(), dayView.date,
                dayView.zoomHeight, dayView.theme);

        dayView.scrollView.removeAllViews();
        dayView.scrollView.addView(content);

        progressBar = new ProgressBar(dayView.getContext());
        progressBar.setIndeterminate(true);

        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                50, 50);
        layout.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.topMargin = TimetableActivity.dpToPx(dayView.getContext(), 10);
        progressBar.setLayoutParams(layout);
        content.addView(progressBar);
    }

    @Override
    protected Void doInBackground(Object... params)
    {
        // Children are only collected into items here; they are attached to the grid in
        // showContent.
        dayView.populate(content, items);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) // runs on main thread
    {
        showContent(result);
    }

    @Override
    protected void onCancelled(Void result) // runs on main thread
    {
        // Discards the results; the grid keeps showing its spinner.
        items = null;
        content = null;
        progressBar = null;
        dayView.loadTask = null;
    }

    protected void showContent(Void result)
    {
        // show layed out items
        content.removeView(progressBar);

        // Children are added in the order populate produced them.
        for (PositionedView pv : items)
        {
            content.addView(pv.view, pv.params);
        }

        // show "no courses yet" info?
        if (dayView.noCourses)
        {
            String htmlString = dayView.getResources().getString(
                    StringResourceIds.instruction_no_courses_yet);

            // A save location of 1 appends an extra note span to the HTML.
            if (TimetableActivity.getSaveLocation(dayView.getContext()) == 1)
            {
                // add user instruction regarding installation on sd card
                htmlString += "<br/><br/><span class=\"note\">"
                        + dayView.getResources().getString(
                                StringResourceIds.note_installed_on_sd) + "</span>";
            }

            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(dayView.getContext());
            String promo = prefs.getString("promo", null);

            // A stored promo preference prepends a message, but only within a fixed GMT time
            // window; outside it the text is unchanged.
            if (promo != null)
            {
                String msg = "Congratulations, you received the <b>full app</b> "
                        + "for <b>free</b>!<br/>"
                        + "This is a limited-time offer brought to you by AppGratis.";

                Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                Calendar startTime = Calendar
                        .getInstance(TimeZone.getTimeZone("GMT"));
                startTime.set(Calendar.YEAR, 2013);
                startTime.set(Calendar.MONTH, Calendar.MAY);
                startTime.set(Calendar.DAY_OF_MONTH, 19);
                startTime.set(Calendar.HOUR_OF_DAY, 11);

                startTime.set(Calendar.MINUTE, 0);
                startTime.set(Calendar.SECOND, 0);
                startTime.set(Calendar.MILLISECOND, 0);

                Calendar endTime = Calendar.getInstance(TimeZone
                        .getTimeZone("GMT"));
                endTime.set(Calendar.YEAR, 2013);
                endTime.set(Calendar.MONTH, Calendar.MAY);
                endTime.set(Calendar.DAY_OF_MONTH, 21);
                endTime.set(Calendar.HOUR_OF_DAY, 13);

                endTime.set(Calendar.MINUTE, 0);
                endTime.set(Calendar.SECOND, 0);
                endTime.set(Calendar.MILLISECOND, 0);

                if (now.after(startTime) && now.before(endTime))
                {
                    htmlString = msg + "<hr/>" + htmlString;
                }
            }

            WebView item = new WebView(dayView.getContext());

            // grey color for message text
            String fileName = null;
            String fontHexColor = null;
            // Theme preference "1" selects light text and the dark icon variant, matching
            // createDayView's theme choice.
            if (Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(
                    dayView.getContext()).getString("themePreference", "0")) == 1)
            {
                fontHexColor = "#EEEEEE";
                fileName = "ic_menu_edit_dark.png";
            } else
            {
                fontHexColor = "#333333";
                fileName = "ic_menu_edit.png";
            }

            String iconSrc = "<img src=\"file:///android_asset/" + fileName
                    + "\" height=\"24\" />";
            // The instruction string takes the icon img tag as its format argument; the page
            // template then takes the colour and that message.
            String formattedMessage = String.format(htmlString, iconSrc);

            String html = dayView.getResources().getString(
                    StringResourceIds.template_no_course_created);
            String page = String.format(html, fontHexColor, formattedMessage);

            // The HTML is loaded with a base URL and utf-8 encoding; the icon path points into the
            // app's assets.
            item.loadDataWithBaseURL("fake://seeJavaDocForExplanation/", page,
                    "text/html", "utf-8", "");
            item.setBackgroundColor(0x00000000); // transparent
            content.addView(item);
        }

        // "no classes" info?
        if (dayView.noClasses)
        {
            int margin = TimetableActivity.dpToPx(dayView.getContext(), 8);

            TextView fakeTs = new TextView(dayView.getContext());
            // Id 1 anchors the second text through the BELOW rule.
            fakeTs.setId(1);
            java.text.DateFormat dateFormat = android.text.format.DateFormat
                    .getDateFormat(dayView.getContext());
            fakeTs.setText(String.format(dayView.getResources().getString(
                    StringResourceIds.no_classes_title),
                    dateFormat.format(dayView.date.getTime())));
            fakeTs.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            l.topMargin = TimetableActivity.dpToPx(dayView.getContext(), 16);
            l.leftMargin = margin;
            l.rightMargin = margin;
            fakeTs.setLayoutParams(l);
            fakeTs.setTextAppearance(dayView.getContext(),
                    Styles.HolidayNameFont);
            content.addView(fakeTs);

            TextView fakeDays = new TextView(dayView.getContext());
            fakeDays.setText(StringResourceIds.no_classes_text);

            RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            l2.addRule(RelativeLayout.BELOW, fakeTs.getId());
            l2.topMargin = margin;
            l2.leftMargin = margin;
            l2.rightMargin = margin;
            fakeDays.setLayoutParams(l2);
            fakeDays.setTextAppearance(dayView.getContext(),
                    Styles.HolidayTimeFont);
            content.addView(fakeDays);
        }

        // Called only after all children are in place.
        content.refreshBitmap();
        
        // The page's next onLayout applies the stored or target scroll.
        dayView.scrollPending = true;

        Animation anim = AnimationUtils.loadAnimation(dayView.getContext(),
                AnimationIds.day_fade_in);
        dayView.startAnimation(anim);

        // Releases the grid and items, and clears loadTask so a later startLoad begins fresh.
        items = null;
        content = null;
        progressBar = null;
        dayView.loadTask = null;
    }
}
