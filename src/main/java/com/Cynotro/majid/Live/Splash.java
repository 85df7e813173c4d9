/*
 * Shows a logo screen that starts the Fetch_Record service, logs the e-books already stored in the
 * local database, and opens Home after an 8-second wait on a background thread. Leaving the screen
 * early finishes it in onPause, and that is what stops the timer from opening Home.
 */
package com.Cynotro.majid.Live;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Main_Menu.Home;
import com.Cynotro.majid.Live.Models.eBook;
import com.Cynotro.majid.Live.Services.Fetch_Record;

import java.util.List;

public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TextView txt = findViewById(R.id.logo_title);
        Typeface font = Typeface.createFromAsset(getAssets(), "OpenSans.ttf");
        txt.setTypeface(font);
        // The service starts before the wait, so it runs while the logo is on screen.
        Intent serviceIntent = new Intent(Splash.this, Fetch_Record.class);
        startService(serviceIntent);

        DBHandler db = new DBHandler(Splash.this);

        Log.d("Reading: ", "Reading all book..");
        // This reads only what is already stored locally. The results are just logged, with
        // nothing shown to the user.
        List<eBook> book = db.getAlleBook();

        for (eBook cn : book) {
            String log = "Id: " + cn.getID() + " ,Title: " + cn.get_title() + " Like: " + cn.getLikes() + " ,Views: " + cn.getViews();
            Log.e("Name: ", log);
        }


        final Intent intent = new Intent(this, Home.class);
        Thread timerThread = new Thread() {
            public void run() {
                try {
                    // Waits 8000 ms before Home is opened.
                    sleep(8000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so Home opens even if the sleep is interrupted, unless the user
                    // has already left the splash, which finishes it.
                    if (!isFinishing())
                        startActivity(intent);

                }
            }
        };
        timerThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing here is what makes isFinishing() return true inside the timer thread.
        finish();
    }
}
