/*
 * Checks that error events recorded through AnalyticsLogger are posted by the SDK's upload request
 * to a MockWebServer with the session's bearer token, and that the server's answer decides which
 * events stay queued. The SDK is reset and initialised, given a token, pointed at the mock
 * server's URL and has logging enabled before three errors are recorded. The one queued response
 * lists id 1 as success and id 3 as failed and leaves id 2 out. The pending queue is then polled,
 * because it may still change after requestUploadLogs returns.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.card.KeyStoreStandIn;

import com.belrevo.android.libsupremaac.SupremaAc;
import com.belrevo.android.libsupremaac.SupremaAcCardTest;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import m.AnalyticsLogger;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SDK's event log (AbstractLogManager): events kept on the phone go to the app's log server, which says which it took. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventLogUploadTest {
    /**
     * One server per test instance; its single queued response answers the upload, and stop()
     * shuts it down.
     */
    final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        // AnalyticsLogger keeps a static instance, so it is cleared after each test to keep queued
        // events and settings from reaching the next test.
        AnalyticsLogger.instance = null;
        server.shutdown();
    }

    @Test
    public void eventsAreSentWithTheSessionTokenAndTheAnsweredOnesLeaveTheQueue() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        KeyStoreStandIn.install();
        SupremaAcCardTest.freshSdk();
        AnalyticsLogger.instance = null;
        SupremaAc sdk = SupremaAc.getInstance();
        assertTrue(sdk.init(context));
        // The upload's Authorization header is expected to carry exactly this token, as "Bearer
        // tok-1".
        sdk.getUserViewModel().getUserSession().authToken = "tok-1";
        // Queued before the server starts, so the first request gets it. Ids 1 and 3 are answered,
        // and id 2, in neither list, is the one expected to stay pending.
        server.enqueue(new MockResponse().setBody("{\"success\":[\"1\"],\"duplicated\":[],\"failed\":[\"3\"]}"));
        server.start();
        sdk.setLogServerURL(server.url("/events").toString());
        sdk.setLogEnable(true, null);
        AnalyticsLogger log = AnalyticsLogger.getInstance();
        // The body check below looks for these three numbers only as substrings of the request
        // body.
        log.recordError(813);
        log.recordError(816);
        log.recordError(817);

        sdk.requestUploadLogs();

        // Waits at most ten seconds; a null request here makes the header check throw.
        RecordedRequest sent = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("Bearer tok-1", sent.getHeader("Authorization").trim());
        String body = sent.getBody().readUtf8();
        assertTrue(body, body.contains("813") && body.contains("816") && body.contains("817"));
        HashMap[] pending = log.getPendingLogs();
        // Polls up to 500 times at 10 ms, about five seconds, until one entry is left; if that
        // never happens, the length assertion fails.
        for (int i = 0; i < 500 && pending.length != 1; i++) {
            Thread.sleep(10);
            pending = log.getPendingLogs();
        }
        assertEquals("only the event the server did not answer for is left", 1, pending.length);
        // The stored id is compared with a boxed Integer 2, so an id held as another numeric type
        // would not be equal.
        assertEquals(2, pending[0].get("id"));
    }
}
