/*
 * Checks the content-block repositories against a BackendServer, reached through a DashboardApi
 * whose client adds the server's bearer token to each request. A category repository keeps only
 * the blocks of one category and one dashboard type. A by-id repository is given a dashboard
 * repository whose liveData has been filled, looks its item up there by id, and loads the full
 * block through the api. The server is shut down after each test.
 */
package app.dashboard

import android.app.Application
import api.DashboardApi
import backend.BackendServer
import com.squareup.moshi.Moshi
import entity.DashboardType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentBlockRepositoryTest {
    private val server = BackendServer()
    /**
     * The interceptor asks the server for its token on every request, so each call carries the
     * token that is current at that moment.
     */
    private val api = Retrofit.Builder().baseUrl(server.url())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + server.accessToken()).build())
        }.build())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build().create(DashboardApi::class.java)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aCategoryListsItsBlocksAndOneBlockOpensFromTheDashboardList() {
        // the category is compared without surrounding blanks; other dashboards' blocks are left out
        val category = ContentBlockCategoryRepository(" amenities ", DashboardType.MAINBOARD, api).fetchData()!!
        assertEquals(listOf("Bike room"), category.map { it.title })
        assertEquals(emptyList<Any>(), ContentBlockCategoryRepository("amenities", DashboardType.PROFILE, api).fetchData())

        val dashboard = ContentBlockDashboardRepository(DashboardType.MAINBOARD, api)
        // The dashboard list is put into liveData by hand before the by-id repository is built on
        // top of it.
        dashboard.liveData.value = dashboard.fetchData()
        val detail = ContentBlockByIdRepository(category[0].id, api, dashboard)
        assertEquals("Bike room", detail.item!!.title)
        // item comes from the dashboard list, while fetchData loads the block itself, which
        // carries the perex.
        assertEquals("Secure bike parking in the basement.", detail.fetchData()!!.perex)
        // An id that is absent from the dashboard list gives a null item.
        assertNull(ContentBlockByIdRepository(99, api, dashboard).item)
    }
}
