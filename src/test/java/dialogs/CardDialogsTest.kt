/*
 * Robolectric tests of access card view models and screens taken from App's Koin graph against
 * BackendServer. They cover the PIN setup, reporting a plastic card lost, switching a badge, the
 * location permission prompt and the parking custom release. Most tests create server-side state
 * through BadgeAccessApi or a raw HTTP call, drive a view model or fragment, then read the outcome
 * back from the server. tearDown ends the app, resets the access process and sets
 * BiostarAccessManager.cardState back to Unknown.
 */
package dialogs

import access2.CardTarget.Option.Destination
import access2.AccessProcessReset
import access2.ParkingUserReservationListRepository
import access2.PlasticCardUseCase
import android.os.Bundle
import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import access2.AccessStatusViewModel.AccessState
import app.settings.SettingsRepository
import com.mitanix.component_access.ui.view.fragment.SettingsCardDialogFragment
import org.robolectric.Shadows.shadowOf
import app.cards.CardIssuingState
import app.cards.CardStatus
import com.mitanix.library_access_biostar.BiostarAccessManager
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.component_access.ui.view.fragment.ParkingCustomReleaseFragment
import android.app.AlertDialog
import base.BaseNavigator
import androidx.navigation.fragment.NavHostFragment
import com.mitanix.swp.R
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.mitanix.component_access.ui.viewmodel.PlasticCardDialogViewModel
import com.mitanix.component_access.ui.view.fragment.SingleBadgeDialogFragment
import com.mitanix.swp.ui.activity.AppActivity
import com.mitanix.component_access.ui.viewmodel.SubmitAccessAssetsDialogViewModel
import com.mitanix.library_access.SharryAccess
import com.mitanix.library_access.data.json.request.IssueCardRequestJson
import navigation.ElevatorRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import qe.BadgeAccessApi
import repository.SignedInUserRepository

