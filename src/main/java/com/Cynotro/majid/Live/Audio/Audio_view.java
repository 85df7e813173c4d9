/*
 * Streams the audio of one media item, whose id arrives in the intent extra "ID", and shows its
 * title, view and like counts from the local DBHandler next to a list of random audio items.
 * onCreate reads the item and reports a view once through the PostCall service. It then prepares a
 * MediaPlayer asynchronously, and onPrepared starts playback along with a 100 ms polling loop
 * (seekUpdation and run) that keeps the seek bar and elapsed time current. The play button, seek
 * bar, completion listener and lifecycle callbacks all act on the one myMediaPlayer, which end()
 * stops, releases and sets to null.
 */
package com.Cynotro.majid.Live.Audio;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Medias.RandomAdapter;
import com.Cynotro.majid.Live.Models.Media;
import com.Cynotro.majid.Live.R;
import com.Cynotro.majid.Live.Search;
import com.Cynotro.majid.Live.Services.PostCall;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

public class Audio_view extends AppCompatActivity {
    private ImageButton mPlayerControl;
    /**
     * Shared by the listeners and the lifecycle methods. It is null once end() has released it,
     * which is why seekUpdation, onPause and end check it first.
     */
    MediaPlayer myMediaPlayer;
    /**
     * Positions in milliseconds, held as doubles and cast to long only for formatting.
     */
    private double startTime = 0;
    private double finalTime = 0;
    private TextView tx1, tx2, tx3;
    TextView fav, view, obj_title, c_time;
    ImageView search, back, likebtn;
    GifImageView gif;
    private SeekBar seekbar;
    Handler seekHandler = new Handler();
    EditText searchtxt;
    TextView title;
    String uri_like;
    DBHandler db;
    ListView lv;
    ProgressDialog pDialog;
    /**
     * Read from the intent extra in onCreate. The like listener reads it only when tapped, after
     * onCreate has set it.
     */
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio);
        // Stays up until onPrepared dismisses it, so the user waits on this screen while the
        // stream buffers.
        pDialog = new ProgressDialog(Audio_view.this);
        pDialog.setMessage("loading....");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        // Must run before the random list is filled below, because it is what looks up lv.
        initiate_toolbar();
        obj_title = findViewById(R.id.titles);
        view = findViewById(R.id.view);
        fav = findViewById(R.id.fav);
        c_time = findViewById(R.id.time);
        likebtn = findViewById(R.id.like_me);
        likebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like goes to the server through Postservice and is also flagged locally, so
                // the get_Islike check below hides the button on later visits. Hiding it now
                // removes it from the screen, so it cannot be tapped again.
                uri_like = "http://media.example/api/api_media/Putlikes/" + id;
                Postservice(uri_like);
                db.setlike(new Media(id));
                likebtn.setVisibility(View.GONE);
            }
        });
        db = new DBHandler(this);
        // getExtras() must be non-null and carry "ID", or this line fails before anything is
        // shown.
        id = getIntent().getExtras().getInt("ID");
        Log.e("REceive: ", String.valueOf(id));
        Media cn = db.getMedia(id);
        String log = "Id: " + cn.getID() + " ,Title: " + cn.get_title() + ", ISviewed: " + cn.get_Isview() + ", ISlike: " + cn.get_Islike() + " ,Category: " + cn.getCategoryID();
        Log.e("Media: ", log);
        if (cn.get_Islike()) {
            Log.e("Liked: ", String.valueOf(cn.get_Islike()));
            likebtn.setVisibility(View.GONE);
        }
        // A view is counted once per item on this device: the server call happens only while the
        // local flag is unset, and setviewed sets it.
        if (!cn.get_Isview()) {
            String uri_View = "http://media.example/api/api_media/PutViews/" + cn.getID();
            Postservice(uri_View);
            db.setviewed(new Media(id));
        }
        obj_title.setText(cn.get_title());
        view.setText(String.valueOf(cn.getViews()));
        fav.setText(String.valueOf(cn.getLikes()));

        // The stream URL is built from the item's object id, as returned by getGet_object.
        String url = "https://api.soundcloud.com/tracks/" + cn.getGet_object() + "/stream?client_id=YOUR_SOUNDCLOUD_CLIENT_ID";
        Log.e("Url: ", url);
        try {
            // Finds the player controls, and must come before the MediaPlayer setup because
            // onPrepared uses mPlayerControl, gif, seekbar and tx2.
            initiate();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("Reading: ", "Reading all wazaif..");
        List<Media> media = db.random_audio();
        Log.e("Size: ", String.valueOf(media.size()));
        for (Media cn1 : media) {
            String log1 = "Id: " + cn1.getID() + " ,Title: " + cn1.get_title() + ",get_download: " + cn1.getDownloads() + " ,get_likes: " + cn1.getLikes();
            Log.e("Name1: ", log1);
        }
        // The adapter is set only when the random query returned items; otherwise the list stays
        // empty.
        if (media.size() > 0) {
            lv.setAdapter(new RandomAdapter(Audio_view.this, media));
        }


        myMediaPlayer = new MediaPlayer();
        // The stream type is set before setDataSource, as MediaPlayer requires it in the idle
        // state.
        myMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            myMediaPlayer.setDataSource(url);
            // prepareAsync returns at once, and playback begins only in onPrepared. The toast
            // covers only an IOException from setDataSource, not a stream that later fails to
            // prepare.
            myMediaPlayer.prepareAsync();
        } catch (IOException e) {
            Toast.makeText(Audio_view.this, "mp3 not found", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        myMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                mPlayerControl.setEnabled(true);
                gif.setVisibility(View.VISIBLE);
                mp.start();
                // The bar's max is the duration in ms, so its progress and seekTo share one unit
                // and need no scaling.
                seekbar.setMax(mp.getDuration());
                finalTime = mp.getDuration();
                // Worked example: for a duration of 185000 ms, toMinutes gives 3 and toSeconds
                // gives 185 - 180 = 5, which shows as "03:05".
                String ftime = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long) finalTime), TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime)));
                tx2.setText(ftime);
                c_time.setText(ftime);
                // Starts the polling loop that keeps the bar and tx1 moving.
                seekUpdation();
                mPlayerControl.setImageResource(R.drawable.ic_media_pause);
            }
        });
        myMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlayerControl.setImageResource(R.drawable.ic_media_play);
                // After completion the track rewinds to 0 and pauses, so the next tap on play goes
                // through togglePlayPause and starts from the beginning.
                mp.seekTo(0);
                mp.pause();
                gif.setVisibility(View.INVISIBLE);
            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("change progress", "yes");
                // setProgress inside seekUpdation also fires this callback, but with fromUser
                // false. Only real drags seek, so the bar updates do not feed back into seekTo.
                if (fromUser) {
                    Log.e("change progress", "user clicked");
                    myMediaPlayer.seekTo(seekBar.getProgress());
                    seekUpdation();
                }

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initiate() throws IOException {
        tx1 = findViewById(R.id.time_current);
        tx2 = findViewById(R.id.time_max);
        gif = findViewById(R.id.gifImageView);
        mPlayerControl = findViewById(R.id.player_control);
        seekbar = findViewById(R.id.mediacontroller_progress);

        // Tints both the track and the thumb of the bar with the same colour.
        seekbar.getProgressDrawable().setColorFilter(Color.rgb(170, 141, 85), PorterDuff.Mode.SRC_IN);
        seekbar.getThumb().setColorFilter(Color.rgb(170, 141, 85), PorterDuff.Mode.SRC_IN);

        // Enabled by onPrepared: start() is not allowed while the stream is still preparing.
        mPlayerControl.setEnabled(false);
        mPlayerControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });
    }

    /**
     * Each call reads the current position into the bar and tx1, then posts run 100 ms later, and
     * run calls this method again. The repost happens whether or not the player exists, so only
     * removeCallbacks in onDestroy ends the loop.
     */
    public void seekUpdation() {
        if (myMediaPlayer != null) {

            seekbar.setProgress(myMediaPlayer.getCurrentPosition());

            startTime = myMediaPlayer.getCurrentPosition();

            tx1.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long) startTime), TimeUnit.MILLISECONDS.toSeconds((long) startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
        }

        seekHandler.postDelayed(run, 100);
    }

    Runnable run = new Runnable() {

        @Override
        public void run() {
            seekUpdation();
        }
    };

    /**
     * The icon shows what the next tap will do: a pause icon while playing and a play icon while
     * paused. The gif is visible only while audio plays.
     */
    private void togglePlayPause() {
        if (myMediaPlayer.isPlaying()) {
            myMediaPlayer.pause();
            mPlayerControl.setImageResource(R.drawable.ic_media_play);
            gif.setVisibility(View.INVISIBLE);
        } else {
            myMediaPlayer.start();
            mPlayerControl.setImageResource(R.drawable.ic_media_pause);
            gif.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 100 ms loop before the player is released in end().
        seekHandler.removeCallbacks(run);
        pDialog.dismiss();
        end();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        end();
    }

    /**
     * Pauses as the play button does, so a tap on play resumes the track.
     */
    protected void onPause() {
        super.onPause();
        if (myMediaPlayer != null && myMediaPlayer.isPlaying())
            togglePlayPause();
    }

    /**
     * Passes the URL to the PostCall service in a "url" extra. The request itself is made by that
     * service, not by this activity.
     */
    public void Postservice(String uri) {

        Intent serviceIntent = new Intent(Audio_view.this, PostCall.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("url", uri);
        serviceIntent.putExtras(mBundle);
        startService(serviceIntent);
    }

    /**
     * The player is stopped only if it is playing, then released and set to null so later checks
     * skip it. The activity finishes either way.
     */
    public void end() {
        if (myMediaPlayer != null) {
            if (myMediaPlayer.isPlaying()) {
                myMediaPlayer.stop();
            }
            myMediaPlayer.release();
            myMediaPlayer = null;
        }
        finish();
    }

    private void initiate_toolbar() {
        searchtxt = findViewById(R.id.searchtxt);
        lv = findViewById(R.id.listView);
        title = findViewById(R.id.title);
        back = findViewById(R.id.backbtn);
        search = findViewById(R.id.search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                end();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap only reveals the search field. A search starts only once the field
                // holds non-blank text, after which the field is hidden and cleared again. The
                // "type" extra 0 makes Search look up media.
                title.setVisibility(View.GONE);
                searchtxt.setVisibility(View.VISIBLE);
                searchtxt.requestFocus();
                String query = searchtxt.getText().toString().trim();
                if (query.length() != 0) {
                    Intent searchIntent = new Intent(Audio_view.this, Search.class);
                    searchIntent.putExtra("key", query);
                    searchIntent.putExtra("type", 0);
                    startActivity(searchIntent);
                    title.setVisibility(View.VISIBLE);
                    searchtxt.setVisibility(View.GONE);
                    searchtxt.setText("");
                }

            }
        });
    }
}
