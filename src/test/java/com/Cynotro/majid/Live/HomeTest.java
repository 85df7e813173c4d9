/*
 * Drives the main menu under Robolectric: each test builds a fresh Home, finds its six-entry grid
 * and taps entries, buttons or the welcome panel, then reads the intents Home started through its
 * shadow. tap() is the shared path: it clicks a grid position and pops the next started activity.
 * Each tap is read back at once, so an intent from one tap is never read for the next. The offline
 * test clears the active network to check which entries Home refuses, and the last test checks
 * that the Query screen finishes itself on create.
 */
package com.Cynotro.majid.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;

import com.Cynotro.majid.Live.Database.Query;
import com.Cynotro.majid.Live.Ebooks.EbookTabs;
import com.Cynotro.majid.Live.Events_up.EventActivity;
import com.Cynotro.majid.Live.Location.locationActivity;
import com.Cynotro.majid.Live.Main_Menu.Home;
import com.Cynotro.majid.Live.Medias.MainActivity;
import com.Cynotro.majid.Live.Services.Fetch_Record;
import com.Cynotro.majid.Live.Wazaif.Wazaif_Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Screens in grid order: entry i must open SCREENS[i], so both loops below compare against it
     * by index.
     */
    static final Class<?>[] SCREENS = {MainActivity.class, EbookTabs.class, Wazaif_Main.class,
            EventActivity.class, Donation.class, locationActivity.class};

    Home home;
    GridView grid;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the grid and its click listeners exist before
        // any test taps.
        home = Robolectric.buildActivity(Home.class).setup().get();
        grid = home.findViewById(R.id.gridView1);
    }

    private Intent tap(int position) {
        // The adapter's own view for the position is passed so the item click listener gets a real
        // row; the position also serves as the row id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Gives null when Home started nothing for that tap, which the offline test relies on.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void sixEntriesEachOpeningItsScreen() {
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("ShaykhAlden Live", grid.getAdapter().getItem(0));
        assertEquals("Reach Us", grid.getAdapter().getItem(5));
        for (int i = 0; i < SCREENS.length; i++) {
            assertEquals(SCREENS[i].getName(), tap(i).getComponent().getClassName());
        }
    }

    @Test
    public void offlineRefusesLiveEventsAndDonationButOpensTheRest() {
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline case; positions 0, 3 and 4 (MainActivity,
        // EventActivity and Donation) must then start nothing and toast the retry text, trailing
        // space included.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int i = 0; i < SCREENS.length; i++) {
            Intent opened = tap(i);
            if (i == 0 || i == 3 || i == 4) {
                assertNull(opened);
                assertEquals("Check Internet and Try Again ", ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(SCREENS[i].getName(), opened.getComponent().getClassName());
            }
        }
        home.findViewById(R.id.fetchbtn).performClick();
        // Offline, the fetch button starts no service and stays visible, unlike the online case
        // below.
        assertNull(shadowOf(home).getNextStartedService());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fetchbtn).getVisibility());
    }

    @Test
    public void fetchButtonStartsASyncAndHides() {
        View fetch = home.findViewById(R.id.fetchbtn);
        assertEquals(View.VISIBLE, fetch.getVisibility());
        fetch.performClick();
        Intent sync = shadowOf(home).getNextStartedService();
        assertEquals(Fetch_Record.class.getName(), sync.getComponent().getClassName());
        // The sync intent carries id "a", and the button turns INVISIBLE once the sync is asked
        // for.
        assertEquals("a", sync.getStringExtra("id"));
        assertEquals(View.INVISIBLE, fetch.getVisibility());
    }

    @Test
    public void welcomeMessageDismissesToTheMenu() {
        assertEquals(View.VISIBLE, home.findViewById(R.id.welcome_message_layout).getVisibility());
        home.findViewById(R.id.welcome_ok).performClick();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.welcome_message_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.app_content_layout).getVisibility());
    }

    @Test
    public void queryScreenReadsTheStoreAndFinishes() {
        // create() alone is enough: Query must already be finishing when onCreate returns.
        assertEquals(true, Robolectric.buildActivity(Query.class).create().get().isFinishing());
    }
}
