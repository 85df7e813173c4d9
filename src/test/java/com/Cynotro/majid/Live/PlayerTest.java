/*
 * Exercises the audio and video players, which are opened with an integer "ID" extra. The tests
 * check what they show from the synced record, how audio playback and its seek updates follow the
 * activity lifecycle, and how views and likes are sent. The players ask for PostCall services, and
 * post() runs each one through Host.startService, waits until the server logs the matching PUT,
 * and then checks that nothing else was asked for. Server counts are read with server.record and
 * local flags with DBHandler, so each view or like is checked on both sides.
 */
package com.Cynotro.majid.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.Cynotro.majid.Live.Audio.Audio_view;
import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Models.Media;
import com.Cynotro.majid.Live.Services.PostCall;
import com.Cynotro.majid.Live.Video.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stub.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    StandInServer server;
    DBHandler db;

    @Before
    public void setUp() throws Exception {
        server = Host.serve();
        Host.sync();
        db = new DBHandler(RuntimeEnvironment.getApplication());
        // The host's media stack: each audio track's stream lasts 3 min 5 s.
        for (String track : new String[]{"301001", "301002"}) {
            // ShadowMediaPlayer prepares only a data source with media info registered for it, so
            // both track URLs get a 185000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://api.soundcloud.com/tracks/" + track
                    + "/stream?client_id=YOUR_SOUNDCLOUD_CLIENT_ID"), new ShadowMediaPlayer.MediaInfo(185000, 0));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> screen, int id) {
        // setup() runs create through resume with the ID extra already in the intent, so the
        // returned screen has loaded its record.
        return Robolectric.buildActivity(screen, new Intent().putExtra("ID", id)).setup().get();
    }

    /** Runs the PostCall services the screen asked for and waits for the server to take them. */
    private void post(Activity screen, String... expected) throws InterruptedException {
        for (String path : expected) {
            // Expected paths are matched against PostCall intents in start order; if none is left,
            // the intent is null and the test fails here.
            Intent intent = shadowOf(screen).getNextStartedService();
            assertEquals(PostCall.class.getName(), intent.getComponent().getClassName());
            Host.startService(intent);
            // Idles the looper until the server has logged the PUT for this path.
            Host.waitFor(() -> server.received.contains("PUT " + path));
        }
        // No extra service may be left; called with no paths, this asserts the screen posted
        // nothing.
        assertNull(shadowOf(screen).getNextStartedService());
    }

    @Test
    public void audioPlaysTheStreamShowsItsTimeAndPostsTheViewOnce() throws Exception {
        Audio_view audio = open(Audio_view.class, 1);
        assertEquals("Morning Talk on Patience", Host.text(audio, R.id.titles));
        assertEquals("140", Host.text(audio, R.id.view));
        assertEquals("12", Host.text(audio, R.id.fav));
        // Idling lets the player's preparation callback run, after which playback has begun.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MediaPlayer player = ReflectionHelpers.getField(audio, "myMediaPlayer");
        assertTrue(player.isPlaying());
        // 185000 ms is 185 s, or 3 × 60 + 5, shown as 03:05; time_current stays 00:00 because no
        // playback time has passed.
        assertEquals("03:05", Host.text(audio, R.id.time_max));
        assertEquals("03:05", Host.text(audio, R.id.time));
        assertEquals("00:00", Host.text(audio, R.id.time_current));
        ImageButton control = audio.findViewById(R.id.player_control);
        // player_control toggles: a pause hides the animated image, and a second tap resumes.
        control.performClick();
        assertFalse(player.isPlaying());
        assertEquals(View.INVISIBLE, audio.findViewById(R.id.gifImageView).getVisibility());
        control.performClick();
        assertTrue(player.isPlaying());

        post(audio, "/api/api_media/PutViews/1");
        // The server's Views for record 1 go from the 140 shown above to 141, and the local viewed
        // flag is set.
        assertEquals(141, server.record("media", 1).get("Views").getAsLong());
        assertTrue(db.getMedia(1).get_Isview());
        // A second screen on record 1 asks for no PostCall at all, so the view is posted once.
        post(open(Audio_view.class, 1));

        ListView random = audio.findViewById(R.id.listView);
        // The random list holds 2 items, each of category 1.
        assertEquals(2, random.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(1, ((Media) random.getAdapter().getItem(i)).getCategoryID());
        }
    }

    @Test
    public void audioLeftWhilePlayingResumesOnPlayAndStopsUpdatingWhenClosed() {
        ActivityController<Audio_view> screen = Robolectric.buildActivity(Audio_view.class, new Intent().putExtra("ID", 1)).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Audio_view audio = screen.get();
        MediaPlayer player = ReflectionHelpers.getField(audio, "myMediaPlayer");
        // Going to the background and back leaves playback paused until play is tapped.
        screen.pause().stop().start().resume();
        assertFalse(player.isPlaying());
        assertEquals(View.INVISIBLE, audio.findViewById(R.id.gifImageView).getVisibility());
        audio.findViewById(R.id.player_control).performClick();
        assertTrue(player.isPlaying());
        Handler seek = ReflectionHelpers.getField(audio, "seekHandler");
        Runnable run = ReflectionHelpers.getField(audio, "run");
        // While playing, the seek updater stays posted on seekHandler; after destroy, no such
        // callback may remain.
        assertTrue(seek.hasCallbacks(run));
        screen.pause().stop().destroy();
        assertFalse(seek.hasCallbacks(run));
    }

    @Test
    public void audioLikeIsPostedStoredAndHidden() throws Exception {
        Audio_view audio = open(Audio_view.class, 2);
        // The view put is sent first so that the like put is the next service in the queue.
        post(audio, "/api/api_media/PutViews/2");
        audio.findViewById(R.id.like_me).performClick();
        // The like button goes GONE at once, before its put is sent.
        assertEquals(View.GONE, audio.findViewById(R.id.like_me).getVisibility());
        post(audio, "/api/api_media/Putlikes/2");
        // Server likes for record 2 read 31 after the put, and the local liked flag is set.
        assertEquals(31, server.record("media", 2).get("Likes").getAsLong());
        assertTrue(db.getMedia(2).get_Islike());
        // A fresh screen on record 2 starts with the like button hidden, matching the stored liked
        // flag.
        assertEquals(View.GONE, open(Audio_view.class, 2).findViewById(R.id.like_me).getVisibility());
    }

    @Test
    public void videoLoadsTheEmbedPostsViewAndLikeAndListsRandomVideos() throws Exception {
        VideoPlayerActivity video = open(VideoPlayerActivity.class, 3);
        WebView web = video.findViewById(R.id.webview);
        // The web view loads the embed URL for record 3's video.
        assertEquals("https://www.youtube.com/embed/vidFriday01", shadowOf(web).getLastLoadedUrl());
        assertEquals("Friday Sermon", Host.text(video, R.id.titles));
        assertEquals("310", Host.text(video, R.id.view));
        assertEquals("44", Host.text(video, R.id.fav));
        post(video, "/api/api_media/PutViews/3");
        assertTrue(db.getMedia(3).get_Isview());
        video.findViewById(R.id.like_me).performClick();
        post(video, "/api/api_media/Putlikes/3");
        assertTrue(db.getMedia(3).get_Islike());
        assertEquals(View.GONE, video.findViewById(R.id.like_me).getVisibility());

        VideoPlayerActivity again = open(VideoPlayerActivity.class, 3);
        // Reopening record 3 posts nothing, now that both its view and its like have been sent.
        post(again);
        assertEquals(View.GONE, again.findViewById(R.id.like_me).getVisibility());
        ListView random = again.findViewById(R.id.listView);
        // The video screen's random list shows 3 items, none of category 1, unlike the audio list.
        assertEquals(3, random.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(((Media) random.getAdapter().getItem(i)).getCategoryID() != 1);
        }
        // A row's play button opens another VideoPlayerActivity.
        random.getAdapter().getView(0, null, random).findViewById(R.id.play).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
