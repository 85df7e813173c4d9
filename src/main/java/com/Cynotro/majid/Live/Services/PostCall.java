/*
 * Each start builds one Volley PUT from the "url" extra and queues it on the shared queue. Both
 * callbacks log the outcome and stop that start.
 */
package com.Cynotro.majid.Live.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.Cynotro.majid.Live.Volley.AppController;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/**
 * Sends the counter URL given as the "url" extra (a Put* endpoint: a view, like or download) as
 * a PUT, and stops once the server has answered.
 */
public class PostCall extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The intent must carry extras holding "url", since getExtras returns null when it has
        // none.
        final String url = intent.getExtras().getString("url");
        StringRequest req = new StringRequest(Request.Method.PUT, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("PostCall", "Posted " + url);
                        // stopSelf with this start's id stops the service only if no later start
                        // has come in, so only the callback of the most recent start ends it.
                        stopSelf(startId);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("PostCall", "Failed " + url + " : " + error);
                stopSelf(startId);
            }
        });
        AppController.getInstance().addToRequestQueue(req, "post_call");
        // If the process is killed, the post is not retried.
        return START_NOT_STICKY;
    }
}
