/*
 * Checks DBHandler's rules on a store built from Robolectric's application. Each test adds Media,
 * eBook and Wazaif records, some of them inactive, then reads them back. Together the tests pin
 * four rules: reads hide inactive rows, upserts keep the local favourite, like and view flags, id
 * and category lookups match whole numbers, and the ranked and random lists filter and cap their
 * results.
 */
package com.Cynotro.majid.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Models.Media;
import com.Cynotro.majid.Live.Models.Wazaif;
import com.Cynotro.majid.Live.Models.eBook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHandlerTest {

    DBHandler db;

    @Before
    public void setUp() {
        db = new DBHandler(RuntimeEnvironment.getApplication());
    }

    /**
     * The fifth argument, 100 - id, falls as the id grows (99 for id 1, 86 for id 14), which is
     * what puts id 1 first in most_favorite below.
     */
    private static Media media(long id, int category, long views, String date, boolean active) {
        return new Media(id, "Title " + id, "obj" + id, category, 100 - id, views, 0, date, active);
    }

    private static List<Long> ids(List<Media> list) {
        List<Long> ids = new ArrayList<>();
        for (Media m : list) {
            ids.add(m.getID());
        }
        return ids;
    }

    @Test
    public void readsLeaveOutInactiveRecords() {
        db.addMedia(media(1, 1, 5, "2026-01-01T00:00:00", true));
        db.addMedia(media(2, 1, 5, "2026-01-01T00:00:00", false));
        db.addeBook(new eBook(3, "Book", "d", ".pdf", 1, 0, 0, "2026-01-01T00:00:00", false, 0));
        db.addWazaif(new Wazaif(4, "Wazifa", ".pdf", 1, 0, 0, "2026-01-01T00:00:00", false, 0));
        assertEquals(1, db.getAllMedia().size());
        // A lookup of an inactive record returns null rather than the row.
        assertNull(db.getMedia(2));
        assertEquals(1, db.getMediabyTitle("Title").size());
        assertTrue(db.getAlleBook().isEmpty());
        assertNull(db.geteBook(3));
        assertTrue(db.getAllWazaif().isEmpty());
        assertNull(db.getWazaif(4));
        // The count covers inactive rows too, 2 here, unlike every read above.
        assertEquals(2, db.getMediaCount());
    }

    @Test
    public void upsertUpdatesTheRecordAndKeepsFavouriteLikeAndViewFlags() {
        db.addMedia(media(1, 1, 5, "2026-01-01T00:00:00", true));
        db.setfav(new Media(1), "true");
        db.setlike(new Media(1));
        db.setviewed(new Media(1));
        Media changed = media(1, 2, 50, "2026-02-01T00:00:00", true);
        changed.set_title("New title");
        // Adding the same id again updates the row in place, taking category, views and title from
        // the new record.
        db.addMedia(changed);
        Media m = db.getMedia(1);
        assertEquals("New title", m.get_title());
        assertEquals(2, m.getCategoryID());
        assertEquals(50, m.getViews());
        assertTrue(m.get_Isfav() && m.get_Islike() && m.get_Isview());

        db.addeBook(new eBook(1, "Book", "d", ".pdf", 1, 0, 0, "2026-01-01T00:00:00", true, 3));
        db.setfav(new eBook(1), "true");
        db.setviewed(new eBook(1));
        // The server's views value, 9, replaces 3, while the favourite and view flags set above
        // survive.
        db.addeBook(new eBook(1, "Book 2", "d2", ".pdf", 2, 4, 5, "2026-01-02T00:00:00", true, 9));
        eBook b = db.geteBook(1);
        assertEquals("Book 2", b.get_title());
        assertEquals(9, b.getViews());
        assertTrue(b.get_Isfav() && b.get_Isview());
        // Like was never set, so it stays false.
        assertFalse(b.get_Islike());

        db.addWazaif(new Wazaif(1, "W", ".pdf", 1, 0, 0, "2026-01-01T00:00:00", true, 1));
        db.setlike(new Wazaif(1));
        db.addWazaif(new Wazaif(1, "W 2", ".pdf", 1, 7, 0, "2026-01-01T00:00:00", true, 8));
        Wazaif w = db.getWazaif(1);
        assertEquals("W 2", w.get_title());
        assertEquals(8, w.getViews());
        assertTrue(w.get_Islike());
        // Only like was set for this Wazaif, so viewed stays false.
        assertFalse(w.get_Isview());
    }

    @Test
    public void aWithdrawnRecordPublishedAgainComesBackWithItsFlags() {
        // The record is inactive when the flag is set, so the favourite lands on a row no read
        // returns.
        db.addMedia(media(1, 1, 5, "2026-01-01T00:00:00", false));
        db.setfav(new Media(1), "true");
        db.addMedia(media(1, 1, 5, "2026-01-01T00:00:00", true));
        assertTrue(db.getMedia(1).get_Isfav());
        // Publishing again revives the same row instead of adding a second one.
        assertEquals(1, db.getAllMedia().size());

        db.addeBook(new eBook(2, "Book", "d", ".pdf", 1, 0, 0, "2026-01-01T00:00:00", false, 0));
        db.setviewed(new eBook(2));
        db.addeBook(new eBook(2, "Book", "d", ".pdf", 1, 0, 0, "2026-01-01T00:00:00", true, 0));
        assertTrue(db.geteBook(2).get_Isview());

        db.addWazaif(new Wazaif(3, "W", ".pdf", 1, 0, 0, "2026-01-01T00:00:00", false, 0));
        db.setlike(new Wazaif(3));
        db.addWazaif(new Wazaif(3, "W", ".pdf", 1, 0, 0, "2026-01-01T00:00:00", true, 0));
        assertTrue(db.getWazaif(3).get_Islike());
    }

    @Test
    public void favouritesHoldOnlyRecordsMarkedTrue() {
        db.addMedia(media(1, 1, 5, "2026-01-01T00:00:00", true));
        db.addMedia(media(2, 2, 5, "2026-01-01T00:00:00", true));
        assertTrue(db.Media_collection().isEmpty());
        db.setfav(new Media(2), "true");
        assertEquals(List.of(2L), ids(db.Media_collection()));
        // Setting "false" drops the record from the collection again.
        db.setfav(new Media(2), "false");
        assertTrue(db.Media_collection().isEmpty());

        db.addeBook(new eBook(5, "Book", "d", ".pdf", 1, 0, 0, "2026-01-01T00:00:00", true, 0));
        db.setfav(new eBook(5), "true");
        assertEquals(1, db.eBook_collection().size());
    }

    @Test
    public void titleAndCategorySearches() {
        db.addMedia(media(1, 1, 5, "2026-01-01T00:00:00", true));
        db.addMedia(media(2, 2, 5, "2026-01-01T00:00:00", true));
        db.addMedia(media(3, 3, 5, "2026-01-01T00:00:00", true));
        // "tle 2" occurs inside "Title 2" only, so title search matches any substring.
        assertEquals(List.of(2L), ids(db.getMediabyTitle("tle 2")));
        assertEquals(3, db.getMediabyTitle("").size());
        assertTrue(db.getMediabyTitle("nothing").isEmpty());
        assertEquals(List.of(3L), ids(db.getMediabyCategory(3)));

        db.addeBook(new eBook(1, "Path of Light", "d", ".pdf", 1, 0, 0, "2026-01-01T00:00:00", true, 0));
        db.addeBook(new eBook(2, "Monthly", "d", ".pdf", 2, 0, 0, "2026-01-01T00:00:00", true, 0));
        // Lower-case "light" finds "Path of Light", so case does not matter here.
        assertEquals(1, db.geteBookbyTitle("light").size());
        assertEquals("Monthly", db.geteBookbyCategory(2).get(0).get_title());

        db.addWazaif(new Wazaif(11, "A", ".pdf", 1, 0, 0, "2026-01-01T00:00:00", true, 0));
        db.addWazaif(new Wazaif(25, "B", ".pdf", 1, 0, 0, "2026-01-01T00:00:00", true, 0));
        assertEquals(1, db.getWazaifbyId(25).size());
    }

    @Test
    public void idAndCategoryLookupsMatchTheWholeNumber() {
        // Media 1 is withdrawn, so asking for it must not fall through to 11 or 21.
        db.addMedia(media(1, 1, 5, "2026-01-01T00:00:00", false));
        // Media 11 carries both id 11 and category 11, and 21 has category 1, so a digit-prefix or
        // substring match would pick the wrong rows.
        db.addMedia(media(11, 11, 5, "2026-01-01T00:00:00", true));
        db.addMedia(media(21, 1, 5, "2026-01-01T00:00:00", true));
        assertNull(db.getMedia(1));
        // Category 1 returns 21 alone, since 11 is left out and 1 is inactive.
        assertEquals(List.of(21L), ids(db.getMediabyCategory(1)));

        db.addeBook(new eBook(12, "Book 12", "d", ".pdf", 10, 0, 0, "2026-01-01T00:00:00", true, 0));
        db.addeBook(new eBook(20, "Book 20", "d", ".pdf", 1, 0, 0, "2026-01-01T00:00:00", true, 0));
        // Neither 12 nor 20 answers a lookup of 2.
        assertNull(db.geteBook(2));
        // Category 1 finds book 20 but not book 12, whose category is 10.
        assertEquals(1, db.geteBookbyCategory(1).size());

        db.addWazaif(new Wazaif(13, "W 13", ".pdf", 1, 0, 0, "2026-01-01T00:00:00", true, 0));
        db.addWazaif(new Wazaif(30, "W 30", ".pdf", 1, 0, 0, "2026-01-01T00:00:00", true, 0));
        assertNull(db.getWazaif(3));
        // Ids 13 and 30 both contain the digit 3, yet neither matches id 3.
        assertTrue(db.getWazaifbyId(3).isEmpty());
        assertEquals("W 13", db.getWazaifbyId(13).get(0).get_title());
    }

    @Test
    public void topAndRandomListsFilterAndLimit() {
        for (int i = 1; i <= 14; i++) {
            // Ids 1 to 14 get views of i times 10 (10 to 140), category 1 up to id 10 and 2 after
            // that, and date strings that rise with i.
            db.addMedia(media(i, i <= 10 ? 1 : 2, i * 10, String.format("2026-01-%02dT00:00:00", i), true));
        }
        List<Media> viewed = db.most_viewed();
        // most_viewed stops at 12 of the 14 records and is led by id 14 with 140 views.
        assertEquals(12, viewed.size());
        assertEquals(14, viewed.get(0).getID());
        List<Media> liked = db.most_favorite();
        assertEquals(12, liked.size());
        // most_favorite is led by id 1, whose fifth value, 99, is the highest.
        assertEquals(1, liked.get(0).getID());
        List<Media> audio = db.random_audio();
        // random_audio returns 9 of the ten category-1 records.
        assertEquals(9, audio.size());
        for (Media m : audio) {
            assertEquals(1, m.getCategoryID());
        }
        List<Media> video = db.random_video();
        // random_video returns all four records outside category 1.
        assertEquals(4, video.size());
        for (Media m : video) {
            assertTrue(m.getCategoryID() != 1);
        }
        // getlatestclips gives ids 14 down to 11, latest date string first.
        assertEquals(List.of(14L, 13L, 12L, 11L), ids(db.getlatestclips()));
    }
}
