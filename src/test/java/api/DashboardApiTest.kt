/*
 * Fetches dashboards by type key from a fresh BackendServer through DashboardApi and turns each
 * into widgets with DashboardState.INITIAL.fromJson. The profile dashboard must hold only the
 * profile widget. The main board's widgets, once sorted with the app's DashboardWidgetComparator,
 * must come in a fixed order.
 */
package api

import backend.BackendServer
import com.squareup.moshi.Moshi
import entity.DashboardType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import state.DashboardState
import widget.WidgetType

class DashboardApiTest {
    /**
     * Each test gets its own server, shut down after it. The interceptor adds the server's bearer
     * token to every request, so each call is made as the signed-in user.
     */
    private val server = BackendServer()
    private val api = Retrofit.Builder().baseUrl(server.url())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + server.accessToken()).build())
        }.build())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build().create(DashboardApi::class.java)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theDashboardOfATypeComesByItsKey() {
        val dashboard = api.getDashboard(DashboardType.PROFILE.key).execute().body()!!.dashboard!!
        assertEquals(listOf(WidgetType.PROFILE), DashboardState.INITIAL.fromJson(dashboard).widgets.map { it.type })
    }

    @Test
    fun theMainboardsWidgetsAreShownHighestPositionFirst() {
        val dashboard = api.getDashboard(DashboardType.MAINBOARD.key).execute().body()!!.dashboard!!
        val widgets = DashboardState.INITIAL.fromJson(dashboard).widgets
        // The comparator sorts widget-and-list pairs. Each widget is paired with an empty list, so
        // only the widgets decide the order, and the types are read back after sorting.
        val shown = widgets.map { it to emptyList<Any>() }.sortedWith(app.dashboard.DashboardWidgetComparator()).map { it.first.type }
        assertEquals(listOf(WidgetType.ONBOARDING, WidgetType.EVENTS, WidgetType.NEWS, WidgetType.COMMUNITY, WidgetType.BOOKINGS, WidgetType.TRANSPORTS, WidgetType.CONTENT_BLOCK, WidgetType.GALLERY, WidgetType.LUNCHMENU, WidgetType.COMPANIES, WidgetType.POLLS), shown)
    }
}
