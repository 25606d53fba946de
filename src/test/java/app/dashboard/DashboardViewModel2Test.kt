/*
 * Checks that DashboardViewModel2 from App's Koin fills the mainboard's widget contents from
 * BackendServer, and that the contents keep arriving when a newer screen observes. mainboard()
 * signs in and sets the settings and a verified user with access and booking permissions, then
 * lets each given owner observe the widgets. eventsOnceLoaded() hands the repository's widget list
 * to setDashboardWidgets, then idles the main looper until the EVENTS entry has content. owner()
 * returns a lifecycle that is already RESUMED, so observation starts at once.
 */
package app.dashboard

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.settings.SettingsRepository
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.baseapp.domain.entity.UserPermissions
import com.mitanix.component_settings.domain.entity.Settings
import com.mitanix.swp.device.App
import entity.DashboardType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.AppStateRepository
import repository.SignedInUserRepository
import state.ApprovalState
import widget.WidgetContent
import widget.WidgetType

/** The mainboard's widgets (App's Koin, "DashboardItemRepositoryMAINBOARD") filled from the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class DashboardViewModel2Test {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Runs once for the class; the tests read the events that this server lists.
            BackendServer.restart()
        }
    }

    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        // Koin is global to the process, so it is stopped before the next test's App starts.
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    private fun owner() = object : LifecycleOwner {
        // createUnsafe skips LifecycleRegistry's main-thread checks; RESUMED makes LiveData
        // observers active at once.
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    /** The signed-in, approved stand-in user's mainboard list, its widgets observed by [owners] in turn. */
    private fun mainboard(vararg owners: LifecycleOwner): DashboardViewModel2 {
        val shared = BackendServer.shared()
        koin.get<AppStateRepository>().setState(AppState(Token(shared.accessToken(), shared.refreshToken()), null, null, ApprovalState.VERIFIED))
        (koin.get<SettingsRepository>().liveData as MutableLiveData<Settings?>).value = Settings(null, null, null, true)
        koin.get<SignedInUserRepository>().liveData.value = User(1, "jana", status = "VERIFIED", uuid = "a1b2c3d4-0000-4000-8000-000000000001",
            permissions = UserPermissions(mapOf("access_allowed" to true, "booking_allowed" to true)))
        // The view model is registered as DashboardItemRepository plus the type, a different name
        // from the repository's DashboardRepository plus the type.
        val dashboard = koin.get<DashboardViewModel2>(named("DashboardItemRepository${DashboardType.MAINBOARD.name}"))
        // Owners observe in the order given, so in the second test the later owner stands for the
        // newer screen.
        owners.forEach { dashboard.observeWidgets(it) }
        return dashboard
    }

    private fun DashboardViewModel2.eventsOnceLoaded(): List<WidgetContent>? {
        // The widgets come from the mainboard repository, and contents are then loaded for the
        // widgets set here.
        val widgets = koin.get<DashboardRepository>(named("DashboardRepository${DashboardType.MAINBOARD.name}")).fetchData()!!.widgets
        setDashboardWidgets(widgets.toMutableList())
        // dashboard maps each widget to its contents; this gives null until the EVENTS widget has
        // an entry.
        fun events() = dashboard.value?.entries?.firstOrNull { it.key.type == WidgetType.EVENTS }?.value
        // Waits at most ten seconds; on timeout events() may still be null or empty, and the
        // caller's assertion fails.
        val until = System.currentTimeMillis() + 10_000
        while (events().isNullOrEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            // Idling runs the updates posted to the main looper, which Robolectric does not run by
            // itself.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return events()
    }

    @Test
    fun theMainboardShowsTheStandInsEventsAndBookingsWidgets() {
        val dashboard = mainboard(owner())
        // the stand-in's upcoming events as it lists them; the bookings widget shows even while the user has none
        assertEquals(listOf("Summer party", "Yoga before work"), dashboard.eventsOnceLoaded()!!.map { (it as WidgetContent.Event).event.title })
        assertTrue(dashboard.dashboard.value!!.keys.any { it.type == WidgetType.BOOKINGS })
    }

    @Test
    fun aNewScreenTakesTheWidgetsOverWhileTheOldOneStillLives() {
        val old = owner()
        val dashboard = mainboard(old, owner())
        // the old screen goes away after the new one observes: the widgets still fill
        old.registry.currentState = Lifecycle.State.DESTROYED
        // Two events, as in the first test, show that the contents still arrive.
        assertEquals(2, dashboard.eventsOnceLoaded()?.size)
    }
}
