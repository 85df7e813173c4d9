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

/**
 * Reuses the wazaif_main layout to show wazaif whose ID matches the code entered.
 */
public class Wazaif_Search extends AppCompatActivity {
    Context cx;
    DBHandler db;
    TextView status;
    ImageView back;
    EditText searchtxt;
    ImageView search;
    TextView title;

    int type;
    String value;

    private ListView lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wazaif_main);

        cx=this;

        searchtxt=findViewById(R.id.searchtxt);
        title=findViewById(R.id.title);
        back=findViewById(R.id.backbtn);
        search=findViewById(R.id.search);
        status=findViewById(R.id.status);

        // Starts in search mode, with the field shown in place of the title.
        title.setVisibility(View.INVISIBLE);
        searchtxt.setVisibility(View.VISIBLE);
        searchtxt.setInputType(InputType.TYPE_CLASS_NUMBER);


        // Expects the "key" extra set by the caller. It is parsed as an int below.
        value=getIntent().getExtras().getString("key").trim();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);



        searchtxt.setText(value);



        db = new DBHandler(this);

            // This call also assigns lv, which the search listener uses, so it must run before any
            // tap. A code too long for an int matches no record and leaves the list empty.
            try {
                setwazaifData(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                lv = findViewById(R.id.listView);
            }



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
                String s=searchtxt.getText().toString();

                if(s.length()!=0)
                {

                    // The list is hidden before reloading. If the new search is empty, or the code
                    // is too long for an int to match a record, it stays hidden and the status
                    // text shows.
                    lv.setVisibility(View.INVISIBLE);
                    status.setVisibility(View.VISIBLE);
                    try {
                        setwazaifData(Integer.parseInt(s));
                    } catch (NumberFormatException e) {
                    }

                }
            }
        });

    }

    public void setwazaifData(int val)
    {
        // Keeps the cursor after the typed code.
        searchtxt.setSelection(searchtxt.getText().length());
        final List<Wazaif> wazaif = db.getWazaifbyId(val);
        for (Wazaif cn : wazaif) {
            String log = "Id: "+cn.getID()+" ,Title: " + cn.get_title()+" ,Category: " + cn.getType_ID();
            Log.d("Name: ", log);

        }

        lv=findViewById(R.id.listView);
        if(wazaif.size()>0) {
            status.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            lv.setAdapter(new WazaifAdapter(this,wazaif));
        }

        // The listener is re-registered on each search so clicks index the latest result list.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                Wazaif obj=wazaif.get(position);

                Toast.makeText(cx, obj.get_title(), Toast.LENGTH_SHORT).show();

                Intent in=new Intent(Wazaif_Search.this,Wazaif_PDF.class);
                in.putExtra("id",(int)obj.getID());

                startActivity(in);


            }
        });

    }

}
