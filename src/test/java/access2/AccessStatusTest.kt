/*
 * Runs the app under Robolectric with a session from the shared BackendServer and checks two
 * things the access screens rely on. The status list must report Bluetooth off until the adapter's
 * state-change broadcast says it is on. The blacklist check must answer whether this phone's
 * device id is listed for the user's card provider. Each test signs in by putting the server's
 * tokens into AppStateRepository, refreshing settings and the user, and waiting for the access
 * library to initialise before it asks Koin for a view model. The work finishes asynchronously, so
 * every check goes through waitFor, which pumps the main looper.
 */
package access2

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import app.resources.StringIds
import app.settings.SettingsRepository
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.library_access.SharryAccess
import com.mitanix.swp.device.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import repository.AppStateRepository
import repository.SignedInUserRepository

/**
 * The access status and the device blacklist check as App runs them for the signed-in user
 * (Koin's AccessStatusViewModel and BlacklistCheckViewModel against the back-end stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class AccessStatusTest {
    companion object {
        /**
         * The server restarts once per class, and the tests reach it through
         * BackendServer.shared(). Nothing in tearDown clears it, so data one test adds, such as
         * blacklisted devices, is still there for the tests after it.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() {
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        AccessProcessReset.reset()
    }

    @Test
    fun bluetoothOffIsListedUntilItIsSwitchedOnAndTheDeviceIsNotBlacklisted() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Bluetooth LE and the scan, connect and location permissions are made present. That
        // leaves the disabled adapter as the one condition the test switches.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(false)
        // Access state is reset again here, after Bluetooth and permissions are arranged and
        // before sign-in, because tearDown's reset only runs after a test.
        AccessProcessReset.reset()
        val koin = GlobalContext.get()
        val backend = BackendServer.shared()
        // Putting the server's access and refresh tokens into the app state signs the user in. The
        // settings and user refreshes then load from the server, and view models are requested
        // only once the access library reports it is initialised.
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
        koin.get<SettingsRepository>().refresh()
        koin.get<SignedInUserRepository>().refresh()
        waitFor { SharryAccess.isAccessInitialized() }

        val status = koin.get<AccessStatusViewModel>()
        // Reads the status items afresh on each call and treats a missing list as empty, so every
        // wait and assertion sees the latest state.
        fun messages() = status.items.value.orEmpty().map { it.message }
        status.updateState()
        waitFor { StringIds.bluetooth_off_title in messages() }
        // The message list is the assertion text, so a failure shows what the status list held
        // instead.
        assertTrue(messages().toString(), StringIds.bluetooth_off_title in messages())

        shadowOf(adapter).setEnabled(true)
        // Enabling the shadow adapter only changes what the adapter reports. The STATE_ON
        // broadcast is how the app learns of it, and the wait expects the Bluetooth item to leave
        // the list after it.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        waitFor { StringIds.bluetooth_off_title !in messages() }
        assertFalse(messages().toString(), StringIds.bluetooth_off_title in messages())

        // App's blacklist check for the user's card provider: none of its devices is blacklisted.
        val blacklist = koin.get<BlacklistCheckViewModel>()
        // The result stays null until the check has answered. False means none of the provider's
        // blacklisted devices is this phone.
        waitFor { blacklist.result.value != null }
        assertEquals(false, blacklist.result.value)
    }

    @Test
    fun theBlacklistCheckLooksForThisPhone() {
        // two other phones of the user's card provider are listed: this one may open doors
        val provider = "cp000000-0000-4000-8000-000000000002"
        val backend = BackendServer.shared()
        // Two device ids other than this phone's are listed, one under ble and one under nfc. The
        // first check must still answer false, so the check has to compare entries against this
        // phone's id rather than only noticing that entries exist.
        backend.blacklistDevice(provider, "ble", "android-0001-other")
        backend.blacklistDevice(provider, "nfc", "android-0002-other")
        val koin = GlobalContext.get()
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
        koin.get<SettingsRepository>().refresh()
        koin.get<SignedInUserRepository>().refresh()
        waitFor { SharryAccess.isAccessInitialized() }
        val blacklist = koin.get<BlacklistCheckViewModel>()
        waitFor { blacklist.result.value != null }
        assertEquals(false, blacklist.result.value)

        // Listing this phone's own id under ble and running check() again must turn the answer to
        // true. The wait is for true rather than non-null because the first check already left
        // false in the result.
        backend.blacklistDevice(provider, "ble", app.core.AppContext.deviceId)
        blacklist.check()
        waitFor { blacklist.result.value == true }
        assertEquals(true, blacklist.result.value)
    }

    /**
     * Polls the condition every 20 ms for up to 10 seconds, idling the main looper each round so
     * work posted to the main thread can run and change the condition. For example, a condition
     * that turns true after 300 ms is polled about 15 times. At the deadline it returns quietly,
     * and the assertion after it reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // One more idle runs any main-thread work queued after the condition turned true, before
        // the caller asserts.
        ShadowLooper.idleMainLooper()
    }
}
