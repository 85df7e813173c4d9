/*
 * Loads the media record named by the intent, fills the title and counters, starts the embed in
 * the WebView and lists random videos underneath. The local view and like flags gate the counter
 * posts: a view post goes out only while the record is unviewed, and a like post only from the
 * button, which hides once the record is liked. Every post goes through Postservice to PostCall.
 */
package com.Cynotro.majid.Live.Video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Medias.RandomAdapter;
import com.Cynotro.majid.Live.Models.Media;
import com.Cynotro.majid.Live.R;
import com.Cynotro.majid.Live.Services.PostCall;

import java.util.List;

/**
 * Audio_view's twin for video: plays the media item chosen by the int "ID" extra as a YouTube
 * embed in a WebView, posts its view once and a like on tap, and lists random videos below it.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    TextView obj_title, view, fav;
    ImageView likebtn;
    WebView webView;
    ListView lv;
    DBHandler db;
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.search).setVisibility(View.INVISIBLE);
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        obj_title = findViewById(R.id.titles);
        view = findViewById(R.id.view);
        fav = findViewById(R.id.fav);
        likebtn = findViewById(R.id.like_me);
        webView = findViewById(R.id.webview);
        lv = findViewById(R.id.listView);
        // The listener reads id and db at tap time; both are set further down in onCreate.
        likebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server like is queued, the local flag is set and the button is hidden, so
                // reopening the record hides the button too.
                Postservice("http://media.example/api/api_media/Putlikes/" + id);
                db.setlike(new Media(id));
                likebtn.setVisibility(View.GONE);
            }
        });

        db = new DBHandler(this);
        // getExtras must not be null, and a missing ID reads as 0.
        id = getIntent().getExtras().getInt("ID");
        // cn is used without a null check, so the id must belong to a stored active record;
        // DBHandler returns null for any other.
        Media cn = db.getMedia(id);
        if (cn.get_Islike()) {
            likebtn.setVisibility(View.GONE);
        }
        if (!cn.get_Isview()) {
            Postservice("http://media.example/api/api_media/PutViews/" + cn.getID());
            // The flag is set right after queueing, so a later opening skips the post whatever the
            // server answers.
            db.setviewed(new Media(id));
        }
        obj_title.setText(cn.get_title());
        view.setText(String.valueOf(cn.getViews()));
        fav.setText(String.valueOf(cn.getLikes()));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.youtube.com/embed/" + cn.getGet_object());

        // random_video leaves out category 1 records, and an empty list leaves the ListView
        // without an adapter.
        List<Media> media = db.random_video();
        if (media.size() > 0) {
            lv.setAdapter(new RandomAdapter(VideoPlayerActivity.this, media));
        }
    }

    /**
     * Hands the URL to the PostCall service as the "url" extra.
     */
    public void Postservice(String uri) {
        Intent serviceIntent = new Intent(VideoPlayerActivity.this, PostCall.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("url", uri);
        serviceIntent.putExtras(mBundle);
        startService(serviceIntent);
    }
}
