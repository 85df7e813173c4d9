/*
 * Home screen showing three horizontal rows of media, read once from the local database at
 * creation: latest clips, most favorited and most viewed, each in its own HorizontalAdapter. Four
 * text buttons open DrawerTabs with a string key from "0" to "3". The toolbar has a back button
 * and a two-tap search that hands the query to Search. A background thread sleeps six seconds at a
 * time and posts scroll steps for the top row to the UI thread. The back button and onDestroy stop
 * that thread by interrupting it.
 */
package com.Cynotro.majid.Live.Medias;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Models.Media;
import com.Cynotro.majid.Live.R;
import com.Cynotro.majid.Live.Search;

import java.util.List;

public class MainActivity extends AppCompatActivity {


    public TextView audio,video,clip,contact;
    /**
     * Used only in onCreate to load the three lists.
     */
    DBHandler db ;
    private HorizontalAdapter horizontalAdapter,naatAdapter,clipAdapter;
    private RecyclerView horizontal_recycler_view,naat_view,clips_view;
    /**
     * Loaded once in onCreate and never reloaded, so database changes made elsewhere show up only
     * when the activity is created again.
     */
    List<Media> slider,popular,viewed;
    Thread sliderThread;
    /**
     * counter is the next slider position to scroll to and cycle is the direction, 0 forward and 1
     * backward; only the runnable posted to the UI thread reads or writes them, so the worker
     * thread never touches them.
     */
    Integer counter=0;
    Integer cycle=0;
    EditText searchtxt;
    ImageView back,search;
    TextView title;
    Context cx;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cx=this;
        // The back listener set up here reads sliderThread, which is still null at this point;
        // that is fine because the field is read only on a click, after onCreate has assigned it.
        initiate_toolbar();
        db=new DBHandler(this);


        audio = findViewById(R.id.audiobtn);
        video = findViewById(R.id.videobtn);
        clip = findViewById(R.id.clipbtn);
        contact=findViewById(R.id.contactbtn);
        naat_view = findViewById(R.id.naat);
        clips_view = findViewById(R.id.clips);
        horizontal_recycler_view = findViewById(R.id.horizontal_recycler_view2);
        // The buttons differ only in the "key" extra (clip "2", contact "3", audio "1", video
        // "0"); these are Strings, so DrawerTabs has to read them with getStringExtra.
        clip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,DrawerTabs.class);
                intent.putExtra("key", "2");
                MainActivity.this.startActivity(intent);
            }
        });
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,DrawerTabs.class);
                intent.putExtra("key", "3");
                MainActivity.this.startActivity(intent);
            }
        });
        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,DrawerTabs.class);
                intent.putExtra("key", "1");
                MainActivity.this.startActivity(intent);
            }
        });
        
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),DrawerTabs.class);
                intent.putExtra("key", "0");
                startActivity(intent);
            }
        });


        slider=db.getlatestclips();
        popular=db.most_favorite();
        viewed=db.most_viewed();

        // Debug logging of the slider contents at error level; it has no effect on the UI.
        for (Media cn : slider) {
            String log = "Id: "+cn.getID()+" ,Title: " + cn.get_title()+
                    " ,Category: " + cn.getCategoryID();
            Log.e("Name: ", log);
        }

        // The slider row uses item layout 0 and the popular and most-viewed rows use layout 1.
        horizontalAdapter = new HorizontalAdapter(this,slider,0);
        clipAdapter = new HorizontalAdapter(this,popular,1);
        naatAdapter = new HorizontalAdapter(this,viewed,1);



        // Each RecyclerView needs its own LayoutManager instance, because RecyclerView rejects a
        // manager that is already attached to another view.
        LinearLayoutManager clips
                = new LinearLayoutManager(MainActivity.this,
                LinearLayoutManager.HORIZONTAL,
                false);
        clips_view.setLayoutManager(clips);
        LinearLayoutManager naat
                = new LinearLayoutManager(MainActivity.this,
                LinearLayoutManager.HORIZONTAL,
                false);

        naat_view.setLayoutManager(naat);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(MainActivity.this,
                LinearLayoutManager.HORIZONTAL,
                false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);

        clips_view.setAdapter(clipAdapter);
        naat_view.setAdapter(naatAdapter);
        horizontal_recycler_view.setAdapter(horizontalAdapter);


        // Auto-scrolls the slider back and forth between positions 0 and 6 every 6 seconds
        counter=1;
        sliderThread = new Thread() {
            @Override
            public void run() {
                try {
                    // An interrupt that arrives during sleep throws InterruptedException, which is
                    // caught so run simply returns; one that arrives between sleeps ends the loop
                    // at this check.
                    while (!isInterrupted()) {
                        Thread.sleep(6000);
                        // smoothScrollToPosition touches views and must run on the UI thread,
                        // while the sleep stays on the worker so the UI never blocks.
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("Sliderview",counter+"---"+cycle);
                                horizontal_recycler_view.smoothScrollToPosition(counter);
                                if(cycle==0){
                                    counter++;
                                    if(counter>=7)
                                    {
                                        counter=6;
                                        cycle=1;
                                    }
                                }
                                else {
                                    counter--;
                                    if (counter<=-1){
                                        counter=1;
                                        cycle=0;
                                    }
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    
                }
            }
        };

        // onCreate starts a new thread each time it runs; onDestroy interrupts the one belonging
        // to the instance being destroyed.
        sliderThread.start();




    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The system back key and recreation end the activity too, not only the toolbar's back.
        sliderThread.interrupt();
    }


    private void initiate_toolbar() {
        searchtxt=findViewById(R.id.searchtxt);
        title=findViewById(R.id.title);
        back=findViewById(R.id.backbtn);
        search=findViewById(R.id.search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        back.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Stops the slider before leaving; the later interrupt
                                        // from onDestroy then hits a finished thread and has no
                                        // effect.
                                        sliderThread.interrupt();
                                        onBackPressed();
                                        finish();
                                    }
                                }
        );


        // The first tap reveals and focuses the search field; while the trimmed text is empty,
        // nothing else happens. A later tap with text (for example "  abc " trims to "abc") opens
        // Search with it under "key" and 0 under "type". It then restores the title and clears the
        // field for the next search.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title.setVisibility(View.GONE);
                searchtxt.setVisibility(View.VISIBLE);
                searchtxt.requestFocus();
                String strtext = searchtxt.getText().toString().trim();
                if (strtext.length() != 0) {
                            Intent intent = new Intent(cx, Search.class);
                            intent.putExtra("key", strtext);
                            intent.putExtra("type", 0 );
                            startActivity(intent);
                            title.setVisibility(View.VISIBLE);
                            searchtxt.setVisibility(View.GONE);
                            searchtxt.setText("");
                }

            }
        });




    }


}
