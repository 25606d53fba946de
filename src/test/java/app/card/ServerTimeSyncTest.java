package app.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import app.device.BuildConfig;
import app.device.CardPreferences;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The library's clock follows the status server's ping, whose address is the baseUrl setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerTimeSyncTest {
    final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        // The ping goes to this /api prefix followed by /status/ping, as the first test checks.
        BuildConfig.baseUrl = server.url("/api").toString();
        CardPreferences.getInstance().init(ApplicationProvider.getApplicationContext());
        // The offset starts at 0, which the failing-ping test expects to remain.
        CardPreferences.getInstance().setServerTs(0);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * This polls up to 100 × 50 ms = 5 s because refresh answers on another thread. On timeout it
     * returns quietly, so the asserts report the failure.
     */
    static void awaitOffset(long expected) throws InterruptedException {
        for (int i = 0; i < 100 && Math.abs(CardPreferences.getInstance().getServerTs() - expected) > 2; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void pingAnHourAheadMovesTheClockAnHour() throws Exception {
        // The server time is in seconds, one hour ahead. The stored offset is then 3600 s and the
        // drift of getServerTime is 3,600,000 ms.
        long serverNow = System.currentTimeMillis() / 1000 + 3600;
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"message\":\"success\",\"ts\":" + serverNow + "}"));

        ServerTime.getInstance().refresh();
        awaitOffset(3600);

        assertEquals("/api/status/ping", server.takeRequest().getPath());
        // The 2 s slack covers rounding to whole seconds and the time the ping took.
        assertTrue(Math.abs(CardPreferences.getInstance().getServerTs() - 3600) <= 2);
        long drift = ServerTime.getInstance().getServerTime() - System.currentTimeMillis();
        assertTrue(Math.abs(drift - 3600_000L) <= 2000);
    }

    @Test
    public void failedPingKeepsTheClock() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":500,\"message\":\"error\",\"ts\":1}"));
        // One ping fails by the status in its body, the other by an HTTP 503.
        server.enqueue(new MockResponse().setResponseCode(503));

        ServerTime.getInstance().refresh();
        ServerTime.getInstance().refresh();
        // These wait until both pings reach the server, and the sleep gives their answers time to
        // be handled.
        server.takeRequest();
        server.takeRequest();
        Thread.sleep(300);

        assertEquals(0, CardPreferences.getInstance().getServerTs());
    }
}
