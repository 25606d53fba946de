/*
 * Robolectric tests of AccessCardViewModel, with the app's Koin graph signed in against
 * BackendServer. Before each test the access state is reset, the user signs in and the test waits
 * until the access library is initialized. The server is restarted only once per class, so
 * tearDown revokes every badge the user holds before ending the app, stopping Koin and resetting
 * again. Otherwise a later test's single() lookups would see badges left by earlier tests. The
 * tests cover the card showing an issued badge, an access request that is accepted once, and
 * issuing from the Compose card.
 */
package com.mitanix.component_access

import access.cardview.AccessCardViewCompose
import access2.AccessProcessReset
import access2.AvailableCardsLoader
import access2.CardLimitsRepository
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.cards.CardCommand
import app.cards.CardIssuingState
import app.settings.SettingsRepository
import backend.BackendServer
import booking.click
import booking.signedInApp
import booking.texts
import booking.waitFor
import com.mitanix.component_access.ui.viewmodel.AccessCardViewModel
import com.mitanix.library_access.SharryAccess
import com.mitanix.swp.device.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import qe.BadgeAccessApi
import repository.SignedInUserRepository
import repository.SiteRepository

/** The dashboard access card's view model (App's Koin, the back-end stand-in, signed in). */
@RunWith(RobolectricTestRunner::class)
class AccessCardViewModelTest {
    /**
     * Set in start and read again in tearDown for the API and the user name.
     */
    private lateinit var koin: Koin

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @Before
    fun start() {
        // Reset before sign-in, so the new Koin graph does not reuse access state from an earlier
        // test.
        AccessProcessReset.reset()
        koin = signedInApp()
        // Settings are refreshed before waiting, as access initialization is awaited only after
        // this call.
        koin.get<SettingsRepository>().refresh()
        waitFor { SharryAccess.isAccessInitialized() }
    }

    @After
    fun tearDown() {
        // a card a test issued is gone again from the class's back end (the phone's goes with the reset)
        val api = koin.get<BadgeAccessApi>()
        val user = koin.get<SignedInUserRepository>().userName!!
        // Revokes each badge one at a time, waiting for each call. An empty list revokes nothing.
        api.getBadges(user).execute().body()!!.forEach { api.revokeBadge(user, it.id!!).execute() }
        // Ends the app, then stops Koin, so the next start can build a new graph.
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        AccessProcessReset.reset()
    }

    @Test
    fun theCardShowsTheBadgeThatTheBackEndIssued() {
        val vm = koin.get<AccessCardViewModel>()
        val state = vm.cardStateLiveData
        // An empty observer keeps the LiveData active for the whole test.
        state.observeForever { }
        SharryAccess.performAccessAction(vm.accessSession, CardCommand.IssueCardCommand)
        val api = koin.get<BadgeAccessApi>()
        val user = koin.get<SignedInUserRepository>().userName!!
        waitFor { state.value?.badgeData != null }
        // single() requires exactly one badge, which the cleanup in tearDown makes possible.
        val badge = api.getBadges(user).execute().body()!!.single()
        // The card must show the same badge id that the server reports for the user.
        assertEquals(badge.id, state.value?.badgeData?.id)
        assertTrue(state.value.toString(), state.value is CardIssuingState.CardDefault)
    }

    @Test
    fun anAccessRequestIsSentOnce() {
        val vm = koin.get<AccessCardViewModel>()
        var sent = 0
        // The callback counts the requests that were marked as sent.
        vm.requestCardPermission { sent++ }
        waitFor { sent == 1 }
        assertEquals(1, sent)
        // the back end has it already: the second request is refused and nothing is marked sent
        vm.requestCardPermission { sent++ }
        // Waits for the refusal toast. The counter must still be 1 after it appears.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Access already requested", ShadowToast.getTextOfLatestToast())
        assertEquals(1, sent)
    }

    @Test
    fun theCardIssuesAVirtualCardWhileTheCompanyHasSome() {
        // a phone with Bluetooth LE (Robolectric's declares no radio), at her site that asks for no access photo
        shadowOf(koin.get<android.content.Context>().packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        // Refreshes the sites, waits for the list, then saves the site that is not the default as
        // the new default.
        val sites = koin.get<SiteRepository>().also { it.refresh() }
        waitFor { sites.liveData.value != null }
        sites.saveDefaultSite(sites.liveData.value!!.single { !it.isDefault })
        val photo = koin.get<CardLimitsRepository>().also { it.refresh() }.siteSettingsLiveData()
        // Waits until the settings of the newly chosen site report an optional access photo.
        waitFor { photo.value?.accessPhoto?.mode == "optional" }
        // no card on the phone or on the back end: the access start's check finds none
        val vm = koin.get<AccessCardViewModel>().apply { refreshCards(); cardStateLiveData.observeForever { } }
        // Both conditions must hold together: the card list is loaded and the state is
        // ReadyToGenerate.
        waitFor { vm.getAvailableCards().value != null && vm.cardStateLiveData.value == CardIssuingState.ReadyToGenerate }
        var issued = 0
        // onIssueCardClicked only counts clicks. Issuing itself is expected to come from the view
        // model.
        val view = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .apply { setContent { AccessCardViewCompose(vm, onIssueCardClicked = { issued++ }, onCardClicked = {}) } }.window.decorView
        waitFor { "Issue card" in view.texts() }
        // The available-cards text has the form "Cards available", a line break, then further
        // text.
        assertTrue(view.texts().toString(), view.texts().any { it.startsWith("Cards available\n") })

        view.click("Issue card")
        // Runs the work posted by the click, so the state can be checked at once without waiting.
        ShadowLooper.idleMainLooper()
        assertEquals(CardIssuingState.Issuing, vm.cardStateLiveData.value) // the card shows it (loading), not "Issue card" again
        waitFor { vm.cardStateLiveData.value?.badgeData != null }
        val badges = koin.get<BadgeAccessApi>().getBadges(koin.get<SignedInUserRepository>().userName!!).execute().body()!!
        // One click must call the callback exactly once.
        assertEquals(1, issued)
        assertEquals(badges.single().id, vm.cardStateLiveData.value?.badgeData?.id)
        assertEquals("cf-biostar-mobile", badges.single().formatId)
        // The loader is asked again after issuing. The test expects a count of 4.
        assertEquals(4, koin.get<AvailableCardsLoader>().load()?.count)
    }
}
