/*
 * Checks the screens outside the media section: the wazaif list and its search by code, the events
 * list and event detail built from server data, the donation form's checks and its post, and the
 * Reach Us contact groups. Wazaif reads the synced store, so that test calls Host.sync first.
 * Events and donations talk to the StandInServer directly and use Host.waitFor to let Volley's
 * answers arrive on the main looper. The two failure tests stop the server before building the
 * screen, then start a new one so tearDown has a running server to stop.
 */
package com.Cynotro.majid.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.Cynotro.majid.Live.Events_up.EventActivity;
import com.Cynotro.majid.Live.Events_up.Event_detail;
import com.Cynotro.majid.Live.Location.locationActivity;
import com.Cynotro.majid.Live.Models.Wazaif;
import com.Cynotro.majid.Live.PDF_view.Wazaif_PDF;
import com.Cynotro.majid.Live.Wazaif.Wazaif_Main;
import com.Cynotro.majid.Live.Wazaif.Wazaif_Search;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a TextView inside a row view, whereas Host.text only reads from an activity.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void wazaifListSearchByCodeAndOpen() throws Exception {
        Host.sync();
        Wazaif_Main main = Robolectric.buildActivity(Wazaif_Main.class).setup().get();
        ListView list = main.findViewById(R.id.listView);
        // All 3 synced wazaif are listed; the first row's description shows its code as "Code :
        // 25".
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Prayer for Travel", ((Wazaif) list.getAdapter().getItem(0)).get_title());
        assertEquals("Code : 25", text(list.getAdapter().getView(0, null, list), R.id.desc));
        // Position 1 opens Wazaif_PDF with id 12, taken from that row's record.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Wazaif_PDF.class.getName(), opened.getComponent().getClassName());
        assertEquals(12, opened.getIntExtra("id", 0));

        ((EditText) main.findViewById(R.id.searchtxt)).setText("1");
        main.findViewById(R.id.search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        // The code is a whole id: 1 does not find 11 or 12.
        Wazaif_Search found = Robolectric.buildActivity(Wazaif_Search.class, search).setup().get();
        ListView hits = found.findViewById(R.id.listView);
        // With "1" handed in, the status line shows, meaning no wazaif matched.
        assertEquals(View.VISIBLE, found.findViewById(R.id.status).getVisibility());
        ((EditText) found.findViewById(R.id.searchtxt)).setText("12");
        // A search run inside Wazaif_Search refills the same list, so hits is read again after
        // each tap.
        found.findViewById(R.id.search).performClick();
        assertEquals(1, hits.getAdapter().getCount());
        assertEquals("Evening Litany", ((Wazaif) hits.getAdapter().getItem(0)).get_title());
        ((EditText) found.findViewById(R.id.searchtxt)).setText("25");
        found.findViewById(R.id.search).performClick();
        assertEquals(1, hits.getAdapter().getCount());
        hits.performItemClick(null, 0, 0);
        // Tapping the single hit opens the wazaif with id 25.
        assertEquals(25, shadowOf(found).getNextStartedActivity().getIntExtra("id", 0));
        ((EditText) found.findViewById(R.id.searchtxt)).setText("99");
        found.findViewById(R.id.search).performClick();
        assertEquals(View.VISIBLE, found.findViewById(R.id.status).getVisibility());
        // An unknown code shows the status line and hides the list.
        assertEquals(View.INVISIBLE, hits.getVisibility());
        // A code too long for an int finds nothing, whether typed here or handed in by Wazaif_Main.
        ((EditText) found.findViewById(R.id.searchtxt)).setText("12345678901");
        // 12345678901 has 11 digits and is larger than Integer.MAX_VALUE (2147483647), so it
        // cannot be read as an int; the screen must stay in its not-found state.
        found.findViewById(R.id.search).performClick();
        assertEquals(View.INVISIBLE, hits.getVisibility());
        // The same code arriving as the incoming key must not block a later search: typing 25
        // still gives one hit.
        Wazaif_Search tooLong = Robolectric.buildActivity(Wazaif_Search.class, search.putExtra("key", "12345678901")).setup().get();
        ((EditText) tooLong.findViewById(R.id.searchtxt)).setText("25");
        tooLong.findViewById(R.id.search).performClick();
        assertEquals(1, ((ListView) tooLong.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void eventsListFromTheServerAndTheirDetailDates() throws Exception {
        EventActivity events = Robolectric.buildActivity(EventActivity.class).setup().get();
        ListView list = events.findViewById(R.id.listView);
        // The list has no adapter until the server's answer arrives, so the test waits for one.
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Annual Gathering", text(row, R.id.title));
        // The first event spans Fri to Sun, so its row shows an end date and a day range; the
        // second lasts one day and its row shows a plain Date.
        assertEquals("End Date : Sun, 10-Jan-2027", text(row, R.id.sdate));
        assertEquals("Fri - Sun", text(row, R.id.day_w));
        assertEquals("Time : 06:00 PM-09:30 PM", text(row, R.id.time));
        assertEquals("Date : Fri, 15-Jan-2027", text(list.getAdapter().getView(1, null, list), R.id.sdate));

        list.performItemClick(row, 0, 0);
        // The detail screen is built only from the intent the list started.
        Event_detail detail = Robolectric.buildActivity(Event_detail.class, shadowOf(events).getNextStartedActivity()).setup().get();
        // The detail title is wrapped in double quotes, the date line joins start and end with
        // ---, and the day is zero-padded to 08.
        assertEquals("\"Annual Gathering\"", Host.text(detail, R.id.titles));
        assertEquals("Fri, 8-Jan-2027 --- Sun, 10-Jan-2027", Host.text(detail, R.id.date));
        assertEquals("January", Host.text(detail, R.id.month));
        assertEquals("08", Host.text(detail, R.id.day));
        assertEquals("06:00 PM - 09:30 PM", Host.text(detail, R.id.time));
        assertEquals("Main Hall, Sample City", Host.text(detail, R.id.Loc));

        list.performItemClick(null, 1, 1);
        Event_detail oneDay = Robolectric.buildActivity(Event_detail.class, shadowOf(events).getNextStartedActivity()).setup().get();
        // A one-day event shows only its start date and a single weekday.
        assertEquals("Fri, 15-Jan-2027", Host.text(oneDay, R.id.date));
        assertEquals("Fri", Host.text(oneDay, R.id.day_w));
        // The one-day detail screen requests its event image, which the server logs as a GET for
        // 2.jpg.
        Host.waitFor(() -> server.received.contains("GET /Data/Events/2.jpg"));
    }

    @Test
    public void eventsSayWhenTheServerCannotBeReached() throws Exception {
        server.stop();
        EventActivity events = Robolectric.buildActivity(EventActivity.class).setup().get();
        // Polls on the prefix so the wait ends as soon as the error text appears; the full text is
        // checked next.
        Host.waitFor(() -> Host.text(events, R.id.status).startsWith("Unable"));
        assertEquals("Unable to connect, Please check Internet", Host.text(events, R.id.status));
        server = Host.serve();
    }

    private static void fill(Donation d, String name, String mail, String phone, String amount) {
        ((EditText) d.findViewById(R.id.name)).setText(name);
        ((EditText) d.findViewById(R.id.email)).setText(mail);
        ((EditText) d.findViewById(R.id.phone)).setText(phone);
        ((EditText) d.findViewById(R.id.amount)).setText(amount);
        // All four fields are set before each tap, so an empty value here replaces whatever the
        // earlier form held.
        d.findViewById(R.id.donatebtn).performClick();
    }

    @Test
    public void donationRefusesEachBadFieldAndPostsAValidForm() throws Exception {
        Donation d = Robolectric.buildActivity(Donation.class).setup().get();
        // Each row holds one bad field and the toast it must give: a two-letter name, a short
        // email, a ten-digit phone, an empty amount and an amount of 2.
        String[][] bad = {
                {"Al", "someone@mail.example", "01234567890", "10", "Enter Proper Name"},
                {"Alice", "a@b.co", "01234567890", "10", "Enter Proper Email"},
                {"Alice", "someone@mail.example", "0123456789", "10", "Enter Proper Phone Number"},
                // The amount cleared after a refused form counts as 0, not as the earlier 10.
                {"Alice", "someone@mail.example", "01234567890", "", "Amount should be atleast 3"},
                {"Alice", "someone@mail.example", "01234567890", "2", "Amount should be atleast 3"}};
        for (String[] form : bad) {
            fill(d, form[0], form[1], form[2], form[3]);
            assertEquals(form[4], ShadowToast.getTextOfLatestToast());
            // A refused form keeps the donate button visible for another try.
            assertEquals(View.VISIBLE, d.findViewById(R.id.donatebtn).getVisibility());
        }
        // None of the refused forms reached the server.
        assertTrue(server.donations.isEmpty());
        ((EditText) d.findViewById(R.id.comment)).setText("For the hall");
        ((Spinner) d.findViewById(R.id.type)).setSelection(1);
        fill(d, "Alice", "someone@mail.example", "01234567890", "25");
        // The button hides as soon as a valid form is sent, before the server answers.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.donatebtn).getVisibility());
        Host.waitFor(() -> server.donations.size() == 1);
        // The server keeps each posted body as JSON; Amount arrives as a number and Status as
        // "pending".
        JsonObject got = server.donations.get(0).getAsJsonObject();
        assertEquals("Alice", got.get("Name").getAsString());
        assertEquals("someone@mail.example", got.get("Email").getAsString());
        assertEquals("01234567890", got.get("Phone").getAsString());
        assertEquals(25, got.get("Amount").getAsInt());
        assertEquals("For the hall", got.get("Comments").getAsString());
        assertEquals("Zakat", got.get("Type").getAsString());
        assertEquals("pending", got.get("Status").getAsString());
        // Once the answer arrives, the thank-you panel shows and the form hides.
        Host.waitFor(() -> d.findViewById(R.id.afterSave).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, d.findViewById(R.id.form).getVisibility());
        assertEquals("Thanks for your Donation.Get its confirmation on your mail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void donationThatIsNotReceivedShowsNoThanks() throws Exception {
        server.stop();
        Donation d = Robolectric.buildActivity(Donation.class).setup().get();
        fill(d, "Alice", "someone@mail.example", "01234567890", "25");
        // pDialog is the progress dialog, read directly from the activity; it closes when the
        // failed post ends.
        Host.waitFor(() -> !d.pDialog.isShowing());
        // With no answer, the thank-you panel stays GONE, the form stays visible, and the latest
        // toast is still the one shown on submit.
        assertEquals(View.GONE, d.findViewById(R.id.afterSave).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.form).getVisibility());
        assertEquals("Submitting....", ShadowToast.getTextOfLatestToast());
        server = Host.serve();
    }

    @Test
    public void reachUsShowsFourGroupsTheirContactsAndTheDeveloperBlock() {
        locationActivity reach = Robolectric.buildActivity(locationActivity.class).setup().get();
        ExpandableListView list = reach.findViewById(R.id.expandableListView1);
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Four groups, indexed 0 to 3; group 1 is headed U.K and group 3 holds the technical
        // contact.
        assertEquals(4, adapter.getGroupCount());
        assertEquals("U.K", text(adapter.getGroupView(1, false, null, list), R.id.address));
        assertEquals("For Technical Suggestions", text(adapter.getGroupView(3, false, null, list), R.id.address));
        View first = adapter.getChildView(0, 0, true, null, list);
        assertEquals("100-A Sample Street, Sample City", text(first, R.id.address));
        assertEquals("+10000000001 OR +10000000002", text(first, R.id.tel_no));
        assertEquals("office.one@contact.example", text(first, R.id.acc_no));
        // Ordinary contacts hide the developer block, and the child of group 2 hides its address
        // row.
        assertEquals(View.GONE, first.findViewById(R.id.developer).getVisibility());
        assertEquals(View.GONE, adapter.getChildView(2, 0, true, null, list).findViewById(R.id.address_row).getVisibility());
        View developer = adapter.getChildView(3, 0, true, null, list);
        // The child of group 3 shows the developer block and hides its locations part.
        assertEquals(View.VISIBLE, developer.findViewById(R.id.developer).getVisibility());
        assertEquals(View.INVISIBLE, developer.findViewById(R.id.locations).getVisibility());
        // A group index past the last one gives null rather than a view.
        assertNull(adapter.getGroupView(4, false, null, list));
    }
}
