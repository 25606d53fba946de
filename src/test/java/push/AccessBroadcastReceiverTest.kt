/*
 * Builds a fresh SDK and BLE controller and feeds the scan callback one weak reader advert, so the
 * reader is known but not connected. Broadcasts then go straight to AccessBroadcastReceiver. Only
 * an intent whose extra is keyed by OpenDoorCommand's simple class name moves the controller to
 * CONNECTING.
 */
package push

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import apb.BleController
import apb.BleScanner
import app.card.KeyStoreStandIn
import app.card2.AccessTestServer
import app.cards.CardCommand
import app.config.BuildingConfig
import com.belrevo.android.libsupremaac.SupremaAc
import com.belrevo.android.libsupremaac.SupremaAcCardTest
import com.mitanix.library_access.device.AccessBroadcastReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The open-door broadcast (the one the access widget's button sends), delivered to the manifest's
 * AccessBroadcastReceiver: the access library connects to the nearest reader it has seen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccessBroadcastReceiverTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var ble: BleController

    @Before
    fun readerInRangeButTooFarToConnectByItself() {
        KeyStoreStandIn.install()
        SupremaAcCardTest.freshSdk()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        // These singletons and the listener are static and outlive a test, so they are cleared
        // before getInstance builds new ones on the fresh SDK.
        BleController.instance = null
        BleScanner.instance = null
        BleScanner.listener = null
        assertTrue(SupremaAc.getInstance().init(app))
        ble = BleController.getInstance()
        // Also static, and cleared so no earlier test's scan time carries into startScan.
        BleScanner.lastScanTime = 0
        ble.startScan()
        val reader = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(reader).setName("XPD2_1_1A2B")
        // At -90 dBm the advert is recorded, but the controller stays disconnected, as the next
        // line checks.
        BleScanner.scanCallback.onScanResult(1, advert(reader, -90))
        assertEquals(BleController.ConnectionState.DISCONNECTED, ble.connectionState)

        // The access library started for a BioStar card, with the access feature on.
        AccessTestServer.start()
        BuildingConfig.accessFeatureAvailable = true
    }

    @After
    fun tearDown() {
        // These flags are static and shared with other test classes, so they are put back after
        // each test.
        BuildingConfig.accessFeatureAvailable = false
        BuildingConfig.currentUrlOverride = null
    }

    /** An XPass D2 reader's advert (as in BleScanConnectTest), at [rssi]. */
    private fun advert(device: BluetoothDevice, rssi: Int): ScanResult {
        // Builds one BLE advertising structure: a length byte counting the type byte and the data,
        // then the type, then the data, so record(0x03, 0xdd, 0xa9) gives 3, 3, 0xdd, 0xa9. The
        // name structure is written out by hand, where 12 covers type 0x09 and the 11 name bytes.
        fun record(type: Int, vararg data: Int) = byteArrayOf((data.size + 1).toByte(), type.toByte(), *data.map { it.toByte() }.toByteArray())
        val bytes = record(0x03, 0xdd, 0xa9) + record(0x16, 0xdd, 0xa9, 5, 1, 0, 0x1b) +
            byteArrayOf(12, 0x09) + "XPD2_1_1A2B".toByteArray() + record(0xFF, 0x1b, 0, 0, 4, 3, 2) + record(0xFF, 1, 0xAA)
        return ScanResult(device, ScanRecord.parseFromBytes(bytes), rssi, 0)
    }

    private fun broadcast(intent: Intent) {
        app.sendBroadcast(intent.setClass(app, AccessBroadcastReceiver::class.java))
        // The broadcast is delivered on the main looper, so idling it runs onReceive before the
        // caller checks the state.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theOpenDoorBroadcastConnectsToTheNearestReader() {
        // Another broadcast to the receiver opens nothing.
        broadcast(Intent().putExtra("widgetAction", "OpenDoor"))
        assertEquals(BleController.ConnectionState.DISCONNECTED, ble.connectionState)

        broadcast(Intent().putExtra(CardCommand.OpenDoorCommand::class.java.simpleName, true))
        assertEquals(BleController.ConnectionState.CONNECTING, ble.connectionState)
    }
}
