/*
 * Checks that AcLogManager sends its stored bug-report logs to a log server whose address it first
 * fetches from the API's url list. A MockWebServer plays both servers. Its dispatcher answers
 * /api/v1/urls with a JSON host pointing back at its own /logs path, and records POSTs to
 * /logs/v1/debug/app-logs, runs a hook and replies with a settable status. Before each test,
 * BuildConfig.API_URL is pointed at this server. Each test saves logs, calls uploadAllLogs, waits
 * on the LogCallback's latch, then checks the outcome and what is left in the log store.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import app.device.BuildConfig;
import callback.LogCallback;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bug-report logs kept on the phone reach the log server found through the API's url list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AcLogManagerUploadTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, started in start
     * and shut down in stop.
     */
    final MockWebServer server = new MockWebServer();
    /**
     * The last uploaded body, written on the server's thread and read after the latch releases.
     */
    String posted;
    /**
     * Status code for the upload reply. A test sets 500 to have the upload refused.
     */
    int status = 200;
    /**
     * Runs inside the upload request before the reply is sent, so a test can change the store
     * while an upload is in flight.
     */
    Runnable duringUpload = () -> { };

    @Before
    public void start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/api/v1/urls")) {
                    // The host is the server's own /logs url, so the manager's uploads come back
                    // to this dispatcher under /logs.
                    return new MockResponse().setBody("{\"host\":\"" + server.url("/logs") + "\"}");
                }
                // Only a POST to the exact upload path is recorded. Another method on the same
                // path falls through to 404.
                if (request.getPath().equals("/logs/v1/debug/app-logs") && request.getMethod().equals("POST")) {
                    posted = request.getBody().readUtf8();
                    // Runs after the manager has read and sent the logs but before it learns the
                    // outcome.
                    duringUpload.run();
                    return new MockResponse().setResponseCode(status).setBody("ok");
                }
                // Any other path, such as the url list asked for under a wrong API_URL, gets 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The manager asks for its url list under this base, so the request reaches the first
        // branch of the dispatcher.
        BuildConfig.API_URL = server.url("/api").toString();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Records the single callback call and opens the latch. outcome is "ok" or "failed: " plus the
     * error, so tests can match it by prefix.
     */
    static class Result implements LogCallback {
        /**
         * A count of one, so whichever of onSuccess or onFailure comes first releases await.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String outcome;

        @Override
        public void onSuccess() {
            outcome = "ok";
            done.countDown();
        }

        @Override
        public void onFailure(String error) {
            outcome = "failed: " + error;
            done.countDown();
        }
    }

    /**
     * Builds a manager on the test context with an emptied store and exactly one saved log, whose
     * info map holds bleStatus on.
     */
    AcLogManager managerWithOneLog() {
        AcLogManager manager = new AcLogManager();
        manager.init(ApplicationProvider.getApplicationContext());
        // Emptying the store first means the count checks below see only this test's logs.
        manager.logStore.clearAll();
        HashMap info = new HashMap();
        info.put("bleStatus", "on");
        manager.saveLog(3, "site-7", info);
        return manager;
    }

    @Test
    public void storedBugReportIsUploadedAndTheStoreEmptied() throws Exception {
        AcLogManager manager = managerWithOneLog();
        Result result = new Result();

        manager.uploadAllLogs(result);

        // The callback may come from another thread. await gives up after 10 s and returns false,
        // failing the test.
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertEquals("ok", result.outcome);
        // The body is a JSON array holding the saved info map as "bleStatus":"on". posted also
        // serves as the failure message.
        assertTrue(posted, posted.startsWith("[") && posted.contains("\"bleStatus\":\"on\""));
        // A successful upload leaves the store empty.
        assertEquals(0, manager.logStore.loadAll().length);
    }

    @Test
    public void aLogSavedWhileTheUploadRunsIsKeptForTheNextOne() throws Exception {
        AcLogManager manager = managerWithOneLog();
        HashMap info = new HashMap();
        info.put("bleStatus", "off");
        // A second log with bleStatus off is saved while the upload request is being answered.
        duringUpload = () -> manager.saveLog(4, "site-8", info);
        Result result = new Result();

        manager.uploadAllLogs(result);

        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertEquals("ok", result.outcome);
        HashMap[] left = manager.logStore.loadAll();
        // Only the log saved during the upload remains: the one sent is removed, and the one not
        // yet sent is kept for the next upload.
        assertEquals(1, left.length);
        assertTrue(left[0].toString(), left[0].toString().contains("off"));
    }

    @Test
    public void aLogServerThatCannotBeFoundIsAFailureAndKeepsTheLogs() throws Exception {
        // Under /elsewhere the url list request gets 404, so no log host is known.
        BuildConfig.API_URL = server.url("/elsewhere").toString();
        AcLogManager manager = managerWithOneLog();
        Result result = new Result();

        manager.uploadAllLogs(result);

        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        // The error text starts with HTTP and the status code.
        assertTrue(result.outcome, result.outcome.startsWith("failed: HTTP 404"));
        // A failed lookup leaves the saved log in place.
        assertEquals(1, manager.logStore.loadAll().length);
    }

    @Test
    public void refusedUploadReportsFailureAndKeepsTheLogs() throws Exception {
        // The upload itself is answered with 500.
        status = 500;
        AcLogManager manager = managerWithOneLog();
        Result result = new Result();

        manager.uploadAllLogs(result);

        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertTrue(result.outcome, result.outcome.startsWith("failed: HTTP 500"));
        assertEquals(1, manager.logStore.loadAll().length);
    }

    @Test
    public void nothingToUploadIsAFailureNotACrash() {
        AcLogManager manager = new AcLogManager();
        manager.init(ApplicationProvider.getApplicationContext());
        manager.logStore.clearAll();
        Result result = new Result();

        manager.uploadAllLogs(result);

        // outcome is read without waiting on the latch, so with an empty store the "no logs"
        // failure must be reported before uploadAllLogs returns.
        assertEquals("failed: no logs", result.outcome);
    }
}
