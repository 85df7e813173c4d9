/*
 * Checks the first launch and the sync that fills the local store: each test starts a
 * StandInServer serving stubs/data, runs Fetch_Record through Host and reads the results back
 * through DBHandler. The server's received log shows which requests were made. Host.sync idles the
 * main looper until the service has stopped itself, so the assertions run only after it has
 * finished. The later tests swap or stop the server to check that a second sync updates records in
 * place and that a failed sync leaves the store empty.
 */
package com.Cynotro.majid.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Main_Menu.Home;
import com.Cynotro.majid.Live.Models.Media;
import com.Cynotro.majid.Live.Services.Fetch_Record;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stub.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndSyncTest {

    /**
     * Holds the edited data copy for the second-sync test; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    StandInServer server;
    DBHandler db;

    @Before
    public void setUp() throws Exception {
        server = Host.serve();
        db = new DBHandler(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashStartsTheSyncAndOpensHomeAfterItsTimer() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(Fetch_Record.class.getName(), service.getComponent().getClassName());
        // Nothing is started at once; waitFor keeps idling the main looper until Splash starts
        // Home, or fails after 15 seconds.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        final Intent[] home = new Intent[1];
        Host.waitFor(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(Home.class.getName(), home[0].getComponent().getClassName());
    }

    @Test
    public void syncFillsTheStoreWithTheActiveRecords() throws Exception {
        Host.sync();
        // Counts after one sync from stubs/data: 5 media, 3 eBooks and 3 wazaif. Record 3's title
        // and its 310 views show that the served fields were stored.
        assertEquals(5, db.getAllMedia().size());
        assertEquals(3, db.getAlleBook().size());
        assertEquals(3, db.getAllWazaif().size());
        assertEquals("Friday Sermon", db.getMedia(3).get_title());
        assertEquals(310, db.getMedia(3).getViews());
        assertEquals("Circle Monthly, November", db.geteBook(2).get_title());
        assertEquals("Prayer for Travel", db.getWazaif(25).get_title());
        // received holds request lines as method and path, so each of the three lists must have
        // been fetched with a GET.
        assertTrue(server.received.contains("GET /api/api_media/Getmedia"));
        assertTrue(server.received.contains("GET /api/api_ebook/Getebooks"));
        assertTrue(server.received.contains("GET /api/api_wazaif/Getwazaif"));
    }

    @Test
    public void secondSyncUpdatesRecordsAndKeepsTheLocalFlags() throws Exception {
        Host.sync();
        // Sets all three local flags on record 1 before the second sync, which must not clear
        // them.
        db.setfav(new Media(1), "true");
        db.setlike(new Media(1));
        db.setviewed(new Media(1));
        server.stop();
        File data = folder.newFolder();
        // Copies each of the four stub files into a fresh folder, with record 1's title changed
        // and a Likes count of 12 raised to 13, then serves that folder instead.
        for (String name : new String[]{"media.json", "ebooks.json", "wazaif.json", "events.json"}) {
            String text = new String(Files.readAllBytes(new File("stubs/data", name).toPath()), "UTF-8");
            Files.write(new File(data, name).toPath(), text.replace("Morning Talk on Patience", "Morning Talk, revised")
                    .replace("\"Likes\": 12", "\"Likes\": 13").getBytes("UTF-8"));
        }
        server = new StandInServer(data).start();
        Host.sync();
        Media media = db.getMedia(1);
        assertEquals("Morning Talk, revised", media.get_title());
        assertEquals(13, media.getLikes());
        assertTrue(media.get_Isfav());
        assertTrue(media.get_Islike());
        assertTrue(media.get_Isview());
        // Still 5 media: the second sync updates record 1 in place and adds no duplicate.
        assertEquals(5, db.getAllMedia().size());
    }

    @Test
    public void syncStopsAndLeavesTheStoreAloneWhenTheServersFail() throws Exception {
        server.stop();
        // Started without Host.sync so the service handle is kept and its self-stop can be awaited
        // even though every request fails.
        Service fetch = Host.startService(new Intent(RuntimeEnvironment.getApplication(), Fetch_Record.class));
        Host.waitFor(() -> shadowOf(fetch).isStoppedBySelf());
        assertTrue(db.getAllMedia().isEmpty());
        // Restarts the server so tearDown has a running server to stop.
        server = Host.serve();
    }
}
