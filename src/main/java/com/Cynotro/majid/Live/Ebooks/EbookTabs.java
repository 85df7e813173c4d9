/*
 * Builds the eBook screen from the shared tabs layout. The toolbar gets a back button and a
 * two-step search field, four tabs are added, and a ViewPager fed by EbookTabAdapter is bound to
 * them. The two listeners added last keep the tab strip and the pager on the same index, whichever
 * one the user moves.
 */
package com.Cynotro.majid.Live.Ebooks;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Cynotro.majid.Live.R;
import com.Cynotro.majid.Live.Search;

/**
 * Hosts the eBook tabs in EbookTabAdapter's order (All, Magazines, Books, My Collection). Its
 * toolbar search opens Search for books.
 */
public class EbookTabs extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    EditText searchtxt;
    ImageView search;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabs);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        searchtxt = findViewById(R.id.searchtxt);
        search = findViewById(R.id.search);
        title = findViewById(R.id.title);
        title.setText("ShaykhAlden eBooks");
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // As on the media home: the first tap reveals the field, a tap with text searches.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap swaps the title for the field and focuses it. With the field still
                // empty, as on the first tap, that is all it does.
                title.setVisibility(View.GONE);
                searchtxt.setVisibility(View.VISIBLE);
                searchtxt.requestFocus();
                // The text is trimmed, so text of only spaces counts as empty and starts no
                // search.
                String strtext = searchtxt.getText().toString().trim();
                if (strtext.length() != 0) {
                    Intent intent = new Intent(EbookTabs.this, Search.class);
                    intent.putExtra("key", strtext);
                    // Type 1 makes Search look in eBooks, while the media search takes 0.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    // Once Search is started, the toolbar goes back to the title and the field is
                    // emptied, so the next tap starts over at the reveal step.
                    title.setVisibility(View.VISIBLE);
                    searchtxt.setVisibility(View.GONE);
                    searchtxt.setText("");
                }
            }
        });

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("All"));
        tabLayout.addTab(tabLayout.newTab().setText("Magazines"));
        tabLayout.addTab(tabLayout.newTab().setText("Books"));
        tabLayout.addTab(tabLayout.newTab().setText("My Collection"));

        viewPager = findViewById(R.id.pager);
        // The page count is read from the strip, 4 here, so the tabs must be added before this
        // line.
        viewPager.setAdapter(new EbookTabAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
