/*
 * Robolectric tests of three card detail screens. Two tests open a dialog through
 * DashboardNavigator inside AppActivity and find it in the nav host with shown. They check its
 * state texts, then click through the action sheet and the AlertDialog confirmation, and verify
 * the result through BadgeAccessApi or GoogleWallet. The third test drives
 * BiostarAccessManager.cardState and reads the mapped state from VirtualCardDialogViewModel.
 * tearDown ends the app and calls AccessProcessReset.reset after each test.
 */
package dialogs

import access2.AccessProcessReset
import access2.PlasticCardUseCase
import androidx.core.os.bundleOf
import app.cards.CardIssuingState
import com.mitanix.component_access.ui.viewmodel.VirtualCardDialogViewModel
import com.mitanix.library_access.data.json.response.BadgeDataJson
import com.mitanix.library_access.data.json.response.CardDataJson
import com.mitanix.library_access.domain.entity.SdkAccessCard
import com.mitanix.library_access_biostar.BiostarAccessManager
import org.junit.Assert.assertTrue
import org.koin.core.parameter.parametersOf
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import app.cards.CardProvider
import app.cards.IssuingProgress
import app.cards.WalletCardCommand
import app.settings.SettingsRepository
import com.mitanix.component_access.ui.view.fragment.WalletDialogFragment
import com.mitanix.library_access.SharryAccess
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import wallet.GoogleWallet
import android.app.AlertDialog
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.cards.CardStatus
import app.resources.ViewIds
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.component_access.ui.view.fragment.PlasticCardDialogFragment
import com.mitanix.library_access.data.json.request.IssueCardRequestJson
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import navigation.DashboardNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import qe.BadgeAccessApi
import repository.SignedInUserRepository

