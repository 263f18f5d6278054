/*
 * Dialog for choosing a date and time for one course. The date and time buttons open pickers that
 * edit dateTime in place, and a list offers upcoming lessons of the course as one-tap choices. The
 * list is filled by a LoadSlotsTask started in onCreate and extended by SlotScrollListener, which
 * replaces loadTask and updates lastScrollPosition. dateTime is in seconds and is read through GMT
 * calendars; callers set it before show() and read it back after dismissal.
 */
package de.belvaria.MyClassSchedule;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public final class DateTimeDialog extends Dialog {
    public DateTimeDialog(Context context, String courseUuid) {
        super(context);
        this.courseUuid = courseUuid;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_datetime);
        setCancelable(true);

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

        if (dateTime <= 0) {
            // Current local time, stored as if it were GMT
            Calendar local = Calendar.getInstance();
            // Zero or negative means no time is set, so the current time is used instead. Adding
            // the zone and DST offsets to the UTC instant turns local wall-clock time into a GMT
            // value. For example, 14:30 local in UTC+2 is stored as 14:30 GMT, which the GMT
            // calendars here read back as 14:30.
            dateTime = (cal.getTimeInMillis() + local.get(Calendar.ZONE_OFFSET) + local.get(Calendar.DST_OFFSET)) / 1000;
        }

        ((Button) findViewById(ViewIds.date)).setText((new TimestampDisplay(this.getContext(), dateTime)).toString());
        cal.setTimeInMillis(dateTime * 1000);
        // Minutes since midnight, e.g. 09:45 gives 9*60+45 = 585, the value passed to TimeLabel.
        int dayMinute = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        ((Button) findViewById(ViewIds.time)).setText((new TimeLabel(this.getContext(), dayMinute)).toString());
        ((Button) findViewById(ViewIds.date)).setOnClickListener(new DateButtonClickListener(this));
        ((Button) findViewById(ViewIds.time)).setOnClickListener(new TimeButtonClickListener(this));
        ListView listView = (ListView) findViewById(ViewIds.listView);
        ScheduleEntryAdapter scheduleEntryAdapter = new ScheduleEntryAdapter(this.getContext(), LayoutIds.hour_list_item, slots);
        scheduleEntryAdapter.clear();
        listView.setAdapter(scheduleEntryAdapter);
        listView.setOnItemClickListener(new SlotSelectListener(this));
        loadTask = new LoadSlotsTask(this, scheduleEntryAdapter);
        // The three null arguments carry no data; doInBackground only passes them on to
        // publishProgress.
        loadTask.execute(new Void[] {
                null, null, null
        });
        listView.setOnScrollListener(new SlotScrollListener(this, scheduleEntryAdapter));
        Button okButton = (Button) findViewById(ViewIds.okButton);
        // OK just cancels, because every control has already written its choice into dateTime.
        okButton.setOnClickListener(new DialogOkListener(this));
    }

    public final long getDateTime() {
        return dateTime;
    }

    public final void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    long dateTime;
    ArrayList<Slot> slots = new ArrayList<Slot>();
    LoadSlotsTask loadTask;
    String courseUuid;
    /**
     * Bottom position at which more slots were last requested; SlotScrollListener loads again only
     * once the user scrolls past it.
     */
    int lastScrollPosition;
}
