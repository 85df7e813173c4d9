/*
 * Drives the eBook screens under Robolectric against a server object from Host.serve(). setUp
 * starts it and calls Host.sync before opening DBHandler, and the titles, ids and counts asserted
 * below are those present after that step. Tests open activities, click views and read back
 * started intents, toasts, saved files, the server's received requests and its record counters.
 * posted() is the shared step for counter posts.
 */
package com.Cynotro.majid.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Ebooks.All;
import com.Cynotro.majid.Live.Ebooks.Books;
import com.Cynotro.majid.Live.Ebooks.EbookTabs;
import com.Cynotro.majid.Live.Ebooks.Magzines;
import com.Cynotro.majid.Live.Ebooks.my_collection;
import com.Cynotro.majid.Live.PDF_view.PDFActivity;
import com.Cynotro.majid.Live.PDF_view.Wazaif_PDF;
import com.Cynotro.majid.Live.Services.PostCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stub.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EbookTest {

    StandInServer server;
    DBHandler db;

    @Before
    public void setUp() throws Exception {
        server = Host.serve();
        Host.sync();
        db = new DBHandler(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stops the server each test started; the failed-download test starts a new one at its end
        // so this still has one to stop.
        server.stop();
    }

    private void posted(Activity screen, String path) throws InterruptedException {
        // Robolectric only records started services, so the test checks that the next one is
        // PostCall and runs it itself through Host.startService.
        Intent intent = shadowOf(screen).getNextStartedService();
        assertEquals(PostCall.class.getName(), intent.getComponent().getClassName());
        Host.startService(intent);
        // Waits until the server has logged this PUT with the exact path.
        Host.waitFor(() -> server.received.contains("PUT " + path));
    }

    @Test
    public void tabsListAllMagazinesBooksAndTheCollection() {
        EbookTabs tabs = Robolectric.buildActivity(EbookTabs.class).setup().get();
        TabLayout tabLayout = tabs.findViewById(R.id.tab_layout);
        assertEquals("Magazines", tabLayout.getTabAt(1).getText());
        // All lists the three records in this order. Magazines and Books below split them, and
        // Books orders its two differently.
        assertEquals(List.of("Letters on Sincerity", "Circle Monthly, November", "The Path of Light"),
                Host.titles(Host.grid(tabs, All.class).getAdapter()));
        assertEquals(List.of("Circle Monthly, November"), Host.titles(Host.grid(tabs, Magzines.class).getAdapter()));
        // Tab 3 is selected before Books and My Collection are read, so the pager builds those
        // pages.
        tabLayout.getTabAt(3).select();
        assertEquals(List.of("The Path of Light", "Letters on Sincerity"), Host.titles(Host.grid(tabs, Books.class).getAdapter()));
        assertTrue(Host.grid(tabs, my_collection.class).getAdapter().isEmpty());
    }

    @Test
    public void downloadSavesThePdfMarksItAndPostsThenASecondTapOpensIt() throws Exception {
        EbookTabs tabs = Robolectric.buildActivity(EbookTabs.class).setup().get();
        GridView all = Host.grid(tabs, All.class);
        // Position 2 in All is "The Path of Light", record 1.
        View row = all.getAdapter().getView(2, null, all);
        View preview = row.findViewById(R.id.preview);
        preview.performClick();
        // The download ends by marking the record favourite, which is what My Collection lists.
        Host.waitFor(() -> db.geteBook(1).get_Isfav());
        assertEquals(View.VISIBLE, preview.getVisibility());
        // The file is named by record id and may be in the external cache or the internal files
        // directory.
        File[] saved = new File[]{new File(tabs.getExternalCacheDir(), "eBooks/1.pdf"), new File(tabs.getFilesDir(), "eBooks/1.pdf")};
        File file = saved[0].exists() ? saved[0] : saved[1];
        // ISO-8859-1 maps each byte to one char, so the raw bytes can be searched as text for the
        // PDF header and title.
        String pdf = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("(The Path of Light)"));
        posted(tabs, "/api/api_ebook/Putdownloads/1");
        // The server's download counter for record 1 reads 15 after this one PUT.
        assertEquals(15, server.record("ebook", 1).get("Downloads").getAsLong());

        // With the file on disk, a second tap opens it through a chooser wrapping an ACTION_VIEW
        // intent for the PDF type.
        preview.performClick();
        Intent chooser = shadowOf(tabs).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file.getAbsolutePath(), view.getData().getPath());
        assertEquals("application/pdf", view.getType());

        // A new screen reads the flag from the store, so the saved book shows in My Collection.
        EbookTabs reopened = Robolectric.buildActivity(EbookTabs.class).setup().get();
        ((TabLayout) reopened.findViewById(R.id.tab_layout)).getTabAt(3).select();
        assertEquals(List.of("The Path of Light"), Host.titles(Host.grid(reopened, my_collection.class).getAdapter()));
        file.delete();
        // With the file deleted, the tap reports it missing and clears the favourite flag.
        preview.performClick();
        assertEquals("Target File is not available", ShadowToast.getTextOfLatestToast());
        assertFalse(db.geteBook(1).get_Isfav());
    }

    @Test
    public void downloadThatFailsIsNotCountedNorMarkedSaved() throws Exception {
        // Stopping the server first makes the download fail.
        server.stop();
        EbookTabs tabs = Robolectric.buildActivity(EbookTabs.class).setup().get();
        GridView all = Host.grid(tabs, All.class);
        View preview = all.getAdapter().getView(2, null, all).findViewById(R.id.preview);
        preview.performClick();
        Host.waitFor(() -> preview.getVisibility() == View.VISIBLE);
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(db.geteBook(1).get_Isfav());
        // No PostCall was started, so a failed download is never counted.
        assertNull(shadowOf(tabs).getNextStartedService());
        server = Host.serve();
    }

    @Test
    public void toolbarSearchFindsBooksByTitle() {
        EbookTabs tabs = Robolectric.buildActivity(EbookTabs.class).setup().get();
        ((EditText) tabs.findViewById(R.id.searchtxt)).setText("Letters");
        tabs.findViewById(R.id.search).performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        // The toolbar search asks for eBooks with type 1.
        assertEquals(1, intent.getIntExtra("type", -1));
        Search search = Robolectric.buildActivity(Search.class, intent).setup().get();
        GridView grid = search.findViewById(R.id.gridView1);
        assertEquals(List.of("Letters on Sincerity"), Host.titles(grid.getAdapter()));
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void searchFindsMediaByTitleAndSaysWhenNothingIsFound() {
        // Type 0 searches media. No media title matches "Litany ", so the status line shows and
        // the grid is hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Search.class).putExtra("key", "Litany ").putExtra("type", 0);
        Search search = Robolectric.buildActivity(Search.class, intent).setup().get();
        GridView grid = search.findViewById(R.id.gridView1);
        assertEquals("Record not Found", Host.text(search, R.id.status));
        assertEquals(View.VISIBLE, search.findViewById(R.id.status).getVisibility());
        assertEquals(View.INVISIBLE, grid.getVisibility());
        ((EditText) search.findViewById(R.id.searchtxt)).setText("Talk");
        // The Search screen's own search button reruns the query with the new text and hides the
        // status.
        search.findViewById(R.id.search).performClick();
        assertEquals(List.of("Morning Talk on Patience"), Host.titles(grid.getAdapter()));
        assertEquals(View.INVISIBLE, search.findViewById(R.id.status).getVisibility());
    }

    @Test
    public void ebookViewerLoadsTheFileShowsCountsAndPostsViewOnceAndLike() throws Exception {
        EbookTabs tabs = Robolectric.buildActivity(EbookTabs.class).setup().get();
        GridView all = Host.grid(tabs, All.class);
        // Position 0 is "Letters on Sincerity", record 3, and tapping its image starts
        // PDFActivity.
        all.getAdapter().getView(0, null, all).findViewById(R.id.imageView1).performClick();
        PDFActivity pdf = Robolectric.buildActivity(PDFActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        WebView web = pdf.findViewById(R.id.webview);
        // The viewer address ends with the record's file path, built from id 3.
        assertEquals("https://docs.google.com/gview?embedded=true&url=http://media-library.example/Data/eBooks/3.pdf",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("Letters on Sincerity", Host.text(pdf, R.id.title));
        assertEquals("Collected letters.", Host.text(pdf, R.id.titles));
        assertEquals("71", Host.text(pdf, R.id.view));
        assertEquals("15", Host.text(pdf, R.id.fav));
        // Opening the record for the first time posts its view.
        posted(pdf, "/api/api_ebook/PutViews/3");
        pdf.findViewById(R.id.like_me).performClick();
        posted(pdf, "/api/api_ebook/Putlikes/3");
        // The likes shown, 15, become 16 on the server after the like is posted.
        assertEquals(16, server.record("ebook", 3).get("Likes").getAsLong());
        // Reopened with ID 3, the viewed and liked flags stop both posts: no service starts and
        // the like button is gone.
        PDFActivity again = Robolectric.buildActivity(PDFActivity.class, new Intent().putExtra("ID", 3)).setup().get();
        assertNull(shadowOf(again).getNextStartedService());
        assertEquals(View.GONE, again.findViewById(R.id.like_me).getVisibility());
    }

    @Test
    public void wazaifViewerLoadsTheFileAndPostsViewOnceAndLike() throws Exception {
        // Wazaif_PDF reads its record from the lower-case "id" extra, unlike PDFActivity's "ID".
        Wazaif_PDF pdf = Robolectric.buildActivity(Wazaif_PDF.class, new Intent().putExtra("id", 12)).setup().get();
        WebView web = pdf.findViewById(R.id.webview);
        assertEquals("https://docs.google.com/gview?embedded=true&url=http://media-library.example/Data/Wazaif/12.pdf",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("Evening Litany", Host.text(pdf, R.id.titles));
        assertEquals("33", Host.text(pdf, R.id.view));
        assertEquals("8", Host.text(pdf, R.id.fav));
        posted(pdf, "/api/api_wazaif/PutViews/12");
        pdf.findViewById(R.id.like_me).performClick();
        posted(pdf, "/api/api_wazaif/Putlikes/12");
        // The like is also kept in the local store.
        assertTrue(db.getWazaif(12).get_Islike());
        Wazaif_PDF again = Robolectric.buildActivity(Wazaif_PDF.class, new Intent().putExtra("id", 12)).setup().get();
        assertNull(shadowOf(again).getNextStartedService());
        assertEquals(View.GONE, again.findViewById(R.id.like_me).getVisibility());
    }
}
