package access.dialog

import access2.AccessProcessReset
import access2.CardFormatLoader
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import app.cards.CardCommand
import app.settings.SettingsRepository
import backend.BackendServer
import booking.click
import booking.composeRoot
import booking.endApp
import booking.signedInApp
import booking.texts
import booking.waitFor
import com.mitanix.component_access.ui.viewmodel.AccessCardViewModel
import com.mitanix.library_access.SharryAccess
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import qe.BadgeAccessApi
import repository.SignedInUserRepository

/** The PIN set-up step of a card request (the card format asks for a PIN), opened by the access card's view model. */
@RunWith(RobolectricTestRunner::class)
class SubmitAccessAssetsDialogTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    private lateinit var koin: Koin
    private lateinit var vm: AccessCardViewModel
    private var issued = 0

    @Before
    fun start() {
        BackendServer.shared().requirePin("cf-biostar-mobile", true)
        AccessProcessReset.reset()
        koin = signedInApp()
        koin.get<SettingsRepository>().refresh()
        waitFor { SharryAccess.isAccessInitialized() }
        koin.get<CardFormatLoader>().also { it.refresh() }.liveData.let { f -> waitFor { f.value != null } }
        vm = koin.get()
    }

    @After
    fun tearDown() {
        BackendServer.shared().requirePin("cf-biostar-mobile", false)
        endApp()
        AccessProcessReset.reset()
    }

    /** The card request as the access card runs it: the PIN step, the photo step or the card's issue. */
    private fun request() = vm.handleAccessRequest(vm::navigateToSettings, vm::navigateToCardList) {
        issued++
        SharryAccess.performAccessAction(vm.accessSession, CardCommand.IssueCardCommand)
    }

    private fun pinDialog(): DialogFragment? {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        request()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        waitFor { host.childFragmentManager.fragments.any { it is SubmitAccessAssetsDialogFragment } }
        val dialog = host.childFragmentManager.fragments.filterIsInstance<SubmitAccessAssetsDialogFragment>().firstOrNull()
        waitFor { "PIN required" in dialog!!.requireView().texts() }
        dialog!!.requireView().click("Continue")
        waitFor { "Set up your PIN" in dialog.requireView().texts() }
        return dialog
    }

    private fun DialogFragment.enter(pin: String) {
        requireView().composeRoot()!!.semanticsOwner.getAllSemanticsNodes(false)
            .first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(pin))
        repeat(3) { waitFor { true } }
    }

    private fun DialogFragment.saveEnabled() = requireView().composeRoot()!!.semanticsOwner.getAllSemanticsNodes(false)
        .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Save PIN" } == true }
        .let { var n = it; while (SemanticsActions.OnClick !in n.config) n = n.parent!!; SemanticsProperties.Disabled !in n.config }

    @Test
    fun theEnteredPinGoesWithTheIssuedCard() {
        val dialog = pinDialog()!!
        dialog.enter("4711")
        dialog.requireView().click("Save PIN")
        waitFor { dialog.isRemoving || !dialog.isAdded }

        assertEquals("4711", SharryAccess.userCardPin)
        assertEquals(0, issued)
        request()
        // the back end issues a card of this format only with a PIN of its length
        val badges = koin.get<BadgeAccessApi>()
        val user = koin.get<SignedInUserRepository>().userName!!
        waitFor { badges.getBadges(user).execute().body().orEmpty().isNotEmpty() }
        assertEquals(1, issued)
        assertEquals("cf-biostar-mobile", badges.getBadges(user).execute().body()!!.single().formatId)
    }

    @Test
    fun aShortPinIsNotSavedAndALongerOneNotTaken() {
        val dialog = pinDialog()!!
        dialog.enter("47")
        assertTrue("4" in dialog.requireView().texts() && "7" in dialog.requireView().texts())
        assertTrue(!dialog.saveEnabled())
        dialog.enter("47112")
        assertTrue("1" !in dialog.requireView().texts())
        assertTrue(!dialog.saveEnabled())
        assertNull(SharryAccess.userCardPin)
    }
}
