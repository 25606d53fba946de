/*
 * Robolectric tests that render the dashboard's Compose cards with view models from the signed-in
 * app's Koin and with data served by BackendServer. Each test then changes that data through
 * repositories, use cases or the API, and waits until the rendered texts of the window follow. The
 * server is restarted once for the class and the app is ended after each test, so every test signs
 * in afresh.
 */
package access.cardview

import access2.AccessProcessReset
import access2.ParkingRepository
import access2.PlasticCardUseCase
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.settings.SettingsRepository
import app.viewmodel.ConfigViewModel
import backend.BackendServer
import com.mitanix.library_access.SharryAccess
import booking.click
import booking.endApp
import booking.signedInApp
import booking.texts
import booking.waitFor
import com.mitanix.component_access.ui.viewmodel.ParkingViewModel
import com.mitanix.component_access.ui.viewmodel.PlasticCardViewModel
import com.mitanix.library_access.data.json.request.IssueCardRequestJson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import qe.BadgeAccessApi
import reservations.shownTexts
import repository.SignedInUserRepository
import usecase.DeleteLicensePlateUseCase

/** The dashboard's parking, plastic and wallet cards (Compose) with App's Koin view models and the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardComposablesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() = endApp()

    /**
     * This is a getter, not a field: every read builds and sets up a new activity. So the
     * PlasticCardView below lives in a different activity from the Compose card, and it is put on
     * screen through its own context.
     */
    private val activity get() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun theParkingCardShowsThePlateAndElseAsksForOne() {
        val koin = signedInApp()
        val vm = koin.get<ParkingViewModel>()
        var asked = 0
        val view = activity.apply {
            // The third lambda is what the empty card's add button triggers; asked counts how
            // often it ran.
            setContent { ParkingCardViewComposeKt.ParkingCardViewCompose(vm, {}, { asked++ }, currentComposer, 0) }
        }.window.decorView
        val plates = koin.get<ParkingRepository>().apply { refresh() }
        waitFor { "1AB 2345" in view.texts() }
        assertTrue(view.texts().toString(), "1AB 2345" in view.texts())

        val all = plates.licensePlates.value!!
        var deleted = 0
        // Each plate is deleted through the use case, and its callback counts completions. The
        // wait needs every callback before the repository is refreshed.
        all.forEach { koin.get<DeleteLicensePlateUseCase>().execute(DeleteLicensePlateUseCase.Input(it.id!!)) { deleted++ } }
        waitFor { deleted == all.size }
        plates.refresh()
        waitFor { "Add license plate" in view.texts() }
        assertTrue(view.texts().toString(), "Parking empty" in view.texts())
        view.click("Add license plate")
        assertEquals(1, asked)
    }

    @Test
    fun thePlasticCardShowsTheBadgeAndThenThatItIsInactive() {
        val koin = signedInApp()
        val api = koin.get<BadgeAccessApi>()
        val user = koin.get<SignedInUserRepository>().userName!!
        // The badge is created on the back end for the signed-in user before the use case loads
        // cards, so the first load already holds it.
        val badge = api.issueCard(user, IssueCardRequestJson("cf-plastic", "1234")).execute().body()!!
        val cards = koin.get<PlasticCardUseCase>().apply { setCards(loadCards()) }
        val view = activity.apply {
            setContent { PlasticCardViewComposeKt.PlasticCardViewCompose(koin.get<PlasticCardViewModel>(), {}, currentComposer, 0) }
        }.window.decorView
        waitFor { badge.cardNumber in view.texts() }
        assertTrue(view.texts().toString(), badge.cardNumber in view.texts())
        // the card as a plain view shows the same badge
        val plain = access.card.ui.PlasticCardView(activity).also { (it.context as ComponentActivity).setContentView(it) }
        waitFor { "No. ${badge.cardNumber}" in plain.shownTexts() }
        assertTrue(plain.shownTexts().toString(), "No. ${badge.cardNumber}" in plain.shownTexts())
        // a door opened with the phone's card: its result is not the plastic card's
        SharryAccess.userMessage.value = app.cards.UnlockState.Unlocked
        // These waits give the composition a few passes to react to the unlock message before the
        // check that its text is absent. The message is cleared afterwards because
        // SharryAccess.userMessage is shared by everything in the process.
        repeat(3) { waitFor { true } }
        assertTrue(view.texts().toString(), "Door opened" !in view.texts())
        SharryAccess.userMessage.value = null

        // The badge is made inactive on the back end, then the cards are loaded and set again; the
        // card's inactive state follows from that reload.
        api.updateBadgeState(user, badge.id!!, "inactive").execute()
        cards.setCards(cards.loadCards())
        waitFor { "Plastic card inactive" in view.texts() }
        assertTrue(view.texts().toString(), "Plastic card inactive" in view.texts())
    }

    @Test
    fun theWalletCardOffersTheSignedInUserACard() {
        AccessProcessReset.reset()
        val koin = signedInApp()
        koin.get<SettingsRepository>().refresh()
        waitFor { SharryAccess.isAccessInitialized() }
        val view = activity.apply { setContent { WalletCardViewCompose(koin.get<ConfigViewModel>()) {} } }.window.decorView
        waitFor { "Ready to generate" in view.texts() }
        assertTrue(view.texts().toString(), "READY TO ADD" in view.texts())
        // This second reset keeps the access state that this test set up from carrying into later
        // tests in the same process.
        AccessProcessReset.reset()
    }
}
