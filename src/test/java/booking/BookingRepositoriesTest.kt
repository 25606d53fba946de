/*
 * Tests the booking repositories against a MockWebServer that answers requests in the order its
 * responses were queued. bookingApi runs OkHttp calls on the calling thread, and idle() runs the
 * main looper so that posted LiveData values arrive before the asserts. Each test checks which
 * requests a repository sends, and with which query parameters, and what it then exposes.
 */
package booking

import android.os.Looper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BookingRepositoriesTest {
    /**
     * A new server is created for each test instance and shut down after each test.
     */
    private val server = MockWebServer()
    private val api = bookingApi(server)

    /**
     * Two assets, of which only the first has instance counts. The same body answers every list
     * request.
     */
    private val assets = """[{"id":"as-desk","name":"Hot desk","tags":[{"name":"desk"}],"instance_counts":{"free":2,"total":3}},
        {"id":"as-room","name":"Room","tags":[{"name":"room"}]}]"""

    @After
    fun stop() = server.shutdown()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun assetListSendsTheWindowAndListsTheAssets() {
        // Two bodies are queued because two requests are sent. The repository first asks without a
        // filter when it is created, then asks again after updateFilter with the window as query
        // parameters.
        server.enqueue(MockResponse().setBody(assets))
        server.enqueue(MockResponse().setBody(assets))
        val repository = BookingAssetListRepository(api)
        repository.updateFilter("2026-12-14T09:00:00+01:00", "2026-12-14T10:00:00+01:00")
        idle()

        assertEquals("/booking/assets", server.takeRequest().path)
        val filtered = server.takeRequest().requestUrl!!
        assertEquals("2026-12-14T09:00:00+01:00", filtered.queryParameter("filter[available_from]"))
        assertEquals("2026-12-14T10:00:00+01:00", filtered.queryParameter("filter[available_to]"))
        assertEquals(listOf("as-desk", "as-room"), repository.assets().value!!.map { it.id })
        // Loading ends false once both responses have been handled.
        assertEquals(false, repository.loadingState().value)
    }

    @Test
    fun assetsNotLoadedYetAreFetchedWhenTheBookingListAsks() {
        // The first response is a 500, so the load at creation fails and assets stays null. The
        // second response serves getBookingAssets.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody(assets))
        val repository = BookingAssetListRepository(api)
        idle()
        assertNull(repository.assets().value)

        // With nothing loaded, getBookingAssets fetches the assets itself and returns both of
        // them.
        assertEquals(2, repository.getBookingAssets()!!.size)
    }

    @Test
    fun newBookingAsksForNoBookingToEdit() {
        // An empty booking id means a new booking, so no request is sent and booking stays null.
        val repository = BookingDetailRepository(api, "")
        idle()

        assertEquals(0, server.requestCount)
        assertNull(repository.booking().value)
    }

    @Test
    fun occupancyIsAskedOnlyForAWholeWindow() {
        server.enqueue(MockResponse().setBody("""[{"from":"2026-12-14T09:00:00+01:00","to":"2026-12-14T11:00:00+01:00"}]"""))
        val repository = InstanceOccupancyListRepository(api, "as-desk")
        // With no end to the window, load sends no request.
        repository.load("in-1", "2026-12-14T00:00:00+01:00", null)
        assertEquals(0, server.requestCount)

        repository.load("in-1", "2026-12-14T00:00:00+01:00", "2026-12-15T00:00:00+01:00")
        idle()
        assertEquals("/booking/assets/as-desk/instances/in-1/occupancy", server.takeRequest().requestUrl!!.encodedPath)
        // The single range returned is parsed and exposed with its start time.
        assertEquals(9, repository.occupancyRanges().value!!.single().fromDate.hourOfDay)
    }
}
