/*
 * Builds the media tab screen on the shared tabs layout. Search is hidden, back finishes, four
 * tabs are added and bound both ways to a ViewPager fed by TabPagerAdapter, and the start tab
 * comes from the intent.
 */
package com.Cynotro.majid.Live.Medias;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.Cynotro.majid.Live.R;

/**
 * Hosts the media tabs in TabPagerAdapter's order (Video, Audio, Clips, Collection) and opens on
 * the tab whose index is the "key" extra.
 */
public class DrawerTabs extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabs);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.title)).setText("ShaykhAlden Live");
        // INVISIBLE, not GONE, keeps the icon's space in the toolbar.
        findViewById(R.id.search).setVisibility(View.INVISIBLE);
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Video"));
        tabLayout.addTab(tabLayout.newTab().setText("Audio"));
        tabLayout.addTab(tabLayout.newTab().setText("Clips"));
        tabLayout.addTab(tabLayout.newTab().setText("Collection"));

        viewPager = findViewById(R.id.pager);
        // The count passed is 4 because the tabs were added first.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // The "key" extra must be a string holding the tab index, such as "1" for Audio; a missing
        // or non-numeric value makes parseInt throw. This runs after both listeners are attached,
        // so the tab strip follows the pager to that tab.
        viewPager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("key")));
    }
}
