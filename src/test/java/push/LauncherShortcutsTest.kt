/*
 * Signs the app in against the local back end and lets the manifest's App publish dynamic
 * shortcuts from the fetched settings. It then starts AppActivity with each shortcut's intent and
 * checks the navigation destination. A second test writes settings straight into the repository's
 * LiveData and reads the shortcut ids after each write, showing how feature flags and the
 * guest-book switch remove shortcuts. Each test ends by terminating App before stopping Koin.
 */
package push

import android.content.pm.ShortcutManager
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.config.BuildingConfig
import app.settings.SettingsRepository
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.component_settings.domain.entity.BaseSettingsModule
import com.mitanix.component_settings.domain.entity.CommunitySettingsModule
import com.mitanix.component_settings.domain.entity.Settings
import com.mitanix.component_settings.domain.entity.SettingsModules
import com.mitanix.swp.R
import com.mitanix.swp.device.App
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import repository.AppStateRepository

/** The launcher shortcuts that the manifest's App keeps in step with the settings, and the screens their deep links open. */
@RunWith(RobolectricTestRunner::class)
class LauncherShortcutsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * A getter, so each use asks ShortcutManager again and sees the latest list.
     */
    private val shortcuts get() = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts
    private val shortcutIds get() = shortcuts.map { it.id }.toSet()

    @After
    fun tearDown() {
        // The guest-book switch is static, so whatever value a test changes is restored here.
        BuildingConfig.guestbookFeatureAvailable = true
        app.onTerminate()
        stopKoin()
    }

    /**
     * Polls for up to ten seconds, running the main looper every 20 ms so posted work can finish.
     * A last idle and assert make a condition that is still false at the deadline fail with "timed
     * out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        assertTrue("timed out", condition())
    }

    @Test
    fun theBackEndsSettingsGiveThreeShortcutsEachOpeningItsScreen() {
        val backend = BackendServer.shared()
        val koin = GlobalContext.get()
        // Tokens from the back end sign the app in, so refresh fetches that user's settings.
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
        koin.get<SettingsRepository>().refresh()
        waitFor { shortcuts.size == 3 }

        val screens = mapOf(
            "vendor-parkview-in://createForumPost" to R.id.createForumPostFragment,
            "vendor-parkview-in://createFacilityReport" to R.id.createReportFragment,
            "vendor-parkview-in://inviteGuest" to R.id.inviteGuestFragment,
        )
        // The shortcut ids are the deep-link URIs themselves.
        assertEquals(screens.keys, shortcutIds)
        assertEquals("Report", shortcuts.single { it.id.endsWith("createFacilityReport") }.shortLabel.toString())

        // The launcher starts the shortcut's intent: the main activity opens on its screen. The report
        // screen takes App's WorkManager, which Robolectric does not start (it installs no manifest provider).
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        androidx.work.WorkManager.initialize(app, androidx.work.Configuration.Builder().build())
        shortcuts.forEach { shortcut ->
            val destination = screens.getValue(shortcut.id)
            // setClass makes the intent explicit for AppActivity while keeping the deep-link data
            // that picks the screen.
            val activity = Robolectric.buildActivity(AppActivity::class.java, shortcut.intent.setClass(app, AppActivity::class.java)).setup().get()
            ShadowLooper.idleMainLooper()
            // The shortcut id serves as the failure message.
            assertEquals(shortcut.id, destination, activity.navController.currentDestination?.id)
        }
    }

    @Test
    fun aFeatureSwitchedOffDropsItsShortcut() {
        val repository = GlobalContext.get().get<SettingsRepository>()
        // The start's own fetch (signed out) is over before the settings are set here.
        ShadowLooper.idleMainLooper()
        // Waits for the start's fetch, then gives any late posts a short time and runs them, so
        // none overwrites the settings written below.
        waitFor { repository.loadingState().value == false }
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        @Suppress("UNCHECKED_CAST")
        val settings = repository.liveData as MutableLiveData<Settings?>
        val modules = SettingsModules(
            community = CommunitySettingsModule(enabled = true, postingEnabled = false),
            facilityReports = BaseSettingsModule(true),
            guestInvitations = BaseSettingsModule(true),
        )

        settings.value = Settings(modules = modules)
        // Forum on but posting off: no forum-post shortcut.
        assertEquals(setOf("vendor-parkview-in://createFacilityReport", "vendor-parkview-in://inviteGuest"), shortcutIds)

        // Guest invitations also need the building's guest book.
        BuildingConfig.guestbookFeatureAvailable = false
        settings.value = Settings(modules = modules.copy(facilityReports = BaseSettingsModule(false)))
        assertEquals(emptySet<String>(), shortcutIds)

        // The back end's forum module without "posting_enabled": posting follows "enabled".
        settings.value = repository.convert(mapOf("modules" to mapOf("community" to mapOf("enabled" to true))))
        // Facility reports and guest invitations are absent from this map, so only the forum-post
        // shortcut remains.
        assertEquals(setOf("vendor-parkview-in://createForumPost"), shortcutIds)
    }
}
