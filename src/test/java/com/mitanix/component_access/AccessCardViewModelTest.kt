package com.mitanix.component_access

import access2.AccessProcessReset
import androidx.test.core.app.ApplicationProvider
import app.cards.CardCommand
import app.cards.CardIssuingState
import app.settings.SettingsRepository
import backend.BackendServer
import booking.signedInApp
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import qe.BadgeAccessApi
import repository.SignedInUserRepository

/** The dashboard access card's view model (App's Koin, the back-end stand-in, signed in). */
@RunWith(RobolectricTestRunner::class)
class AccessCardViewModelTest {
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
        AccessProcessReset.reset()
        koin = signedInApp()
        koin.get<SettingsRepository>().refresh()
        waitFor { SharryAccess.isAccessInitialized() }
    }

    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        AccessProcessReset.reset()
    }

    @Test
    fun theCardShowsTheBadgeThatTheBackEndIssued() {
        val vm = koin.get<AccessCardViewModel>()
        val state = vm.cardStateLiveData
        state.observeForever { }
        SharryAccess.performAccessAction(vm.accessSession, CardCommand.IssueCardCommand)
        val api = koin.get<BadgeAccessApi>()
        val user = koin.get<SignedInUserRepository>().userName!!
        waitFor { state.value?.badgeData != null }
        val badge = api.getBadges(user).execute().body()!!.single()
        assertEquals(badge.id, state.value?.badgeData?.id)
        assertTrue(state.value.toString(), state.value is CardIssuingState.CardDefault)
    }

    @Test
    fun anAccessRequestIsSentOnce() {
        val vm = koin.get<AccessCardViewModel>()
        var sent = 0
        vm.requestCardPermission { sent++ }
        waitFor { sent == 1 }
        assertEquals(1, sent)
        // the back end has it already: the second request is refused and nothing is marked sent
        vm.requestCardPermission { sent++ }
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Access already requested", ShadowToast.getTextOfLatestToast())
        assertEquals(1, sent)
    }
}
