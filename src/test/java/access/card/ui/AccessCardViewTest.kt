/*
 * Drives the dashboard's access card view from a card's issue to its display. The test turns
 * Bluetooth LE on in Robolectric's shadows, signs in through the app's Koin and waits for the
 * access library to start. It then issues a card through the view model's access session and
 * attaches the view to a bare activity. The holder's name and card number are checked against the
 * signed-in user and the issued badge. Turning Bluetooth off, announced by a broadcast, must take
 * the slide-to-unlock control away.
 */
package access.card.ui

import access2.AccessProcessReset
import access2.AccessStatusViewModel
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.cards.CardCommand
import app.cards.CardIssuingState
import app.settings.SettingsRepository
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.waitFor
import com.mitanix.component_access.ui.view.SlideToUnlockView
import com.mitanix.component_access.ui.viewmodel.AccessCardViewModel
import com.mitanix.library_access.SharryAccess
import com.mitanix.swp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.SignedInUserRepository

/** The dashboard's access card (AccessCardView) through App's Koin and the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccessCardViewTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The back end is restarted once for the whole class, not before each test.
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() {
        // The app is ended before the access library's singletons are reset, so the reset sees no
        // app still driving them.
        endApp()
        AccessProcessReset.reset()
    }

    @Test
    fun theIssuedCardShowsItsHolderAndNumberAndSlidesToUnlockWhileBluetoothIsOn() {
        // The LE feature and an enabled adapter are set before the app starts, so the access
        // status built below finds Bluetooth available and on.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The library's singletons outlive an app, so state left by an earlier test class is
        // cleared before signing in.
        AccessProcessReset.reset()
        val koin = signedInApp()
        koin.get<SettingsRepository>().refresh()
        // The access library starts only after the settings have loaded, so the card command below
        // has to wait for it.
        waitFor { SharryAccess.isAccessInitialized() }
        // the dashboard's status widget rebuilds the access status (Bluetooth on: doors open by BLE)
        koin.get<AccessStatusViewModel>().refresh()
        val vm = koin.get<AccessCardViewModel>()
        // This observer ignores every update; it only keeps the LiveData observed for the rest of
        // the test, so reading value below needs no lifecycle owner.
        vm.cardStateLiveData.observeForever { }
        SharryAccess.performAccessAction(vm.accessSession, CardCommand.IssueCardCommand)
        // Waits for a card number, not just a state change, because the view's number label is
        // checked against it.
        waitFor { vm.cardStateLiveData.value?.badgeData?.cardNumber != null }

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Swp) }
        // as the dashboard's access pager binds it
        val view = AccessCardView(activity).also { activity.setContentView(it) }
        // The view binds its face asynchronously, so the slide control is awaited rather than
        // expected at once.
        view.refreshAll()
        waitFor { view.findViewById<SlideToUnlockView>(R.id.slideToUnlock) != null }
        val state = vm.cardStateLiveData.value
        // The message shows the actual state if it is not CardDefault.
        assert(state is CardIssuingState.CardDefault) { state.toString() }
        val user = koin.get<SignedInUserRepository>().liveData.value!!
        assertEquals(user.fullName, view.findViewById<TextView>(R.id.userName).text.toString())
        // The label is the prefix plus the badge's number; a badge number of 12345, for example,
        // must read "Card number: 12345".
        assertEquals("Card number: ${state!!.badgeData!!.cardNumber}", view.findViewById<TextView>(R.id.cardNumber).text.toString())
        assertNotNull(view.findViewById<SlideToUnlockView>(R.id.slideToUnlock))

        // Bluetooth off: the slide gives way to the card's details
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        // Changing the shadow adapter sends no broadcast by itself, so the test sends
        // ACTION_STATE_CHANGED to make listeners read the adapter's state again.
        activity.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
        waitFor { view.findViewById<SlideToUnlockView>(R.id.slideToUnlock) == null }
        assertNull(view.findViewById<SlideToUnlockView>(R.id.slideToUnlock))
    }
}
