package access2

import android.bluetooth.BluetoothAdapter
import androidx.test.core.app.ApplicationProvider
import apb.BleController
import apb.BleScanConnectTest
import apb.BleScanner
import com.belrevo.android.libsupremaac.SupremaAc
import org.robolectric.Shadows.shadowOf
import app.cards.CardCommand
import app.cards.CardIssuingState
import app.cards.CardProvider
import app.cards.CardStatus
import app.cards.scanner
import app.config.BuildingConfig
import app.settings.SettingsRepository
import backend.BackendServer
import com.mitanix.baseapp.domain.entity.AppState
import com.mitanix.baseapp.domain.entity.Token
import com.mitanix.library_access.SharryAccess
import com.mitanix.library_access.data.json.response.BadgeDataJson
import com.mitanix.swp.device.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import qe.BadgeAccessApi
import repository.AppStateRepository
import repository.SignedInUserRepository

/**
 * The access commands through the access library that App starts (the app's own Koin client and
 * the back-end stand-in's badges and card formats): issue, activate and revoke the user's virtual
 * card; open the door through the nearest reader (Robolectric's Bluetooth shadows).
 */
@RunWith(RobolectricTestRunner::class)
class AccessCardCommandsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.restart()
        }
    }

    @After
    fun tearDown() {
        // This class ends the App itself: onTerminate first, then Koin is stopped, then the
        // library is reset for the next test.
        ApplicationProvider.getApplicationContext<App>().onTerminate()
        stopKoin()
        AccessProcessReset.reset()
    }

    @Test
    fun issueActivateAndRevokeTheVirtualCard() {
        val (provider, userUuid) = startSignedIn()
        val api = GlobalContext.get().get<BadgeAccessApi>()
        val state = provider.scanner.cardState
        // Each call asks the back end afresh.
        fun badges(): List<BadgeDataJson> = api.getBadges(userUuid).execute().body()!!

        SharryAccess.performAccessAction(provider, CardCommand.IssueCardCommand)
        // Done only when the server holds the badge and the local state has left Issuing carrying
        // that badge's data.
        waitFor { badges().isNotEmpty() && state.value !is CardIssuingState.Issuing && state.value?.badgeData != null }
        val badge = badges().single()
        assertEquals("cf-biostar-mobile", badge.formatId)
        assertEquals(badge.id, state.value?.badgeData?.id)

        // A card the server holds as inactive is activated on request (once the issue's checks
        // have ended: a check still under way would answer with the card as it was).
        AccessProcessReset.settle(looper = true)
        // Set on the server only; the app's card state is not told.
        api.updateBadgeState(userUuid, badge.id, "inactive").execute()
        SharryAccess.performAccessAction(provider, CardCommand.ActivateCardCommand)
        waitFor { badges().single().state == CardStatus.active }
        assertEquals(CardStatus.active, badges().single().state)

        AccessProcessReset.settle(looper = true)
        SharryAccess.performAccessAction(provider, CardCommand.RevokeCardCommand)
        // Revoking removes the badge on the server and puts the card back to ReadyToGenerate.
        waitFor { badges().isEmpty() && state.value == CardIssuingState.ReadyToGenerate }
        assertTrue(badges().isEmpty())
        assertEquals(CardIssuingState.ReadyToGenerate, state.value)
    }

    @Test
    fun openDoorConnectsToTheNearestReader() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // On before the singletons and the App start, so the radio classes see an enabled adapter.
        shadowOf(adapter).setEnabled(true)
        // The radio's singletons start afresh, as in a new process.
        BleController.instance = null
        BleScanner.instance = null
        BleScanner.listener = null
        SupremaAc.mSupremaAc = null
        val (provider, _) = startSignedIn()
        val ble = BleController.getInstance()
        // As if no scan had run yet in this process.
        BleScanner.lastScanTime = 0
        ble.startScan()
        val reader = adapter.getRemoteDevice("00:11:22:33:44:66")
        shadowOf(reader).setName("XPD2_1_1A2B")
        // Heard, but too far away to connect by itself.
        BleScanner.scanCallback.onScanResult(1, BleScanConnectTest.advert(reader, -90))
        assertEquals(BleController.ConnectionState.DISCONNECTED, ble.connectionState)

        SharryAccess.performAccessAction(provider, CardCommand.OpenDoorCommand)
        waitFor { ble.connectionState != BleController.ConnectionState.DISCONNECTED }
        // OpenDoor makes the controller connect to the reader it heard, opening exactly one GATT
        // connection.
        assertEquals(BleController.ConnectionState.CONNECTING, ble.connectionState)
        assertEquals(1, shadowOf(reader).bluetoothGatts.size)
    }

    private fun startSignedIn(): Pair<CardProvider, String> {
        val backend = BackendServer.shared()
        val koin = GlobalContext.get()
        AccessProcessReset.reset()
        // Putting a token pair from the back end into the app state signs the user in.
        koin.get<AppStateRepository>().setState(AppState(Token(backend.accessToken(), backend.refreshToken())))
        val users = koin.get<SignedInUserRepository>()
        koin.get<SettingsRepository>().refresh()
        users.refresh()
        waitFor { SharryAccess.isAccessInitialized() }
        // the start's card check (no card yet) has ended before the test's own commands
        waitFor { users.getStoredEntity()?.scanner?.cardState?.value == CardIssuingState.ReadyToGenerate }
        // Calls still in flight end here, so none of them answers into the test's own commands.
        AccessProcessReset.settle(looper = true)
        // The stored user entity is the card provider, and its user name serves as the user id in
        // the badge calls.
        return users.getStoredEntity()!! to users.getUserName()!!
    }

    /**
     * Polls every 20 ms for at most 10 s, running the main looper each time. It does not fail on
     * timeout; the assertions after it do.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // A last run delivers anything posted as the condition turned true.
        ShadowLooper.idleMainLooper()
    }
}
