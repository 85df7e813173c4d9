/*
 * Lists every Wazaif record read from the local database and lets the user open one or search by
 * numeric code. onCreate wires the views and reads the records once. It shares that one list
 * between the adapter and the item click handler, so list positions map straight to records.
 * Tapping a row opens the PDF screen with the record's ID. The search icon first reveals a number
 * field, and once that field holds text, it opens the search screen with it.
 */
package com.Cynotro.majid.Live.Wazaif;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Models.Wazaif;
import com.Cynotro.majid.Live.PDF_view.Wazaif_PDF;
import com.Cynotro.majid.Live.R;

import java.util.List;

public class Wazaif_Main extends AppCompatActivity{
    Context cx;
    DBHandler db;
    TextView status;
    ImageView back;
    EditText searchtxt;
    ImageView search;
    TextView title;
    private ListView lv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wazaif_main);

        cx=this;

        lv=findViewById(R.id.listView);
        status=findViewById(R.id.status);
        searchtxt=findViewById(R.id.searchtxt);
        title=findViewById(R.id.title);
        back=findViewById(R.id.backbtn);
        search=findViewById(R.id.search);

        // Only digits can be typed, because the search screen parses the key as an int.
        searchtxt.setInputType(InputType.TYPE_CLASS_NUMBER);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Stays hidden until records are found below, so an empty database offers no search.
        search.setVisibility(View.INVISIBLE);
        title.setText("Wazaif");


        db = new DBHandler(this);
            Log.e("Reading: ", "Reading all wazaif..");



        final List<Wazaif> wazaif = db.getAllWazaif();
        Log.e("Size: ", String.valueOf(wazaif.size()));
        for (Wazaif cn : wazaif) {
            String log = "Id: "+cn.getID()+" ,Title: " + cn.get_title()+",get_download: " + cn.getDownloads()+" ,get_likes: " + cn.getLikes()+",get_time: " + cn.get_time();
            Log.e("Name: ", log);



        }

        // With no records, the status text and the list keep the visibility the layout gives them.
        if(wazaif.size()>0) {
            status.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);

            search.setVisibility(View.VISIBLE);
            lv.setAdapter(new WazaifAdapter(this,wazaif));
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                // The position indexes the same list the adapter shows, so it picks the tapped
                // record.
                Wazaif obj=wazaif.get(position);

                Toast.makeText(Wazaif_Main.this, obj.get_title(), Toast.LENGTH_SHORT).show();

                Intent in=new Intent(Wazaif_Main.this,Wazaif_PDF.class);
                // The ID is sent as an int under the "id" extra.
                in.putExtra("id",(int)obj.getID());

                startActivity(in);


            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
                finish();
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                title.setVisibility(View.GONE);
                searchtxt.setVisibility(View.VISIBLE);
                searchtxt.requestFocus();

                // Input that is only whitespace counts as empty after the trim, so the tap just
                // reveals the field. Input " 12 " is sent as "12".
                String s=searchtxt.getText().toString().trim();

                if(s.length()!=0)
                {
                    Intent in=new Intent(cx,Wazaif_Search.class);
                    in.putExtra("key",s);
                    startActivity(in);

                    // After launching the search, the bar goes back to showing the title and the
                    // field is cleared for the next search.
                    title.setVisibility(View.VISIBLE);
                    searchtxt.setVisibility(View.GONE);
                    searchtxt.setText("");
                }
            }
        });


    }



}
