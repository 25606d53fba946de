/*
 * Robolectric tests of ChangeNotificationStatusUseCase, using the App and Koin that Robolectric
 * starts for each test. Before each test, signIn stores the server's token pair as app state and
 * loads the signed-in user. change runs the use case and polls the main looper until its callback
 * reports a result. Each outcome is checked from the callback and by reading the permission's
 * state from the server through ProfileApi. tearDown terminates App, stops Koin and restarts the
 * server, so the next test gets a fresh app, Koin and server state.
 */
package domain

import org.junit.BeforeClass
import com.mitanix.swp.device.App
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import domain.ChangeNotificationStatusUseCase.ChangeStatusParams
import domain.ChangeNotificationStatusUseCase.ChangeStatusResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import notification.NotificationPermission
import profile.NotificationPermissionsRepository
import profileapi.ProfileApi
import repository.SignedInUserRepository
import repository.AppStateRepository

/** The special-offer notification switch is sent through the use case from the app's Koin modules. */
@RunWith(RobolectricTestRunner::class)
class SpecialOfferSwitchTest {
    companion object {
        /** The back-end stand-in runs before Robolectric creates the manifest's App, whose Retrofit client reads its URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    private val backend = BackendServer.shared()
    private lateinit var koin: Koin
    private val jana = "a1b2c3d4-0000-4000-8000-000000000001"
    private val specialOffers = "n0000001-0000-4000-8000-000000000001"

    @Before
    fun signIn() {
        // Koin has already been started by App, so the test takes it from GlobalContext instead of
        // starting its own.
        koin = GlobalContext.get()
        // Storing the server's tokens as app state is what makes later API calls authorized.
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
        val user = koin.get<SignedInUserRepository>().also { it.refresh() }.liveData
        // The loop idles the main looper every 20 ms so posted results are delivered, and it gives
        // up after 10 seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (user.value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** App.onTerminate still uses Koin, so the app is terminated before Koin stops; a fresh stand-in serves the next test's App. */
    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        BackendServer.restart()
    }

    private fun change(params: ChangeStatusParams): ChangeStatusResult {
        var result: ChangeStatusResult? = null
        // The use case reports through a callback, so the result is captured in a local variable
        // and polled.
        koin.get<ChangeNotificationStatusUseCase>().execute(params) { result = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // The !! throws if no result arrived within the 10-second deadline.
        return result!!
    }

    /**
     * The state is read straight from the server for the fixed user id. first throws if the server
     * lists no permission with the specialOffers id.
     */
    private fun specialOffersState() = koin.get<ProfileApi>().getNotificationPermissions(jana).execute().body()!!
        .notifications!!.first { it.uuid == specialOffers }.state

    @Test
    fun theSwitchIsSentAndKept() {
        // The special-offer switch starts off.
        assertEquals(false, specialOffersState())

        assertEquals(ChangeStatusResult.Success, change(ChangeStatusParams(jana, specialOffers, true)))
        assertEquals(true, specialOffersState())
        // The profile's permission list (the signed-in user's) reads the new state.
        val permissions = koin.get<NotificationPermissionsRepository>().load()!!.filterIsInstance<NotificationPermission>()
        // After the change, the signed-in user's list holds two NotificationPermission entries,
        // and both must now be on.
        assertEquals(listOf(true, true), permissions.map { it.state })

        // Switching it back off checks that the change is sent in both directions.
        assertEquals(ChangeStatusResult.Success, change(ChangeStatusParams(jana, specialOffers, false)))
        assertEquals(false, specialOffersState())
    }

    @Test
    fun anUnknownPermissionIsAFailureAndAnUnreachableServerANetworkError() {
        // The server refuses an unknown permission id, and the use case must report that as
        // Failure rather than NetworkError.
        val refused = change(ChangeStatusParams(jana, "no-such-permission", true))
        assertTrue(refused is ChangeStatusResult.Failure)

        // With the server stopped, the call cannot connect; tearDown restarts the server for the
        // next test.
        backend.stop()
        assertEquals(ChangeStatusResult.NetworkError, change(ChangeStatusParams(jana, specialOffers, true)))
    }
}
