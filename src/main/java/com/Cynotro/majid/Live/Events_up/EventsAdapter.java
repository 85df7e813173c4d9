/*
 * Backs EventActivity's ListView with the parsed event array, one row per element. getView
 * inflates a row or reuses a recycled one, then fills it by parsing that event's date and time
 * strings with Date_format and formatting them. Getdays chooses between a single-date row and a
 * multi-day row. Date_format and Getdays have the same code as Event_detail's copies, so rows and
 * the detail screen agree.
 */
package com.Cynotro.majid.Live.Events_up;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Cynotro.majid.Live.Models.up_Events;
import com.Cynotro.majid.Live.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EventsAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * The activity's own array, stored as passed; getCount and getView read it by position.
     */
    up_Events[] up_events ;
    public EventsAdapter(EventActivity cx, up_Events[] arr)
    {
        layoutInflater = (LayoutInflater)cx.getSystemService(cx.LAYOUT_INFLATER_SERVICE);
        up_events = arr;
    }

    @Override
    public int getCount() {
        return up_events.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the event, so callers index the array themselves, as
        // EventActivity's click listener does.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItem = convertView;
        // A recycled row keeps its old views; every text view below is set again on each call, so
        // no text from an earlier event carries over.
        if (listItem == null)
            listItem = layoutInflater.inflate(R.layout.events_list_item, null);

        TextView Title = listItem.findViewById(R.id.title);
        TextView edate = listItem.findViewById(R.id.sdate);
        TextView loc = listItem.findViewById(R.id.Loc);
        TextView time = listItem.findViewById(R.id.time);

        TextView month = listItem.findViewById(R.id.month);
        TextView day = listItem.findViewById(R.id.day);
        TextView day_w = listItem.findViewById(R.id.day_w);

        Date end_time = Date_format(up_events[position].end_time);
        String e_time = new SimpleDateFormat("hh:mm a").format(end_time);

        Date Start_time = Date_format(up_events[position].start_time);
        String s_time = new SimpleDateFormat("hh:mm a").format(Start_time);

        Date start_date = Date_format(up_events[position].start_date);

        Date end_date = Date_format(up_events[position].end_date);
        // Only the end date is shown as a date string, whichever label it gets below.
        String date = new SimpleDateFormat("E, d-MMM-yyyy").format(end_date);

        Date m = Date_format(up_events[position].start_date);
        String mth = new SimpleDateFormat("MMMM").format(m);

        Date d_m = Date_format(up_events[position].start_date);
        String d_month = new SimpleDateFormat("dd").format(d_m);

        Date d_e = Date_format(up_events[position].end_date);
        String day_end = new SimpleDateFormat("E").format(d_e);

        Date d_s = Date_format(up_events[position].start_date);
        String day_start = new SimpleDateFormat("E").format(d_s);

        Title.setText(up_events[position].Title);
        loc.setText("Location : "+up_events[position].Location);
        time.setText("Time : "+s_time+"-"+e_time);
        month.setText(mth);
        day.setText(d_month);

        // True only when the end is at least 24 hours after the start; that case gets the "End
        // Date" label and a weekday range, otherwise "Date" and the start weekday alone.
        boolean days = Getdays(end_date,start_date);

        if(days)
        {
            edate.setText("End Date : "+date);
            day_w.setText(day_start+" - "+day_end);
        }
        else
        {
            edate.setText("Date : "+date);
            day_w.setText(day_start);
        }



        return listItem;
    }

    /**
     * Same parsing as in Event_detail: the "yyyy-MM-dd'T'HH:mm:ss" pattern, trailing text ignored,
     * and null on failure after printing the stack trace.
     */
    public Date Date_format(String d)
    {
        Date date = null;
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            date = curFormater.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;

    }
    /**
     * Whole days from d2 to d1 by truncating division, e.g. 47 hours gives 1 and so true;
     * exceptions leave days at 0, giving false.
     */
    boolean Getdays(Date d1,Date d2)
    {

        int days = 0;
        try
        {
            long mvalue  = d1.getTime()-d2.getTime();
            days = (int)(mvalue / (1000 * 60 * 60 * 24));
            Log.e("days :","Days : "+days);
        }
        catch(Exception e1)
        {
            System.out.println("exception "+e1);
        }
        return (days > 0);
    }
}
