/*
 * Builds two index-aligned lists of labels and icon drawables, shows them in a grid, and sends a
 * tap at each grid position to its feature activity. Positions 0, 3 and 4 and the toolbar fetch
 * button first check connectivity and show a short toast when offline. The fetch button starts the
 * Fetch_Record service and then hides itself. A welcome panel and the main content swap visibility
 * through dismisWelcomeMessageBox.
 */
package com.Cynotro.majid.Live.Main_Menu;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Cynotro.majid.Live.Donation;
import com.Cynotro.majid.Live.Ebooks.EbookTabs;
import com.Cynotro.majid.Live.Events_up.EventActivity;
import com.Cynotro.majid.Live.Location.locationActivity;
import com.Cynotro.majid.Live.Medias.MainActivity;
import com.Cynotro.majid.Live.R;
import com.Cynotro.majid.Live.Services.Fetch_Record;
import com.Cynotro.majid.Live.Wazaif.Wazaif_Main;

import java.util.ArrayList;

public class Home extends AppCompatActivity {

    /**
     * Labels and icons are matched by index, so both lists must keep the same order as the switch
     * cases in the grid click listener.
     */
    private ArrayList<String> list;
    private ArrayList<Integer> icon;

    private GridView gridView;
    private GridviewAdapter mAdapter;
    LinearLayout appContent;
    RelativeLayout introMessage;
    Context cx;
    ImageView fetch;
    TextView title;
    ImageView back;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        cx = this;
        // Must run before the GridviewAdapter is built below, because the adapter receives these
        // two lists.
        prepareList();
        introMessage = findViewById(R.id.welcome_message_layout);
        appContent = findViewById(R.id.app_content_layout);
        fetch = findViewById(R.id.fetchbtn);
        title = findViewById(R.id.title);
        back = findViewById(R.id.backbtn);



        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        title.setText("Alden Circle");
        // On this top-level screen the back button is hidden and the fetch button is shown
        // instead.
        back.setVisibility(View.INVISIBLE);
        fetch.setVisibility(View.VISIBLE);
        fetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isNetworkAvailable(cx)) {
                    Intent i = new Intent(Home.this, Fetch_Record.class);
                    Bundle mBundle = new Bundle();
                    // The service receives the extra "id" set to "a". Once it has started, the
                    // button stays hidden for the rest of this activity's life, while an offline
                    // press only shows a toast.
                    mBundle.putString("id", "a");
                    i.putExtras(mBundle);
                    startService(i);
                    fetch.setVisibility(View.INVISIBLE);
                } else {
                    Toast.makeText(Home.this, "Check Internet and Try Again ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mAdapter = new GridviewAdapter(this, list, icon);

        gridView = findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override

            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // Positions follow the order of prepareList: 0 live media, 1 eBooks, 2 Wazaif, 3
                // events, 4 donation, 5 contact screen; any other position does nothing.
                switch (position) {
                   
                    case 0:
                        if (isNetworkAvailable(cx)) {
                            Intent i = new Intent(Home.this, MainActivity.class);                        
                            startActivity(i);
                        } else {
                            Toast.makeText(Home.this, "Check Internet and Try Again ", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        // i is declared in case 1 but stays in scope for the later cases of the
                        // switch. A declaration in an earlier case does not initialize it for
                        // those cases, so each of them assigns it before use.
                        Intent i = new Intent(Home.this, EbookTabs.class);
                        startActivity(i);
                        break;
                    case 2:
                        i = new Intent(Home.this, Wazaif_Main.class);
                        startActivity(i);
                        break;
                  
                   
                    case 3: //event 
                    	if (isNetworkAvailable(cx)) {
                    		
                            i = new Intent(Home.this, EventActivity.class);
                            startActivity(i);
                    	} else {
                    		
                        Toast.makeText(Home.this, "Check Internet and Try Again ", Toast.LENGTH_SHORT).show();
                        
                    	}
                        break;
                    case 4: //Donation 
                    	if (isNetworkAvailable(cx)) {
                            i = new Intent(Home.this, Donation.class);
                            startActivity(i);
                    	} else {
                    		
                        Toast.makeText(Home.this, "Check Internet and Try Again ", Toast.LENGTH_SHORT).show();
                        
                    	}
                        break;
                   
                    case 5://location
                        i = new Intent(Home.this,locationActivity.class);
                     
                        startActivity(i);
                        break;
                }
            }
        });
    }

   
    
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when an active network exists and reports itself connected; having no
        // network at all yields false.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public void dismisWelcomeMessageBox(View view) {
        // Hides the welcome panel and reveals the app content; the view argument is not used.
        introMessage.setVisibility(View.INVISIBLE);
        appContent.setVisibility(View.VISIBLE);
    }

    public void prepareList() {

        // Each call creates fresh lists, so calling it again after the adapter exists would not
        // change what the grid shows, since the adapter keeps the earlier ones.
        list = new ArrayList<>();
    
        list.add("ShaykhAlden Live");
        list.add("ShaykhAlden eBooks");
        list.add("ShaykhAlden Wazaif");
      
        list.add("Upcoming Events");
        list.add("Donation");
        list.add("Reach Us");
        
        
        icon = new ArrayList<>();
        icon.add(R.drawable.live);
        icon.add(R.drawable.ebook_logo);
        icon.add(R.drawable.logo);
        icon.add(R.drawable.cynotro);
        icon.add(R.drawable.donate);
        icon.add(R.drawable.location);
     
    }

  

}
