/*
 * Covers the media section: the media home with its three rows, buttons, search and slider thread,
 * the tabbed DrawerTabs screen and its grids, and the favourite toggle on grid rows. Each test
 * first syncs the store from a StandInServer, so the lists checked are those built from the synced
 * records. Tabs are opened by the string extra "key", which names the page index, and Host.grid
 * and Host.titles read a tab's grid and its titles. Started screens are checked through the
 * intents left on the activity's shadow, popped one at a time.
 */
package com.Cynotro.majid.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.Cynotro.majid.Live.Audio.Audio_view;
import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Medias.Audio;
import com.Cynotro.majid.Live.Medias.Clips;
import com.Cynotro.majid.Live.Medias.Collection;
import com.Cynotro.majid.Live.Medias.DrawerTabs;
import com.Cynotro.majid.Live.Medias.MainActivity;
import com.Cynotro.majid.Live.Medias.Video;
import com.Cynotro.majid.Live.Models.Media;
import com.Cynotro.majid.Live.Video.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stub.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    StandInServer server;
    DBHandler db;

    @Before
    public void setUp() throws Exception {
        server = Host.serve();
        // The sync runs before the DBHandler is opened and before any screen is built, so every
        // screen reads a filled store.
        Host.sync();
        db = new DBHandler(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static DrawerTabs tabs(String key) {
        // key is the tab index as a string; "0" to "3" match the order of the media home buttons.
        return Robolectric.buildActivity(DrawerTabs.class, new Intent().putExtra("key", key)).setup().get();
    }

    @Test
    public void mediaHomeListsFromTheStoreAndItsButtonsOpenTheTabs() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView latest = home.findViewById(R.id.horizontal_recycler_view2);
        RecyclerView favourite = home.findViewById(R.id.clips);
        RecyclerView viewed = home.findViewById(R.id.naat);
        // Row sizes after the sync: 3 in the first row and all 5 media in each of the other two.
        assertEquals(3, latest.getAdapter().getItemCount());
        assertEquals(5, favourite.getAdapter().getItemCount());
        assertEquals(5, viewed.getAdapter().getItemCount());
        int[] buttons = {R.id.videobtn, R.id.audiobtn, R.id.clipbtn, R.id.contactbtn};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(DrawerTabs.class.getName(), opened.getComponent().getClassName());
            // Button i opens DrawerTabs with key i, so videobtn gives "0" and contactbtn gives
            // "3".
            assertEquals(String.valueOf(i), opened.getStringExtra("key"));
        }
        // The first tap reveals the field; a tap with text searches media.
        home.findViewById(R.id.search).performClick();
        // The first tap starts nothing.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        ((EditText) home.findViewById(R.id.searchtxt)).setText(" Sermon ");
        home.findViewById(R.id.search).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(Search.class.getName(), search.getComponent().getClassName());
        // The spaces around the typed text are trimmed away, and type 0 is the media kind.
        assertEquals("Sermon", search.getStringExtra("key"));
        assertEquals(0, search.getIntExtra("type", -1));
        home.findViewById(R.id.backbtn).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void mediaHomeStopsItsSliderWhenClosedByTheSystemBackKey() throws InterruptedException {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Reads the private sliderThread field so the thread can still be checked after the
        // activity is gone.
        Thread slider = ReflectionHelpers.getField(home.get(), "sliderThread");
        home.get().onBackPressed();
        // The back key is followed by the full pause, stop and destroy sequence, as the system
        // would run it.
        home.pause().stop().destroy();
        // join waits at most 2 s; a thread still alive after that fails the test.
        slider.join(2000);
        assertFalse(slider.isAlive());
    }

    @Test
    public void mostViewedAndLatestRowsOpenTheirPlayers() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView viewed = home.findViewById(R.id.naat);
        // Measuring and laying out the row makes the RecyclerView bind its view holders; without a
        // layout, findViewHolderForAdapterPosition returns null.
        viewed.measure(0, 0);
        viewed.layout(0, 0, 1000, 400);
        // Most viewed: Friday Sermon (video, 310), then Short Reminder (clip, 180), then Morning Talk (audio, 140).
        viewed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.playbtn).performClick();
        Intent audio = shadowOf(home).getNextStartedActivity();
        assertEquals(Audio_view.class.getName(), audio.getComponent().getClassName());
        // Position 2 is the audio record with ID 1, so Audio_view opens; position 0 is the video
        // with ID 3 and opens VideoPlayerActivity.
        assertEquals(1, audio.getIntExtra("ID", 0));
        viewed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.playbtn).performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(3, video.getIntExtra("ID", 0));
    }

    @Test
    public void tabsOpenOnTheKeyAndListEachCategory() {
        DrawerTabs tabs = tabs("1");
        ViewPager pager = tabs.findViewById(R.id.pager);
        TabLayout tabLayout = tabs.findViewById(R.id.tab_layout);
        // Key "1" selects page 1 in both the pager and the tab strip.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabLayout.getSelectedTabPosition());
        assertEquals("Audio", tabLayout.getTabAt(1).getText());
        // ViewPager builds the pages next to the current one, so with page 1 current, pages 0 to 2
        // are attached and their grids can be read without selecting them; Host.grid throws for a
        // page that is not attached.
        assertEquals(List.of("Morning Talk on Patience", "Evening Naat Recital"), Host.titles(Host.grid(tabs, Audio.class).getAdapter()));
        assertEquals(List.of("Friday Sermon", "Gathering of Remembrance"), Host.titles(Host.grid(tabs, Video.class).getAdapter()));
        assertEquals(List.of("Short Reminder on Gratitude"), Host.titles(Host.grid(tabs, Clips.class).getAdapter()));
        // Collection, at index 3, is looked up only after its tab is selected, and it is empty
        // because nothing has been favourited yet.
        tabLayout.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(Host.titles(Host.grid(tabs, Collection.class).getAdapter()).isEmpty());
    }

    @Test
    public void gridItemAddsAndRemovesAFavouriteAndOpensItsPlayer() {
        DrawerTabs tabs = tabs("0");
        GridView grid = Host.grid(tabs, Video.class);
        View row = grid.getAdapter().getView(0, null, grid);
        // addbtn toggles: the first tap stores Friday Sermon as a favourite, the second removes
        // it.
        row.findViewById(R.id.addbtn).performClick();
        assertEquals(1, db.Media_collection().size());
        assertEquals("Friday Sermon", db.Media_collection().get(0).get_title());
        row.findViewById(R.id.addbtn).performClick();
        assertTrue(db.Media_collection().isEmpty());
        // preview opens the player for the row's media, here the video with ID 3.
        row.findViewById(R.id.preview).performClick();
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("ID", 0));

        // Record 1 is favourited directly in the store; a new DrawerTabs on key "3" must list it,
        // and its preview must open the audio player.
        db.setfav(new Media(1), "true");
        DrawerTabs collection = tabs("3");
        GridView favourites = Host.grid(collection, Collection.class);
        assertEquals(List.of("Morning Talk on Patience"), Host.titles(favourites.getAdapter()));
        favourites.getAdapter().getView(0, null, favourites).findViewById(R.id.preview).performClick();
        assertEquals(Audio_view.class.getName(), shadowOf(collection).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecycledRowActsOnTheItemItNowShows() {
        DrawerTabs tabs = tabs("0");
        GridView grid = Host.grid(tabs, Video.class);
        View row = grid.getAdapter().getView(0, null, grid);
        row.findViewById(R.id.addbtn).performClick();
        // Scrolling hands the row made for Friday Sermon back for Gathering of Remembrance.
        View recycled = grid.getAdapter().getView(1, row, grid);
        ImageView add = recycled.findViewById(R.id.addbtn);
        // The reused row must drop the minus icon it showed for the favourited Friday Sermon and
        // show the add icon for its new item.
        assertEquals(android.R.drawable.ic_menu_add, shadowOf(add.getDrawable()).getCreatedFromResId());
        add.performClick();
        // Two favourites: the click acted on Gathering of Remembrance, not on the item the row was
        // first made for.
        assertEquals(2, db.Media_collection().size());
        assertEquals(R.drawable.minus, shadowOf(add.getDrawable()).getCreatedFromResId());
        recycled.findViewById(R.id.preview).performClick();
        // preview also follows the new position and opens ID 4.
        assertEquals(4, shadowOf(tabs).getNextStartedActivity().getIntExtra("ID", 0));
    }
}