/** The card dialogs' and the parking release screen's view models from App's Koin, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardDialogsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() {
        endApp()
        AccessProcessReset.reset()
        // a switched badge leaves its state in the access library's singleton (a new process's: Unknown)
        BiostarAccessManager.cardState.value = CardIssuingState.Unknown
    }

    /**
     * This is shorthand for the badge API bound in Koin; each test reads card states back from the
     * server through it.
     */
    private fun Koin.badges(): BadgeAccessApi = get()

    /**
     * The !! throws if no user is signed in, so this helper must only be called after signedInApp.
     */
    private fun Koin.userName() = get<SignedInUserRepository>().getUserName()!!

    @Test
    fun thePinSetUpIsKeptForTheNextCard() {
        val koin = signedInApp()
        val dialog = koin.get<SubmitAccessAssetsDialogViewModel>()
        // The PIN is set on the view model first, and setUserCardPin then copies it into
        // SharryAccess.
        dialog.pin = "4821"
        dialog.setUserCardPin()
        assertEquals("4821", SharryAccess.userCardPin)
    }

    @Test
    fun thePlasticCardDialogReportsTheCardLost() {
        val koin = signedInApp()
        val card = koin.badges().issueCard(koin.userName(), IssueCardRequestJson("cf-plastic", "1234")).execute().body()!!
        // The cards are loaded and the test waits for plasticCards before creating the view model,
        // whose badgeData must then be the card just issued.
        koin.get<PlasticCardUseCase>().run { setCards(loadCards()) }
        waitFor { koin.get<PlasticCardUseCase>().plasticCards.value != null }

        val dialog = koin.get<PlasticCardDialogViewModel>()
        assertEquals(card.id, dialog.badgeData?.id)
        var closed = false
        // The callback only sets a flag, and waitFor polls it until the report has finished.
        dialog.markCardAsLost { closed = true }
        waitFor { closed }
        assertEquals(CardStatus.deactivated, koin.badges().getBadges(koin.userName()).execute().body()!!.single { it.id == card.id }.state)
    }

    @Test
    fun theSingleBadgeDialogSwitchesTheBadge() {
        val koin = signedInApp()
        // A Biostar mobile card is issued with a null PIN, so the badge dialog has a card whose
        // state can be switched.
        val card = koin.badges().issueCard(koin.userName(), IssueCardRequestJson("cf-biostar-mobile", null)).execute().body()!!
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val dialog = SingleBadgeDialogFragment().also { it.show(activity.supportFragmentManager, "badge") }
        // radioOne being checked shows that the dialog has applied the card's current state before
        // any click.
        waitFor { dialog.view != null && dialog.binding.radioOne.isChecked }
        val confirm = dialog.binding.buttonTwo

        // the card's own state is no choice
        dialog.binding.radioOne.performClick()
        waitFor { dialog.viewModel.selectedCardType.value == Destination.ACCESS }
        // Selecting the state the card already has leaves confirm disabled.
        assertFalse(confirm.isEnabled)
        dialog.binding.radioTwo.performClick()
        waitFor { confirm.isEnabled }
        confirm.performClick()
        // dialog becomes null once the DialogFragment has dismissed itself after confirming.
        waitFor { dialog.dialog == null }
        // Switching to the second option leaves the card inactive on the server.
        assertEquals(CardStatus.inactive, koin.badges().getBadges(koin.userName()).execute().body()!!.single { it.id == card.id }.state)
    }

    @Test
    fun theLocationPromptClosesWithItsResultOnceLocationIsAllowed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // This follows the same setup as accessStarted in CardDetailDialogsTest: BLE present and
        // enabled, then sign-in, a settings refresh and a wait for the access library.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val koin = signedInApp()
        koin.get<SettingsRepository>().refresh()
        waitFor { SharryAccess.isAccessInitialized() }
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        var result: Bundle? = null
        // The listener is keyed "settingsCardDialog" and only stores the bundle, so result stays
        // null until the prompt sends its result.
        activity.supportFragmentManager.setFragmentResultListener("settingsCardDialog", activity) { _, it -> result = it }
        // With preventClosingDialog set to false, the prompt may close itself once access is
        // possible.
        val prompt = SettingsCardDialogFragment().apply { arguments = Bundle().apply { putBoolean("preventClosingDialog", false) } }
        prompt.show(activity.supportFragmentManager, "settings")
        waitFor { prompt.view != null }
        // Before any permission is granted, the access state is OFF.
        assertEquals(AccessState.OFF, prompt.viewModel.accessMessages.value)

        // The permissions are granted on the shadow application first, so that the view model
        // finds them granted when it is told about the background location result.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        prompt.viewModel.onPermissionResult(Manifest.permission.ACCESS_BACKGROUND_LOCATION, true)
        waitFor { result != null }
        assertEquals("", result!!.getString("settingsCardDialog"))
        // After sending its result, the prompt also dismisses itself.
        waitFor { prompt.dialog == null }
    }

    @Test
    fun theCustomReleaseGivesThePickedDaysBack() {
        val koin = signedInApp()
        // The module is loaded only when no ElevatorRepository is bound, so an existing binding is
        // never replaced.
        if (koin.getOrNull<ElevatorRepository>() == null) {
            // the access area's navigator is not bound yet: the release screen does not navigate
            koin.loadModules(listOf(module {
                single<ElevatorRepository> {
                    object : ElevatorRepository {
                        override fun navigateToCardList() = Unit
                        override fun navigateToSettings() = Unit
                        override fun showLicensePlate(licensePlate: entity.LicensePlate?, preselectActive: Boolean) = Unit
                    }
                }
            }))
        }
        // The day is tomorrow at the start of the day in the site's zone.
        val day = DateTime.now(app.work.DateTimeUtils.defaultZone()).plusDays(1).withTimeAtStartOfDay()
        val backend = BackendServer.shared()
        // The reservation is created on the server for the signed-in user's token, from day to day
        // plus 3. A 201 status confirms it exists before the app loads it.
        OkHttpClient().newCall(
            Request.Builder().url(backend.url() + "parking/users/me/reservations")
                .header("Authorization", "Bearer " + backend.accessToken())
                .post("""{"spot_uuid":"sp000000-0000-4000-8000-000000000017","date_from":"$day","date_to":"${day.plusDays(3)}"}"""
                    .toRequestBody("application/json".toMediaType()))
                .build()
        ).execute().use { assertEquals(201, it.code) }
        // The repository is refreshed, and the test waits until it holds exactly that one
        // reservation.
        val reservations = koin.get<ParkingUserReservationListRepository>().also { it.refresh() }
        waitFor { reservations.items.value?.size == 1 }

        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // The reservation reaches the release screen as a Serializable under "parkingReservation".
        val args = Bundle().apply { putSerializable("parkingReservation", reservations.items.value!!.single()) }
        object : BaseNavigator() {}.navigateTo(R.id.parkingCustomReleaseFragment, args)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // primaryNavigationFragment is the nav host's current destination, so this returns null
        // until the release screen is on top.
        fun shown() = host.childFragmentManager.primaryNavigationFragment as? ParkingCustomReleaseFragment
        waitFor { shown()?.view != null }
        val screen = shown()!!
        // the picker gives the first day (UTC midnight); the release runs from its start to the start of the next day, in the site's zone
        val first = DateTime(day.year, day.monthOfYear, day.dayOfMonth, 0, 0, DateTimeZone.UTC).millis
        screen.viewModel.updateDateRange(first to first)
        assertEquals(day to day.plusDays(1), screen.viewModel.dateRange.value)
        screen.binding.btnSendInvitation.performClick()
        ShadowLooper.idleMainLooper() // the dialog's buttons get their actions once it is shown
        // The confirmation is the last AlertDialog still showing, because earlier dialogs may
        // remain in the shown list.
        val confirm = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }
        assertEquals("Release", confirm.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Releasing the first day moves the reservation's start from day to day plus 1. The wait
        // ends when the refreshed list shows the new start.
        waitFor { reservations.items.value?.single()?.start?.millis == day.plusDays(1).millis }
        assertEquals(day.plusDays(1).millis, reservations.items.value!!.single().start.millis)
    }
}
