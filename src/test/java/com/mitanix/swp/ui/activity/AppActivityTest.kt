package com.mitanix.swp.ui.activity

import android.view.View
import androidx.core.os.bundleOf
import com.mitanix.feature_auth.ui.viewmodel.CodeVerificationViewModel
import com.mitanix.feature_auth.ui.viewmodel.QrCodeViewModel
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mitanix.swp.R
import com.mitanix.swp.device.App
import app.settings.SettingsRepository
import backend.BackendServer
import org.junit.After
import org.junit.Before
import org.koin.dsl.module
import session.SignOutUseCase
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.context.stopKoin
import repository.AppStateRepository
import repository.SignedInUserRepository
import repository.SiteRepository
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppActivityTest {

    companion object {
        /** The back-end stand-in runs before Robolectric creates the manifest's App, whose Retrofit client reads its URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /** Robolectric has no AndroidKeyStore: the access library's encrypted store (used once a signed-in user's access starts) is a plain preferences file here. */
    @Before
    fun plainAccessStore() {
        // Runs before each test, after App.onCreate has started Koin; allowOverride replaces the
        // app's own SharedPreferences definition.
        GlobalContext.get().loadModules(listOf(module {
            single<android.content.SharedPreferences> {
                ApplicationProvider.getApplicationContext<App>().getSharedPreferences("access", android.content.Context.MODE_PRIVATE)
            }
        }), allowOverride = true)
    }

    /** App.onTerminate still uses Koin, so the app is terminated before Koin stops (App.onCreate starts it again for the next test). */
    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    @Test
    fun mainScreenShowsBottomNavigationWithItsTabsAndTheFirstTab() {
        val controller = Robolectric.buildActivity(AppActivity::class.java).setup()
        // setup() drives the activity to resumed; idling lets the navigation it posted take effect
        // before anything is checked.
        ShadowLooper.idleMainLooper()
        val activity = controller.get()

        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(View.VISIBLE, bottomNav.visibility)
        val items = (0 until bottomNav.menu.size()).map { bottomNav.menu.getItem(it) }
        assertEquals(
            listOf(R.id.navigation_home, R.id.navigation_amenities, R.id.navigation_central, R.id.navigation_about, R.id.navigation_profile),
            items.map { it.itemId },
        )
        assertTrue(items.all { it.isVisible })
        // Signed out: the profile tab offers sign-in.
        assertEquals("Sign in", bottomNav.menu.findItem(R.id.navigation_profile).title.toString())

        // The first tab is the graph's start and is shown and checked.
        assertEquals(R.id.navigation_home, activity.navController.currentDestination?.id)
        assertEquals(R.id.navigation_home, bottomNav.selectedItemId)
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment)

        // Tapping a tab opens its destination.
        bottomNav.selectedItemId = R.id.navigation_about
        // Selecting the item navigates through posted work, so the looper is idled before the
        // destination is read.
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.navigation_about, activity.navController.currentDestination?.id)
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is App)

        // A screen's view model comes from its factory, with or without fragment arguments.
        val koin = GlobalContext.get()
        // With no bundle at all the factory still builds the view model, and webUrl is null.
        assertNull(koin.get<QrCodeViewModel> { parametersOf() }.webUrl)
        assertEquals("https://sso.example/", koin.get<QrCodeViewModel> { parametersOf(bundleOf("webUrl" to "https://sso.example/")) }.webUrl)
    }

    @Test
    fun signingInWithTheEmailedCodeLoadsTheUserSitesAndSettings() {
        val koin = GlobalContext.get()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)

        signIn()

        // Signed in, the main screen loads the user's sites (each with its site settings) and the settings.
        val sites = koin.get<SiteRepository>().liveData
        val settings = koin.get<SettingsRepository>().liveData
        // Both conditions are needed: the timezone comes from each site's settings, and
        // accessEnabled from the separate settings load.
        waitFor { sites.value?.all { it.timezone != null } == true && settings.value?.accessEnabled == true }
        assertEquals("Profile", bottomNav.menu.findItem(R.id.navigation_profile).title.toString())
        assertEquals("Jana Novakova", koin.get<SignedInUserRepository>().liveData.value?.fullName)
        // The seeded user's two sites, in this order; the timezone below is the first one's.
        assertEquals(listOf("Parkview Offices", "Parkview Garden"), sites.value?.map { it.name })
        assertEquals("Europe/Prague", sites.value?.first()?.timezone)
        assertEquals(listOf("parkview-main"), settings.value?.siteUserKeys)
    }

    @Test
    fun signingOutEndsTheSessionOnTheBackEndAndInTheApp() {
        val koin = GlobalContext.get()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        signIn()
        val state = koin.get<AppStateRepository>().liveData
        waitFor { state.value?.session?.isLoggedIn == true }
        // the start's own loads of the signed-in user finish first (one answered after the sign-out would bring the user back)
        waitFor { koin.get<SignedInUserRepository>().liveData.value != null }
        // seen starts at -1 so the first check never matches; the wait ends once two readings of
        // the request count taken 300 ms apart are equal, or at the 10 s deadline.
        var seen = -1
        waitFor { BackendServer.shared().requestCount().let { settled -> (settled == seen).also { seen = settled; Thread.sleep(300) } } }
        // Read before signing out, because signing out clears the token (checked below).
        val token = state.value!!.token!!.accessToken

        var result: SignOutUseCase.Result? = null
        koin.get<SignOutUseCase>().execute(null) { result = it }
        waitFor { result != null }
        assertEquals(SignOutUseCase.Result.SignedOut, result)
        assertNull(state.value?.token)
        assertNull(koin.get<SignedInUserRepository>().liveData.value)
        assertEquals("Sign in", bottomNav.menu.findItem(R.id.navigation_profile).title.toString())
        // the back end no longer knows the session's token
        val me = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(BackendServer.shared().url() + "users/me")
            .header("Authorization", "Bearer $token").build()).execute()
        // 401 shows the back end rejects the token, not just that the app forgot it.
        assertEquals(401, me.code)
    }

    /** Signs in as the code-verification screen does: asks for a code and enters the e-mailed one. */
    private fun signIn() {
        val backend = BackendServer.shared()
        val email = BackendServer.SEEDED_USER_EMAIL
        val verification = GlobalContext.get().get<CodeVerificationViewModel> { parametersOf(bundleOf("userEmail" to email)) }
        verification.resendCode()
        waitFor { backend.lastCodeFor(email) != null }
        // If no code arrived within the deadline, the !! fails here.
        verification.verifyCode(backend.lastCodeFor(email)!!)
    }

    /**
     * Same as the polling loop elsewhere, but with a 10 s deadline; it never throws, so callers
     * assert afterwards.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }
}
