/*
 * Each start queues three Volley requests through one fetch helper. Gson decodes each response
 * into the model array type given to fetch, and the records are written one by one to DBHandler. A
 * counter shared by all starts rises by three per start and falls once per answer, success or
 * error, and the service stops when it reaches zero.
 */
package com.Cynotro.majid.Live.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Models.Media;
import com.Cynotro.majid.Live.Models.Wazaif;
import com.Cynotro.majid.Live.Models.eBook;
import com.Cynotro.majid.Live.Volley.AppController;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;

import org.json.JSONArray;

/**
 * Syncs the local store with the servers: on every start it fetches the media, eBook and Wazaif
 * lists and upserts each record through DBHandler, which keeps the local favourite, like and view
 * flags. It stops once every list asked for has answered.
 */
public class Fetch_Record extends Service {

    DBHandler db;
    /**
     * Lists asked for and not yet answered, over all starts.
     */
    int pending = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        db = new DBHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The counter is raised before queueing, so all three lists are counted. A second start
        // before the first finishes makes it 6, and only the sixth answer stops the service.
        pending += 3;
        fetch("http://media.example/api/api_media/Getmedia", Media[].class);
        fetch("http://media-library.example/api/api_ebook/Getebooks", eBook[].class);
        fetch("http://media-library.example/api/api_wazaif/Getwazaif", Wazaif[].class);
        return START_NOT_STICKY;
    }

    private void fetch(final String url, final Class<? extends Object[]> type) {
        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The class object picks the element type, so a Media[] request yields
                        // Media records; an empty JSON array writes nothing.
                        Object[] arr = new Gson().fromJson(String.valueOf(response), type);
                        Log.e("Fetch_Record", url + " : " + arr.length);
                        for (Object record : arr) {
                            // Records are told apart by runtime class, and any that is neither
                            // Media nor eBook is cast to Wazaif.
                            if (record instanceof Media) {
                                db.addMedia((Media) record);
                            } else if (record instanceof eBook) {
                                db.addeBook((eBook) record);
                            } else {
                                db.addWazaif((Wazaif) record);
                            }
                        }
                        answered();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Fetch_Record", url + " : " + error);
                // An error counts as an answer too, or a failed list would keep the service
                // running.
                answered();
            }
        });
        AppController.getInstance().addToRequestQueue(req, "fetch_record");
    }

    private void answered() {
        // The decrement comes first, so the stop comes from the answer that takes the count from 1
        // to 0.
        if (--pending == 0) {
            stopSelf();
        }
    }
}
