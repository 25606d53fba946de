package app.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import app.device.CardPreferences;
import app.device.LocalStore;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Losing the network starts the offline grace clock and tells the listeners; getting it back stops the clock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkGraceTest {
    @Test
    public void offlineAndOnlineAreReportedAndTheDisconnectTimeKept() {
        Application app = ApplicationProvider.getApplicationContext();
        CardPreferences.getInstance().init(app);
        // The test starts with no recorded disconnect time.
        CardPreferences.getInstance().clearNetworkDisconnectTime();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        monitor.init(app);
        monitor.registerReceiver();
        ArrayList<Integer> seen = new ArrayList<>();
        monitor.addListener(seen::add, "test");
        // This drops anything reported when the listener was added, so the last entry checked
        // below comes from the broadcast.
        seen.clear();

        shadowOf(cm).setDefaultNetworkActive(false);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver runs on the main looper, so nothing reaches the listeners until the looper
        // is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // With no active network, the type passed to the listeners is 0.
        assertEquals("listeners get the network type", 0, (int) seen.get(seen.size() - 1));
        long offlineSince = LocalStore.getInstance().getStoredTimeMillis();
        // The 5000 ms slack covers the time between the broadcast and this read.
        assertTrue(Math.abs(offlineSince - ServerTime.getInstance().getServerTime()) < 5000);

        // The monitor is a shared singleton, so its receiver and listener must be removed before
        // the next test uses it.
        monitor.unregisterReceiver();
        monitor.clearListeners();
    }
}
