/*
 * Drives the whole virtual-card request on a real AppActivity: a PIN step, then a photo step, then
 * issuing the card, then revoking it from its dialog. Each step is a click on the profile tab's
 * access card, found among the window's Compose roots by its text. The test then polls until the
 * expected dialog fragment under the nav host appears. Between steps it checks the back end's
 * badge list to show that only the last step issues a card. Global state set up for the test
 * (WorkManager, CameraCapture's supplied image, the PIN requirement, the access process) is undone
 * in tearDown.
 */
package com.mitanix.component_access

import access.dialog.ProfileCameraDialogFragment
import access.dialog.SubmitAccessAssetsDialogFragment
import access2.AccessProcessReset
import access2.CardFormatLoader
import access2.CardLimitsRepository
import access2.UserPhotoLoader
import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.camera.CameraCapture
import app.resources.ViewIds
import app.settings.SettingsRepository
import backend.BackendServer
import booking.click
import booking.composeRoot
import booking.endApp
import booking.signedInApp
import booking.texts
import booking.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mitanix.component_access.ui.view.fragment.VirtualCardDialogFragment
import com.mitanix.library_access.SharryAccess
import com.mitanix.swp.R
import com.mitanix.swp.ui.activity.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import qe.BadgeAccessApi
import repository.SignedInUserRepository
import java.io.File
import java.util.concurrent.Executors

