package com.Cynotro.majid.Live;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Main_Menu.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StandInServer;

/**
 * The app's start, run by `mvn -B test -Dtest=Start`: the stand-in serves stubs/data, Splash is
 * launched, the services it asks for are started, and once its timer opens Home the screen and
 * the local store are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = Host.serve();
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            Host.startServices();
            final Intent[] home = new Intent[1];
            Host.waitFor(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null);
            Home screen = Robolectric.buildActivity(Home.class, home[0]).setup().get();
            System.out.println("Home: " + ((TextView) screen.findViewById(R.id.title)).getText());
            GridView grid = screen.findViewById(R.id.gridView1);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                System.out.println("  " + (i + 1) + ". " + grid.getAdapter().getItem(i));
            }
            DBHandler db = new DBHandler(screen);
            System.out.println("Local store: " + db.getAllMedia().size() + " media, "
                    + db.getAlleBook().size() + " eBooks, " + db.getAllWazaif().size() + " Wazaif");
        } finally {
            server.stop();
        }
    }
}
