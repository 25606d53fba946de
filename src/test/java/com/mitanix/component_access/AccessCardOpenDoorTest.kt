/*
 * Robolectric test of the path from the Compose access card to a BLE reader. It clears the static
 * BLE and SDK singletons, signs in, issues a card and waits until the card is in its default
 * state. It then renders AccessCardViewCompose and feeds the scanner one weak advertisement from a
 * reader-named device. openDoorAction searches the unmerged semantics tree for a click action
 * labelled "Open door". Invoking it must move BleController out of DISCONNECTED, and the first
 * state reached must be CONNECTING.
 */
package com.mitanix.component_access

import access.cardview.AccessCardViewCompose
import access2.AccessProcessReset
import android.bluetooth.BluetoothAdapter
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import apb.BleController
import apb.BleScanConnectTest
import apb.BleScanner
import app.cards.CardCommand
import app.cards.CardIssuingState
import app.settings.SettingsRepository
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.belrevo.android.libsupremaac.SupremaAc
import com.mitanix.component_access.ui.viewmodel.AccessCardViewModel
import com.mitanix.library_access.SharryAccess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dashboard's access card (Compose) of an issued card: its open action reaches the nearest reader. */
@RunWith(RobolectricTestRunner::class)
class AccessCardOpenDoorTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The server is restarted once for the class, not before each test.
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() {
        // Ends the signed-in app, then resets the access process state, in that order, after each
        // test.
        endApp()
        AccessProcessReset.reset()
    }

    @Test
    fun theCardsOpenActionConnectsToTheNearestReader() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // The Robolectric adapter is enabled before the BLE singletons are rebuilt below.
        shadowOf(adapter).setEnabled(true)
        // Clearing these statics makes getInstance and the scanner build new objects, as in a new
        // process.
        BleController.instance = null
        BleScanner.instance = null
        BleScanner.listener = null
        SupremaAc.mSupremaAc = null
        AccessProcessReset.reset()
        val koin = signedInApp()
        koin.get<SettingsRepository>().refresh()
        waitFor { SharryAccess.isAccessInitialized() }
        val vm = koin.get<AccessCardViewModel>()
        vm.cardStateLiveData.observeForever { }
        SharryAccess.performAccessAction(vm.accessSession, CardCommand.IssueCardCommand)
        // Issuing must finish (CardDefault) before the card is composed, otherwise it would not
        // show an issued card.
        waitFor { vm.cardStateLiveData.value is CardIssuingState.CardDefault }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AccessCardViewCompose(vm, onIssueCardClicked = {}, onCardClicked = {}) }

        val ble = BleController.getInstance()
        BleScanner.lastScanTime = 0
        ble.startScan()
        val reader = adapter.getRemoteDevice("00:11:22:33:44:66")
        shadowOf(reader).setName("XPD2_1_1A2B")
        // The helper builds a scan result from the named device with an RSSI of -90. It goes
        // straight into the scanner's callback, since Robolectric performs no real scan.
        BleScanner.scanCallback.onScanResult(1, BleScanConnectTest.advert(reader, -90))
        // The action appears in the semantics tree only after the card learns of a reader, so this
        // polls until the search finds it.
        waitFor { openDoorAction(activity) != null }
        openDoorAction(activity)!!.invoke()
        waitFor { ble.connectionState != BleController.ConnectionState.DISCONNECTED }
        // Only CONNECTING is expected: no GATT connection is ever reported as established in this
        // test.
        assertEquals(BleController.ConnectionState.CONNECTING, ble.connectionState)
    }

    /** The "Open door" action of the card on screen (its accessibility action), or null. */
    private fun openDoorAction(activity: ComponentActivity): (() -> Boolean)? {
        // Inside the activity's content view, the first child is the Compose host, and its first
        // child is the RootForTest giving access to the semantics.
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Depth-first: a node's own OnClick counts only if its label is "Open door", otherwise the
        // first match among its children wins. The result is null if nothing matches. The unmerged
        // tree keeps child actions on their own nodes.
        fun find(node: SemanticsNode): (() -> Boolean)? =
            node.config.getOrNull(SemanticsActions.OnClick)?.takeIf { it.label == "Open door" }?.action
                ?: node.children.firstNotNullOfOrNull { find(it) }
        return find((content.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode)
    }
}
