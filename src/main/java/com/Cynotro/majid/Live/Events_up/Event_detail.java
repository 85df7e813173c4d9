/*
 * Shows one event's details from the string extras EventActivity packs, and loads its card image
 * from the server with the shared Volley ImageLoader. Each raw date or time string goes through
 * Date_format and is then reformatted with SimpleDateFormat patterns into a month name, day of
 * month, 12-hour times, long dates and weekday names. Getdays then decides whether the event spans
 * more than a day, which picks a date range or a single date for the date and weekday views.
 */
package com.Cynotro.majid.Live.Events_up;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Cynotro.majid.Live.R;
import com.Cynotro.majid.Live.Volley.AppController;
import com.android.volley.toolbox.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Event_detail extends Activity {
    String title,card_img,des,loca,edate,sdate,stime,etime,create;
    TextView t;
    ImageView back;
    ImageView card;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail);
        t = findViewById(R.id.title);
        card=findViewById(R.id.card);
        back=findViewById(R.id.backbtn);
        t.setText("Upcoming Events");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Intent intent= getIntent();

        // getStringExtra returns null for any key the caller did not put.
        card_img = intent.getStringExtra("card");
        title = intent.getStringExtra("title");
        des = intent.getStringExtra("des");
        loca = intent.getStringExtra("loc");
        edate = intent.getStringExtra("edate");
        sdate = intent.getStringExtra("sdate");
        stime = intent.getStringExtra("stime");
        etime = intent.getStringExtra("etime");
        create = intent.getStringExtra("create");

        TextView Title = findViewById(R.id.titles);
        TextView desc = findViewById(R.id.desc);
        TextView e_date = findViewById(R.id.date);
        TextView loc = findViewById(R.id.Loc);
        TextView time = findViewById(R.id.time);

        TextView month = findViewById(R.id.month);
        TextView day = findViewById(R.id.day);
        TextView day_w = findViewById(R.id.day_w);

        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        String url_thumb = "http://app.example/Data/Events/"+card_img;
        // The listener shows loading_icon while the request runs and the error drawable if it
        // fails.
        imageLoader.get(url_thumb, ImageLoader.getImageListener(card,R.drawable.loading_icon,R.drawable.error));


        // The month name and two-digit day come from the start date, in the device's default
        // locale.
        Date m = Date_format(sdate);
        String mth = new SimpleDateFormat("MMMM").format(m);

        Date d_m = Date_format(sdate);
        String d_month = new SimpleDateFormat("dd").format(d_m);


        // Times are parsed with the same full date-time pattern as dates, so stime and etime must
        // carry a date part as well; only the clock is shown, e.g. 14:30:00 becomes "02:30 PM".
        Date end_time = Date_format(etime);
        String e_time = new SimpleDateFormat("hh:mm a").format(end_time);

        Date Start_time = Date_format(stime);
        String s_time = new SimpleDateFormat("hh:mm a").format(Start_time);

        Date end_date = Date_format(edate);
        String enddate = new SimpleDateFormat("E, d-MMM-yyyy").format(end_date);

        Date start_date = Date_format(sdate);
        String startdate = new SimpleDateFormat("E, d-MMM-yyyy").format(start_date);

        Date d_e = Date_format(edate);
        String day_end = new SimpleDateFormat("E").format(d_e);

        Date d_s = Date_format(sdate);
        String day_start = new SimpleDateFormat("E").format(d_s);

        Title.setText("\""+title+"\"");
        loc.setText(loca);
        desc.setText(des);

        month.setText(mth);
        day.setText(d_month);
        time.setText(s_time+" - "+e_time);

        // End comes first and start second; the result is true only when the end is at least 24
        // hours after the start.
        boolean days = Getdays(end_date,start_date);

        if(days)
        {
            e_date.setText(startdate+" --- "+enddate);
            day_w.setText(day_start+" - "+day_end);
        }
        else
        {
            e_date.setText(startdate);
            day_w.setText(day_start);
        }



    }

    /**
     * Parses "yyyy-MM-dd'T'HH:mm:ss" in the default time zone. DateFormat.parse reads from the
     * start and ignores trailing text, so a suffix such as fractional seconds is dropped. On a
     * ParseException it prints the stack trace and returns null.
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
     * Divides the millisecond gap by 86,400,000 with integer division, which truncates toward
     * zero. A 30-hour gap gives 1 (true), 23 hours gives 0 (false), and an end before the start
     * gives 0 or less (false). Any exception, such as a null Date, leaves days at 0 and so returns
     * false.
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
