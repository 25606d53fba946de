/*
 * Runs NotificationPermissionsRepository against a MockWebServer through Retrofit with Moshi, and
 * SignedInUserRepository shares the same client. The user is set by writing its LiveData, and the
 * recorded request shows which path was asked.
 */
package profile

import app.api.UserApi
import com.mitanix.baseapp.domain.entity.User
import com.squareup.moshi.Moshi
import notification.NotificationPermission
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profileapi.ProfileApi
import repository.SignedInUserRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The signed-in user's notification permissions load from the server; those without a state are left out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationPermissionsRepositoryTest {
    private val server = MockWebServer()
    /**
     * Retrofit resolves the interfaces' relative paths against this base, which must end in a
     * slash.
     */
    private val retrofit = Retrofit.Builder().baseUrl(server.url("/api/"))
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build()
    private val signedInUser = SignedInUserRepository(retrofit.create(UserApi::class.java))
    private val repository = NotificationPermissionsRepository(retrofit.create(ProfileApi::class.java), signedInUser)

    /**
     * Shutdown runs after every test, since each test gets its own class instance and so its own
     * server.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theUsersPermissionsWithAStateAreLoaded() {
        // The user's name, not the id, is what ends up in the request path checked below.
        signedInUser.liveData.value = User(id = 1L, name = "a1b2c3d4")
        server.enqueue(MockResponse().setBody(
            """{"notifications":[{"uuid":"p1","name":"Special offers","state":true},{"uuid":"p2","name":"News"}]}"""))

        val permissions = repository.load()

        assertEquals("/api/users/a1b2c3d4/notification-permissions", server.takeRequest().path)
        // The entry that has no state field is dropped rather than loaded with a default.
        assertEquals(listOf(NotificationPermission("p1", "Special offers", true)), permissions)
    }

    @Test
    fun withoutASignedInUserNothingIsAsked() {
        assertNull(repository.load())
        assertEquals(0, server.requestCount)
    }
}
