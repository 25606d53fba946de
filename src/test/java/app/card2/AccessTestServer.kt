package app.card2

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.cards.AccessConfig
import app.cards.CardProvider
import app.cards.KibanaMessageCallback
import app.config.BuildingConfig
import com.mitanix.library_access.SharryAccess
import com.mitanix.library_logger.entity.KibanaMessageType
import logging.LogLevel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import qe.BadgeAccessApi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A loopback badge server for the access tests: answers by "METHOD path" from a table the test
 * fills, records every request, and starts the access library against it for user u1. CardManager
 * keeps the first API it is given, so each start drops the one an earlier test left there.
 */
object AccessTestServer {
    val routes = HashMap<String, MockResponse>()
    /**
     * Requests are added on the server's thread and read on the test's thread.
     */
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val events = CopyOnWriteArrayList<String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                // Any request without a route gets a 404 with an empty JSON object.
                return routes["${request.method} ${request.path}"] ?: MockResponse().setResponseCode(404).setBody("{}")
            }
        }
        // The server starts when the object is first used. start() below resets only the tables
        // and the library, never the server or its address.
        start()
    }
    private val api: BadgeAccessApi = Retrofit.Builder().baseUrl(server.url("/"))
        .addConverterFactory(MoshiConverterFactory.create())
        .build().create(BadgeAccessApi::class.java)

    /** Clears the routes, requests and stored preferences and (re)starts the access library. */
    fun start(provider: CardProvider = CardProvider.biostar): BadgeAccessApi {
        routes.clear()
        requests.clear()
        events.clear()
        // This clears the process-wide access state left by an earlier start, such as the API
        // CardManager kept.
        access2.AccessProcessReset.reset()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = context.getSharedPreferences("access-test", Context.MODE_PRIVATE)
        // commit rather than apply, so the preferences are empty before the library reads them.
        prefs.edit().clear().commit()
        // The access feature is off so that starting the library does not start the vendor SDK;
        // CardManager and CardAccess are driven directly by the tests.
        BuildingConfig.accessFeatureAvailable = false
        BuildingConfig.currentUrlOverride = provider.prefix()
        SharryAccess.initAccessLibrary(
            api, AccessConfig(listOf(provider), false, emptyList(), "test", "1.0", 1),
            object : KibanaMessageCallback {
                override fun onEvent(level: LogLevel, kibanaMessage: KibanaMessageType, result: String?, extras: Map<String?, String?>) {
                    events.add("${level.name}: $result")
                }
            },
            prefs, "test", "channel", 0, 0, 0, 0, 0, 0, 0,
            { "u1" }, { "u1@example.com" }
        )
        // Every start returns the same API instance, bound to this one server.
        return api
    }

    fun json(method: String, path: String, body: String, code: Int = 200) {
        routes["$method $path"] = MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)
    }

    fun request(method: String, path: String): RecordedRequest? = requests.firstOrNull { it.method == method && it.path == path }

    /** Runs the main looper until cond holds (the API callbacks and posted values arrive there). */
    fun waitUntil(cond: () -> Boolean): Boolean {
        // After 5 s this gives up and returns the last check, leaving the test's asserts to report
        // the failure.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            // API callbacks and posted values run only when the main looper is idled. The sleep
            // lets the server thread answer in the meantime.
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return true
            Thread.sleep(10)
        }
        return cond()
    }
}
