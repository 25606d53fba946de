/*
 * Signs the user in on the app's own Koin by setting the tokens BackendServer issues, waits for
 * the user, and opens AppActivity on the about tab, so a move to home can be seen.
 * SpecialOfferPermissionViewModel is then driven directly. The special_offers state is read back
 * from the server through ProfileApi to show what was or was not sent.
 */
package com.mitanix.feature_profile.ui.viewmodel

import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.swp.R
import com.mitanix.swp.device.App
import com.mitanix.swp.ui.activity.AppActivity
import model.PreferenceKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import profile.NotificationPermissionsRepository
import profileapi.ProfileApi
import repository.AppStateRepository
import repository.SignedInUserRepository

/** The special-offer opt-in after sign-in: the switch is sent to the back end and the app moves on to home. */
@RunWith(RobolectricTestRunner::class)
class SpecialOfferPermissionTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    private lateinit var koin: Koin
    private lateinit var activity: AppActivity
    /**
     * The signed-in user's id on the server, used to read its notification permissions.
     */
    private val janaUuid = "a1b2c3d4-0000-4000-8000-000000000001"

    @Before
    fun signInAndOpenAnotherTab() {
        koin = GlobalContext.get()
        val backend = BackendServer.shared()
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
        val user = koin.get<SignedInUserRepository>().also { it.refresh() }.liveData
        waitFor { user.value != null }
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_about
        // Runs the navigation the tab selection posted, so the assertion sees the about
        // destination.
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.navigation_about, activity.navController.currentDestination?.id)
    }

    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
    }

    /**
     * Runs the main looper's pending work every 20 ms until the condition holds or ten seconds
     * pass. It runs the looper once more, then fails with "timed out" if the condition is still
     * false.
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

    /**
     * Reads the server's permissions and takes the single entry named special_offers. It throws if
     * that entry is missing or appears twice.
     */
    private fun specialOffersOnServer() = koin.get<ProfileApi>().getNotificationPermissions(janaUuid).execute().body()!!
        .notifications!!.single { it.name == "special_offers" }.state

    @Test
    fun theSwitchIsSentAndTheAppMovesOnToHome() {
        val viewModel = koin.get<SpecialOfferPermissionViewModel>()
        // onResume records that the offer was shown and starts loading the permissions, which the
        // next wait depends on.
        viewModel.onResume(activity)
        assertTrue(koin.get<AppStateRepository>().readBoolean(PreferenceKey.SPECIAL_OFFER_PERMISSION_SHOWN))
        waitFor { koin.get<NotificationPermissionsRepository>().liveData.value != null }

        viewModel.setNotificationChecked(true)
        viewModel.submitPermission()

        // Submitting must move the app to the home tab, which starts out elsewhere, so reaching it
        // shows the move.
        waitFor { activity.navController.currentDestination?.id == R.id.navigation_home }
        assertEquals(true, specialOffersOnServer())
    }

    @Test
    fun withoutLoadedPermissionsNothingIsSentAndTheScreenStays() {
        // No onResume is called here, so the permissions are never loaded before the submit.
        val viewModel = koin.get<SpecialOfferPermissionViewModel>()
        val before = specialOffersOnServer()

        // Asks for the opposite of the server's state, so any send would change it: true on the
        // server becomes false, and false or null becomes true.
        viewModel.setNotificationChecked(before != true)
        viewModel.submitPermission()
        // Runs the looper, so the toast and any navigation have happened before the checks.
        ShadowLooper.idleMainLooper()

        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.navigation_about, activity.navController.currentDestination?.id)
        assertEquals(before, specialOffersOnServer())
    }
}
