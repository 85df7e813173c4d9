/*
 * Fetches upcoming events as a JSON array over HTTP with Volley when the screen opens, turns it
 * into up_Events objects with Gson, and lists them through EventsAdapter. The up_events array is
 * shared by the response callback and the item-click listener. The callback fills it and builds
 * the adapter from it, and a click reads the same index to pack that event's fields into an Intent
 * for Event_detail. A progress dialog covers the request, and the status text reports an empty
 * result or a failed connection.
 */
package com.Cynotro.majid.Live.Events_up;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Cynotro.majid.Live.Models.up_Events;
import com.Cynotro.majid.Live.R;
import com.Cynotro.majid.Live.Volley.AppController;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;

import org.json.JSONArray;

public class EventActivity extends Activity {
    private ListView lv;
    TextView status,title;
    Context cx;
    ProgressDialog pDialog;
    /**
     * Parsed events, null until a non-empty response arrives; list positions index straight into
     * it, so it must be the same array the adapter shows.
     */
    up_Events []up_events;
    ImageView back;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        title = findViewById(R.id.title);
        status = findViewById(R.id.status);

        back=findViewById(R.id.backbtn);
        title.setText("Upcoming Events");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        cx = this;
        lv = findViewById(R.id.listView);

        String url = "http://app.example/api/api_events/Getevents";

        // The request is asynchronous: onCreate returns before any data arrives, and the list has
        // no adapter until the success callback sets one.
        makeApiCall(url);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The image file name is the event ID plus ".jpg", so ID 12 gives "12.jpg";
            // Event_detail appends this to its image folder URL.
            String img = up_events[position].ID+".jpg";



                // These extra keys must match the ones Event_detail reads, and the date and time
                // strings go across raw, to be parsed and formatted there.
                Intent intent = new Intent(getApplicationContext(), Event_detail.class);
                intent.putExtra("card", img);
                intent.putExtra("title", up_events[position].Title);
                intent.putExtra("des", up_events[position].Description);
                intent.putExtra("loc", up_events[position].Location);
                intent.putExtra("sdate", up_events[position].start_date);
                intent.putExtra("edate", up_events[position].end_date);
                intent.putExtra("stime", up_events[position].start_time);
                intent.putExtra("etime", up_events[position].end_time);
                intent.putExtra("create", up_events[position].Edited_date);



                startActivity(intent);
            }
        });

    }

    /**
     * Shows a progress dialog, then queues a GET for a JSON array on the shared AppController
     * queue; Volley runs both listeners on the main thread, so they can touch views directly.
     */
    public void makeApiCall(String url)
    {
        // Tag under which AppController queues this request.
        final String tag_json_arry = "json_array_req";
        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.show();

        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            Log.e("Response",response.toString());
                            Gson gson = new Gson();
                            // Gson maps each JSON object to an up_Events by field name, so the
                            // model's fields must match the API's keys.
                            up_Events[] arr = gson.fromJson(String.valueOf(response), up_Events[].class);
                            int page = arr.length;
                            Log.e("PagesLimit :","PagesLimit is : "+page);
                            // Only a non-empty array replaces up_events and sets the adapter; an
                            // empty one leaves the list as it was and shows the no-record message
                            // and a toast.
                            if(page > 0)
                            {
                                up_events=arr;
                                lv.setAdapter(new EventsAdapter(EventActivity.this,up_events));
                                status.setVisibility(View.GONE);
                                lv.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                status.setText("No Record Found");
                                Toast.makeText(getApplicationContext(),"No Result Found.",Toast.LENGTH_LONG).show();
                            }
                            pDialog.dismiss();
                        } catch (Exception e) { e.printStackTrace();}
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed first so the user is not left blocked by it after a
                // failed or timed-out request.
                pDialog.dismiss();
                Log.e("ErrorResponse",error.toString());
                status.setText("Unable to connect, Please check Internet");
            }
        });
        AppController.getInstance().addToRequestQueue(req, tag_json_arry);
        req.setRetryPolicy(new DefaultRetryPolicy(50000,1, 1.0f));
    }
}
