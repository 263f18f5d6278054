package de.belvaria.MyClassSchedule;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Reloads a week view on the screen.
 *
 */
final class WeekReloadTask extends LoadDayTask
{
    final WeekPageView page;

    WeekReloadTask(WeekPageView pageView)
    {
        super(pageView);
        this.page = pageView;
    }

    @Override
    protected final void onPreExecute()
    {
        // The header is only built here; showContent adds it to the page at index 0, so it ends up
        // above the grid. The previous one is removed first.
        page.removeView(page.headerLayout);
        page.headerLayout = new LinearLayout(page.getContext());
        page.headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        page.headerLayout.setGravity(Gravity.RIGHT);
        page.headerLayout.setBackgroundColor(page.theme.headerColor);

        content = new WeekGridView(page.getContext(), page.zoomHeight, page.theme);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(params);

        // Scrollable pages hold the grid inside page.scrollView, other pages hold it directly. Old
        // views are cleared first so only the new grid is shown.
        if(page.scrollable)
        {
            page.scrollView.removeAllViews();
            page.scrollView.addView(content);
        }
        else
        {
            page.removeAllViews();
            page.addView(content);
        }

        // Add a progress indicator
        progressBar = new ProgressBar(page.getContext());
        progressBar.setIndeterminate(true);

        // The size is 50 by 50 raw pixels; only the top margin is converted from dp.
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(50, 50);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressParams.topMargin = TimetableActivity.dpToPx(page.getContext(), 10);
        progressBar.setLayoutParams(progressParams);

        content.addView(progressBar);
    }

    @Override
    protected final void showContent(Void result)
    {
        // Index 0 puts the header before the content that super.showContent shows.
        page.addView(page.headerLayout, 0);
        super.showContent(result);

        page.requestLayout();
    }
}