/** The card detail dialogs, opened through the dashboard's navigator against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardDetailDialogsTest {
    /**
     * The server is restarted once for the whole class, so cards issued by one test can remain on
     * it for later tests.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    /**
     * The cleanup runs after every test, including failed ones.
     */
    @After
    fun tearDown() {
        endApp()
        AccessProcessReset.reset()
    }

    /**
     * This searches only the nav host's child fragments. It returns null when no fragment of type
     * T is there, which the waits use to detect that a dialog has closed. The cast throws if
     * nav_host_fragment is not a NavHostFragment.
     */
    private inline fun <reified T : Fragment> AppActivity.shown(): T? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** Signed in, with the access library started (BLE on, the settings allow access). */
    private fun accessStarted(): org.koin.core.Koin {
        // The Bluetooth LE feature and an enabled adapter are set on the shadows before signing
        // in, so they are in place whenever the access library checks for them.
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val koin = signedInApp()
        // The settings are refreshed from the server before the wait, and the wait blocks until
        // SharryAccess reports that it is initialized.
        koin.get<SettingsRepository>().refresh()
        waitFor { SharryAccess.isAccessInitialized() }
        return koin
    }

    @Test
    fun thePlasticCardDialogShowsTheCardAndReportsItLost() {
        val koin = signedInApp()
        val user = koin.get<SignedInUserRepository>().getUserName()!!
        val badges = koin.get<BadgeAccessApi>()
        // The card is issued on the server directly through the API for the signed-in user. The
        // test compares its id, number and updatedAt against the dialog.
        val card = badges.issueCard(user, IssueCardRequestJson("cf-plastic", "1234")).execute().body()!!
        // The user's cards are loaded and stored in the use case so that the dialog has the new
        // card to show.
        koin.get<PlasticCardUseCase>().run { setCards(loadCards()) }
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

        // With null extras, the navigator opens the plastic card dialog, as the wait on the next
        // line expects.
        koin.get<DashboardNavigator>().navigateWithExtras(null)
        waitFor { activity.shown<PlasticCardDialogFragment>()?.view != null }
        val dialog = activity.shown<PlasticCardDialogFragment>()!!
        assertEquals("Active", dialog.binding.txtCardState.text.toString())
        // The expected text uses Joda's medium date format for card.updatedAt in the default zone
        // and locale.
        val updated = org.joda.time.format.DateTimeFormat.mediumDate().print(org.joda.time.DateTime(card.updatedAt))
        assertEquals("Updated on $updated", dialog.binding.textFour.text.toString())
        val rows = dialog.binding.layoutCardStateContent
        // The destination row is child 1 of layoutCardStateContent.
        assertEquals("Card ${card.cardNumber}, destination dest-main-entrance", (rows.getChildAt(1).findViewById<TextView>(ViewIds.txtCardState)).text.toString())

        // the card's action opens the sheet; "report lost", confirmed, deactivates the card and closes the dialog
        dialog.binding.buttonPrimary.performClick()
        // The action sheet is its own Dialog, outside the fragment's binding, so it is found
        // through ShadowDialog.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(ViewIds.btnReportLost) != null }
        ShadowDialog.getLatestDialog().findViewById<TextView>(ViewIds.btnReportLost).performClick()
        // Idling the main looper lets the confirmation AlertDialog appear, so getLatestDialog
        // returns it rather than the sheet.
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The fragment leaves the nav host once the confirmed report has closed the dialog.
        waitFor { activity.shown<PlasticCardDialogFragment>() == null }
        // The deactivation is checked on the server's badge list, not in the UI.
        assertEquals(CardStatus.deactivated, badges.getBadges(user).execute().body()!!.single { it.id == card.id }.state)
    }

    @Test
    fun theWalletCardIsIssuedAndItsDialogRevokesIt() {
        val koin = accessStarted()
        // The card is issued through the access library for the Google Wallet provider. The wait
        // stops at WaitingForCompletion, so the pass is in the wallet but not yet finished.
        val wallet = CardProvider.hid_google_wallet
        SharryAccess.performAccessWalletAction(wallet, WalletCardCommand.IssueWalletCardCommand)
        waitFor { GoogleWallet.issuingProgress.value == IssuingProgress.WaitingForCompletion }
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

        // The dialog opens for the same provider the card was issued for.
        koin.get<DashboardNavigator>().navigateToAccessCardWithExtras(wallet, null)
        waitFor { activity.shown<WalletDialogFragment>()?.view != null }
        val dialog = activity.shown<WalletDialogFragment>()!!
        // a card that waits in the wallet for its first use is shown as not yet working
        assertEquals("Not working", dialog.binding.txtCardState.text.toString())
        // The actual text is passed as the failure message, so a mismatch shows what the dialog
        // displayed.
        assertTrue(dialog.binding.textFour.text.toString(), dialog.binding.textFour.text.startsWith("In your wallet since "))

        dialog.binding.buttonPrimary.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(ViewIds.btnRevokeCard) != null }
        ShadowDialog.getLatestDialog().findViewById<TextView>(ViewIds.btnRevokeCard).performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { activity.shown<WalletDialogFragment>() == null }
        // A confirmed revoke leaves GoogleWallet without a pass.
        assertFalse(GoogleWallet.hasPass)
    }

    @Test
    fun theVirtualCardDialogTellsInactiveCardsApart() {
        val koin = accessStarted()
        // The provider reaches the view model as a bundle under "cardProvider", passed through
        // Koin's parametersOf.
        val dialog = koin.get<VirtualCardDialogViewModel> { parametersOf(bundleOf("cardProvider" to CardProvider.biostar)) }
        // The empty observeForever keeps the LiveData active, so its value follows cardState
        // without a lifecycle owner.
        val states = dialog.getCardStateSource().also { it.observeForever { } }
        // active builds a CardActive whose badge holds one CardDataJson per given status, so the
        // mix of statuses decides the mapped state.
        fun active(vararg cards: CardStatus) = CardIssuingState.CardActive(SdkAccessCard("7", true, null, null),
            BadgeDataJson("7", cards.map { CardDataJson("7", null, it) }, null, null, null, null, null, "b", null, null, null, null, null, null, null, null))
        // When every card is inactive, the mapped state is CardInactive.
        BiostarAccessManager.cardState.value = active(CardStatus.inactive, CardStatus.inactive)
        assertTrue(states.value is CardIssuingState.CardInactive)
        // One active card and one inactive card map to CardPartiallyInactive.
        BiostarAccessManager.cardState.value = active(CardStatus.active, CardStatus.inactive)
        assertTrue(states.value is CardIssuingState.CardPartiallyInactive)
        // Unknown is passed through unchanged.
        BiostarAccessManager.cardState.value = CardIssuingState.Unknown
        assertEquals(CardIssuingState.Unknown, states.value)
    }
}
