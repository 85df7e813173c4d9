/*
 * Shows the contact screen: sets the toolbar title and back button, fills an expandable list from
 * a four-group address table through ExpandableListAdapter, and moves the group indicator to the
 * right edge.
 */
package com.Cynotro.majid.Live.Location;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Cynotro.majid.Live.R;

public class locationActivity extends AppCompatActivity {

    private ExpandableListView expandableListView;
    TextView title;
    ImageView back;
    /**
     * Four groups with one child each, matching the four-entry phone and e-mail tables in the
     * adapter; the third entry is blank because the adapter hides the address row for that group.
     */
    private static final String[][] data = {
            {"100-A Sample Street, Sample City"}
            , {"1 Example Lane, Sample Town, AB1 2CD"}
           

            , {" "},{"Rami Alden"} };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location);
        title = findViewById(R.id.title);
       
        back = findViewById(R.id.backbtn);
        title.setText("Reach Us");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        expandableListView = findViewById(R.id.expandableListView1);

        expandableListView.setAdapter(new ExpandableListAdapter(this, data));

        // For API below 18
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // setIndicatorBoundsRelative exists from API 18 on, and both branches place the indicator
        // between 60dp and 10dp from the right edge. For example, at density 2.0,
        // GetPixelFromDips(60) gives 60*2+0.5 = 120.5, truncated to 120, so a 1080 px wide screen
        // gets bounds 960 to 1060.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            expandableListView.setIndicatorBounds(width - GetPixelFromDips(60),
                    width - GetPixelFromDips(10));
        else
            expandableListView.setIndicatorBoundsRelative(
                    width - GetPixelFromDips(60), width
                            - GetPixelFromDips(10));
    }

    // Converting dips to pixels
    public int GetPixelFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }
}
