/*
 * Searches the local database by title and shows the matches in a grid. The query and the kind of
 * search come from the launching intent's "key" and "type" extras. A type of 1 searches e-books,
 * and any other value searches media. Both setBookData and setMediaData write the query back into
 * the field, then either show the grid with the results or hide it and show a "Record not Found"
 * status. The activity finishes itself in onStop.
 */
package com.Cynotro.majid.Live;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Ebooks.EbookGridAdapter;
import com.Cynotro.majid.Live.Medias.GridviewAdapter;
import com.Cynotro.majid.Live.Models.Media;
import com.Cynotro.majid.Live.Models.eBook;

import java.util.List;

public class Search extends AppCompatActivity {
    private GridView gridView;
    EditText searchtxt;
    ImageView back, search;
    TextView title, status;
    DBHandler db;
    int type;
    String value;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        searchtxt = findViewById(R.id.searchtxt);
        title = findViewById(R.id.title);
        status = findViewById(R.id.status);
        back = findViewById(R.id.backbtn);
        search = findViewById(R.id.search);
        // Both extras must be present. The incoming key is trimmed before use, although the toast
        // below shows it untrimmed.
        value = getIntent().getExtras().getString("key").trim();
        type = getIntent().getExtras().getInt("type");
        Toast.makeText(Search.this, "Query : " + getIntent().getExtras().getString("key"), Toast.LENGTH_SHORT).show();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        searchtxt.setText(value);
        db = new DBHandler(Search.this);

        // Only a type of 1 selects books; 0 and any other value both give a media search.
        if(type==1)
        {
            setBookData(value);
        }
        else if(type==0)
        {
            setMediaData(value);
        }
        else
        {
            setMediaData(value);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local value hides the field of the same name, so the original query is
                // kept. Typed text is used untrimmed, and only an empty field is ignored.
                String value=searchtxt.getText().toString();
                if(value.length()!=0)
                {
                    if(type==1)
                    {
                        setBookData(value);
                    }
                    else if(type==0)
                    {
                        setMediaData(value);
                    }
                    else
                    {
                        setMediaData(value);
                    }
                }
            }
        });

    }

    /**
     * Looks up e-books whose title matches val through geteBookbyTitle and shows them with
     * EbookGridAdapter.
     */
    public void setBookData(String val)
    {
        searchtxt.setText(val);
        searchtxt.requestFocus();
        List<eBook> book = db.geteBookbyTitle(val);

        int size = book.size();
        Log.d("Tag", "Total = " + size);
        if(size > 0)
        {
            gridView = findViewById(R.id.gridView1);
            status.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new EbookGridAdapter(Search.this, book));

        }
        else
        {
            status.setVisibility(View.VISIBLE);
            status.setText("Record not Found");
            gridView = findViewById(R.id.gridView1);
            gridView.setVisibility(View.INVISIBLE);
            // The adapter is set even for an empty list, so results from an earlier search do not
            // stay behind the hidden grid.
            gridView.setAdapter(new EbookGridAdapter(Search.this, book));
            Toast.makeText(Search.this, "Record not Found", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * The media version of setBookData: it runs the same flow with getMediabyTitle and
     * GridviewAdapter.
     */
    public void setMediaData(String val)
    {
        searchtxt.setText(val);
        searchtxt.requestFocus();
        List<Media> media = db.getMediabyTitle(val);

        if(media.size() >0)
        {
            gridView = findViewById(R.id.gridView1);
            status.setVisibility(View.INVISIBLE);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new GridviewAdapter(Search.this,media));
        }
        else
        {
            gridView = findViewById(R.id.gridView1);
            status.setVisibility(View.VISIBLE);
            status.setText("Record not Found");
            gridView.setVisibility(View.INVISIBLE);
            gridView.setAdapter(new GridviewAdapter(Search.this,media));
            Toast.makeText(Search.this, "Record not Found" , Toast.LENGTH_LONG).show();
        }

    }
    @Override
    protected void onStop() {
        super.onStop();
        Log.d("Search Activity: ", "Finished");
        // Finishing once the screen is no longer visible means a later Back never returns to a
        // stale result list.
        finish();
    }
}