/**
 * The virtual card from the profile tab's access card, signed in at the main site (which asks for
 * an access photo) with a card format that asks for a PIN: its request, its face and its dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class VirtualCardFlowTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Runs once per class, before Robolectric builds anything, so the app starts against a
            // fresh back end.
            BackendServer.restart()
        }
    }

    private lateinit var koin: Koin
    private lateinit var activity: AppActivity

    @After
    fun tearDown() {
        // Clears the PIN requirement the test turned on. @After runs even when the test fails
        // midway, so the shared back end is left without it.
        BackendServer.shared().requirePin("cf-biostar-mobile", false)
        CameraCapture.suppliedImage = null
        endApp()
        // Runs after endApp, once the app's Koin graph is gone.
        AccessProcessReset.reset()
    }

    /**
     * Fetches the signed-in user's badges synchronously. body()!! fails the test on any error
     * response.
     */
    private fun badges() = koin.get<BadgeAccessApi>().getBadges(koin.get<SignedInUserRepository>().userName!!).execute().body()!!

    /** The Compose roots of the activity's window (the dashboard's cards). */
    private fun roots(view: View = activity.window.decorView): List<View> =
        listOfNotNull(view.takeIf { it is ViewRootForTest }) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty())

    /** The access card's Compose root once a text of it holds [label]. */
    private fun card(label: String): View {
        // A root matches when any of its texts contains the label, not only an exact match.
        fun shows(root: View) = root.texts().any { label in it }
        waitFor { roots().any(::shows) }
        // If waitFor lets the test go on without a match, first() throws, so a missing card always
        // fails here.
        return roots().first(::shows)
    }

    /**
     * The dialogs are shown from the nav host's fragment, so they are looked up in its child
     * fragment manager, not in the activity's own.
     */
    private inline fun <reified T : Fragment> shown(): T? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun theRequestAsksForThePinThenThePhotoThenIssuesTheCardWhoseDialogRevokesIt() {
        // a phone with Bluetooth LE and a camera (Robolectric's declares neither), WorkManager (the photo's upload) started
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Clears any WorkManager left from an earlier test so that initialize can run again in
        // this one.
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        // A single-thread executor runs the photo upload's work off the main thread.
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        // A small temporary file that CameraCapture hands over as the captured photo instead of
        // using a real camera.
        CameraCapture.suppliedImage = File.createTempFile("face", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 7, 1, 1)) }
        BackendServer.shared().requirePin("cf-biostar-mobile", true)
        // With no stored PIN, the card request has to ask for one.
        SharryAccess.userCardPin = null
        AccessProcessReset.reset()
        koin = signedInApp()
        koin.get<SettingsRepository>().refresh()
        // The access library must be initialised before the card can start a request.
        waitFor { SharryAccess.isAccessInitialized() }
        activity = booking.signedInActivity()
        // Switching the bottom navigation to the profile tab shows the access card.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_profile

        // the card, shown, loads what its request asks for: the card format and the site's photo rule
        val card = card("Issue card")
        // Both the card format and the site settings must be loaded before the click, so that the
        // request knows it needs a PIN and a photo.
        waitFor { koin.get<CardFormatLoader>().liveData.value != null && koin.get<CardLimitsRepository>().siteSettingsLiveData().value != null }
        card.click("Issue card")
        waitFor { shown<SubmitAccessAssetsDialogFragment>()?.view?.texts()?.contains("PIN required") == true }
        val pin = shown<SubmitAccessAssetsDialogFragment>()!!
        pin.requireView().click("Continue")
        waitFor { "Set up your PIN" in pin.requireView().texts() }
        // Types the PIN by calling the SetText action on the first Compose node that supports it,
        // as text entry would.
        pin.requireView().composeRoot()!!.semanticsOwner.getAllSemanticsNodes(false)
            .first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("4711"))
        // Each waitFor { true } is satisfied at once; all that remains is whatever idling
        // booking.waitFor does, which lets the entered PIN settle before Save PIN.
        repeat(3) { waitFor { true } }
        pin.requireView().click("Save PIN")
        waitFor { !pin.isAdded }
        // Saving the PIN alone has issued no badge.
        assertTrue(badges().isEmpty())

        card("Issue card").click("Issue card")
        // The second tap on the card asks for the photo, because the site needs one.
        waitFor { shown<ProfileCameraDialogFragment>()?.view?.texts()?.contains("Camera access") == true }
        val camera = shown<ProfileCameraDialogFragment>()!!.requireView()
        camera.click("Continue")
        waitFor { "Take photo" in camera.texts() }
        camera.click("Take photo")
        waitFor { "Use photo" in camera.texts() }
        camera.click("Use photo")
        // Waits for the camera dialog to close and for the uploaded photo to reach
        // UserPhotoLoader.
        waitFor { shown<ProfileCameraDialogFragment>() == null && koin.get<UserPhotoLoader>().liveData.value != null }
        assertTrue(badges().isEmpty())

        // The third tap, with PIN and photo in place, issues the card.
        card("Issue card").click("Issue card")
        waitFor { shown<VirtualCardDialogFragment>()?.binding?.textOne?.text?.isNotEmpty() == true }
        // single() also checks that exactly one badge was issued.
        val number = badges().single().cardNumber
        val dialog = shown<VirtualCardDialogFragment>()!!
        assertEquals("Card ID: $number", dialog.binding.textOne.text.toString())
        assertEquals("Active", dialog.binding.textThree.text.toString())
        dialog.dismiss()
        val face = card(number!!).texts()
        // The card face now shows the user's name, the card number and the GO action.
        assertTrue(face.toString(), face.containsAll(listOf("Jana Novakova", number, "GO")))

        // the card's tap opens its dialog again (75); its options revoke the card
        card(number).click(number)
        // Waits until the dialog has laid out its one card-state row.
        waitFor { shown<VirtualCardDialogFragment>()?.binding?.layoutCardStateContent?.childCount == 1 }
        val again = shown<VirtualCardDialogFragment>()!!
        assertEquals("Card $number, destination dest-main-entrance",
            again.binding.layoutCardStateContent.getChildAt(0).findViewById<TextView>(ViewIds.txtCardState).text.toString())
        // The primary button opens the card's options, among them Revoke card.
        again.binding.buttonPrimary.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(ViewIds.btnRevokeCard)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<TextView>(ViewIds.btnRevokeCard).performClick()
        // Lets the confirmation dialog that the revoke tap opens come up before its button is
        // looked up.
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits for both the dialog to close and the back end to have no badge left.
        waitFor { shown<VirtualCardDialogFragment>() == null && badges().isEmpty() }
        assertTrue(badges().isEmpty())
        // card() fails unless some card text comes to contain "Card revoking".
        card("Card revoking")
    }
}
