/*
 * Tests UserPhotoLoader on its own, with no Koin and no app start. A SignedInUserRepository and
 * the loader are built over Retrofit services that point at a MockWebServer. The signed-in user's
 * name goes into the photo request path, the response's data object becomes the photo, and a null
 * data object or a signed-out user gives null. Each response is queued before fetchData() runs
 * synchronously, and takeRequest() then shows what was sent.
 */
package access2

import api.AccessApi
import app.api.UserApi
import app.config.BuildingConfig
import com.mitanix.baseapp.domain.entity.User
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.SignedInUserRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserPhotoLoaderTest {
    private val server = MockWebServer()
    private val retrofit = Retrofit.Builder().baseUrl(server.url("/"))
        .addConverterFactory(MoshiConverterFactory.create()).build()
    /**
     * The user repository and the loader share one Retrofit, so every call lands on the same mock
     * server.
     */
    private val users = SignedInUserRepository(retrofit.create(UserApi::class.java))
    private val loader = UserPhotoLoader(retrofit.create(AccessApi::class.java), users)

    @Before
    fun setUp() {
        // App fills this at start; a sample app shows no access photo.
        BuildingConfig.isSampleApp = false
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun loadsTheSignedInUsersAccessPhoto() {
        users.setState(User(1, "u1"))
        server.enqueue(MockResponse().setBody("""{"data":{"url":"https://img/acs.jpg","uuid":"p1"}}"""))

        val photo = loader.fetchData()

        assertEquals("https://img/acs.jpg", photo!!.url)
        // User(1, "u1") puts u1, the user's second field, into the path, not the number 1.
        assertEquals("/access/users/u1/photo", server.takeRequest().path)
    }

    @Test
    fun userWithoutPhotoOrSignedOutGivesNoPhoto() {
        users.setState(User(1, "u1"))
        server.enqueue(MockResponse().setBody("""{"data":null}"""))
        assertNull(loader.fetchData())

        // Clearing the repository's value signs the user out. The loader then returns null without
        // making a call, and the request count of 1 (the first fetch only) proves it.
        users.liveData.value = null
        assertNull(loader.fetchData())
        assertEquals(1, server.requestCount)
    }
}
