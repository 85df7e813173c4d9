package com.Cynotro.majid.Live;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.Cynotro.majid.Live.Models.Media;
import com.Cynotro.majid.Live.Models.eBook;
import com.Cynotro.majid.Live.Services.Fetch_Record;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StandInServer;

/**
 * The host's part, as Android would do it: runs the stand-in servers, starts the services the app
 * asked for, and lets the main looper take Volley's answers.
 */
public final class Host {

    private Host() {
    }

    public static StandInServer serve() throws Exception {
        return new StandInServer(new File("stubs/data")).start();
    }

    /** Idles the main looper until the condition holds; fails after 15 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Starts every service the app has asked for since the last call, as Android would. */
    public static int startServices() {
        int started = 0;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(intent);
            started++;
        }
        return started;
    }

    /** Runs one sync as Splash starts it, and waits until Fetch_Record has stopped itself. */
    public static void sync() throws InterruptedException {
        Service fetch = startService(new Intent(RuntimeEnvironment.getApplication(), Fetch_Record.class));
        waitFor(() -> shadowOf(fetch).isStoppedBySelf());
    }

    /** The titles an adapter of media or eBooks shows. */
    public static List<String> titles(ListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            titles.add(item instanceof eBook ? ((eBook) item).get_title() : ((Media) item).get_title());
        }
        return titles;
    }

    /** The grid of the tab showing that fragment. */
    public static GridView grid(FragmentActivity tabs, Class<? extends Fragment> tab) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.gridView1);
            }
        }
        throw new AssertionError(tab + " not shown");
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    public static Service startService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
