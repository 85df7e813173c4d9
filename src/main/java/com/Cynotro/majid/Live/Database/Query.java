/*
 * Reads every eBook and Wazaif row from the local database through DBHandler and writes each row's
 * id, title, likes and views to the log. It then finishes the activity within onCreate, so the
 * query layout is never really used and the screen serves only to dump the data.
 */
package com.Cynotro.majid.Live.Database;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.Cynotro.majid.Live.Models.Wazaif;
import com.Cynotro.majid.Live.Models.eBook;
import com.Cynotro.majid.Live.R;

import java.util.List;

public class Query extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query);
        DBHandler db = new DBHandler(this);
        String log;
        Log.d("Reading: ", "Reading all book..");
        List<eBook> book = db.getAlleBook();
        for (eBook cn : book) {
            log = "Id: " + cn.getID() + " ,Title: " + cn.get_title()
                    + " Like: " + cn.getLikes()
                    + " ,Views: " + cn.getViews();
            Log.e("Name: ", log);
        }
        Log.d("Reading: ", "Reading all Wazaif..");
        List<Wazaif> wazaifs = db.getAllWazaif();
        for (Wazaif cn : wazaifs) {
            log = "Id: " + cn.getID() + " ,Title: " + cn.get_title()
                    + " Like: " + cn.getLikes()
                    + " ,Views: " + cn.getViews();
            Log.e("Name: ", log);
        }
        // finish() here closes the activity before it is shown, right after both loops have logged
        // their rows.
        finish();
    }
}
