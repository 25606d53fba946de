/*
 * Robolectric test of a card in use at a reader, both over BLE and over NFC. Setup enables
 * Bluetooth LE and clears the radio and NFC statics. It then signs in, issues a card and waits for
 * a start of SupremaAcService to be recorded. It creates the service the way the system would and
 * waits until BLE scanning runs. The BLE test plays the reader: it answers the app's GATT
 * connection with the port and an RSA key, decrypts what the app writes, checks the card number
 * and returns a result. The NFC test drives AcNFCService with APDUs and checks the card's ECDSA
 * signature against the server's card signing key.
 */
package com.mitanix.component_access

import access.cardview.AccessCardViewCompose
import access2.AccessProcessReset
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import apb.AcDeviceManager
import apb.BleController
import apb.BleScanConnectTest
import apb.BleScanner
import app.cards.CardCommand
import app.cards.CardIssuingState
import app.settings.SettingsRepository
import backend.BackendServer
import booking.endApp
import booking.signedInApp
import booking.texts
import booking.waitFor
import com.belrevo.android.libsupremaac.SupremaAcService
import com.belrevo.android.libsupremaac.nfc.AcNFCService
import com.belrevo.android.libsupremaac.utils.ACExternalCore
import com.mitanix.component_access.ui.viewmodel.AccessCardViewModel
import com.mitanix.library_access.SharryAccess
import com.mitanix.swp.device.PushMessageService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qe.BadgeAccessApi
import repository.SignedInUserRepository
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.KeyPairGenerator
import java.security.Signature
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A BioStar card issued through the app, with the access library's foreground service started by
 * the system: readers open the door over BLE (the open-door push) and read the card over NFC.
 */
@RunWith(RobolectricTestRunner::class)
class DoorOpeningTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Restarted once per class, so tearDown revokes the user's badges itself.
            BackendServer.restart()
        }
    }

    private lateinit var koin: Koin
    private lateinit var vm: AccessCardViewModel

    @Before
    fun issuedCard() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric's package manager declares no BLE by default, so it is switched on first.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // a new process: no radio objects, no NFC service yet
        BleController.instance = null
        BleScanner.instance = null
        BleScanner.listener = null
        // Clearing the instance and the cached card makes the NFC service start from nothing, as
        // in a new process.
        AcNFCService.instance = null
        AcNFCService.cachedCard = null
        AccessProcessReset.reset()
        koin = signedInApp()
        koin.get<SettingsRepository>().refresh()
        waitFor { SharryAccess.isAccessInitialized() }
        vm = koin.get<AccessCardViewModel>().apply { cardStateLiveData.observeForever { } }
        SharryAccess.performAccessAction(vm.accessSession, CardCommand.IssueCardCommand)
        // The issue command must reach CardDefault before the service start is looked for.
        waitFor { vm.cardStateLiveData.value is CardIssuingState.CardDefault }
        // the system starts the access library's foreground service once the card's start asks for it
        waitFor { generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == SupremaAcService::class.java.name } }
        Robolectric.buildService(SupremaAcService::class.java).create()
        // The service's creation is expected to start BLE scanning, and the tests need it running.
        waitFor { BleController.getInstance().isScanWorking }
    }

    @After
    fun tearDown() {
        val user = koin.get<SignedInUserRepository>().userName!!
        // Revokes every badge of the user, one call at a time.
        koin.get<BadgeAccessApi>().run { getBadges(user).execute().body()!!.forEach { revokeBadge(user, it.id!!).execute() } }
        endApp()
        AccessProcessReset.reset()
    }

    @Test
    fun theOpenDoorPushOpensTheNearestReaderOverBleAndTheCardShowsIt() {
        // an XPass D2 reader in range, too far to be connected by itself
        val reader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66")
        shadowOf(reader).setName("XPD2_1_1A2B")
        BleScanner.scanCallback.onScanResult(1, BleScanConnectTest.advert(reader, -90))
        // An RSSI of -90 alone does not lead to a connection, so the push is what triggers it
        // below.
        assertEquals(BleController.ConnectionState.DISCONNECTED, BleController.getInstance().connectionState)

        // The service gets a messaging intent whose resource extra is OPEN_DOOR, through
        // onStartCommand as the system would deliver it.
        Robolectric.buildService(PushMessageService::class.java).create().get()
            .onStartCommand(Intent("com.google.firebase.MESSAGING_EVENT").putExtra("resource", "OPEN_DOOR"), 0, 1)
        // Polls until the app has opened a GATT connection to that device.
        waitFor { shadowOf(reader).bluetoothGatts.isNotEmpty() }
        // the reader's side: its port, the init command, its RSA key for the session, the card, its result
        val gatt = shadowOf(reader).bluetoothGatts.single()
        val side = AcDeviceManager.getInstance()
        // The UUIDs come from AcDeviceManager, so service discovery finds exactly the port the app
        // looks for.
        val port = BluetoothGattCharacteristic(side.characteristicUuid, 0x1C, 0x10).apply { addDescriptor(BluetoothGattDescriptor(side.descriptorUuid, 0x10)) }
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(side.serviceUuid, 0).apply { addCharacteristic(port) })
        // Reporting the connection is what moves the opening state to OpeningStarted, which is
        // checked next.
        shadowOf(gatt).notifyConnection(reader.address)
        assertEquals(SharryAccess.OpeningState.OpeningStarted, SharryAccess.openingEvent.value)
        val rsa = KeyPairGenerator.getInstance("RSA").generateKeyPair()
        val challenge = Base64.encode(rsa.public.encoded, Base64.NO_WRAP)
        // The reader's message is the byte 1 followed by its public key, base64 without line
        // breaks.
        port.value = byteArrayOf(1) + challenge
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, port)
        val written = shadowOf(gatt).latestWrittenBytes
        // In the app's answer, byte 0 comes first, then 256 bytes holding an AES key encrypted
        // with the reader's RSA public key. The fixed 256-byte span assumes a modulus of that
        // size.
        val key = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, rsa.private) }.doFinal(written, 1, 256)
        // The rest of the answer, from offset 257 on, is AES-CBC with a zero IV and no padding. So
        // its length must be a multiple of 16, or doFinal throws.
        val packet = Cipher.getInstance("AES/CBC/NoPadding").apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(ByteArray(16))) }
            .doFinal(written, 257, written.size - 257)
        val number = vm.cardStateLiveData.value!!.badgeData!!.cardNumber!!
        // The decrypted packet, read as ASCII, must contain the issued card's number.
        assertTrue(String(packet, Charsets.US_ASCII).contains(number))
        // The reader sends back the byte 2 followed by a result of 1.
        port.value = byteArrayOf(2, 1)
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, port)

        waitFor { SharryAccess.openingEvent.value != SharryAccess.OpeningState.OpeningStarted }
        // the dashboard's access card shows the door's result
        val card = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .apply { setContent { AccessCardViewCompose(vm, onIssueCardClicked = {}, onCardClicked = {}) } }.window.decorView
        // Composed only after the opening state has changed, so the card shows the final result.
        waitFor { "Door opened" in card.texts() }
        assertTrue(card.texts().toString(), "Door opened" in card.texts())
    }

    @Test
    fun anNfcReaderGetsTheCardSignedByTheSite() {
        val user = koin.get<SignedInUserRepository>().userName!!
        val badge = koin.get<BadgeAccessApi>().getBadges(user).execute().body()!!.single()
        // the reader taps: the system starts the card emulation service and sends it the reader's APDUs
        val service = Robolectric.buildService(AcNFCService::class.java).create().get()
        // Short APDU layout: CLA 0, INS, P1, P2, one length byte, then the data. The 40-byte
        // reader key gives a length byte of 0x28.
        fun apdu(ins: Int, p1: Int, p2: Int, vararg data: Byte) = byteArrayOf(0, ins.toByte(), p1.toByte(), p2.toByte(), data.size.toByte()) + data
        val readerPub = ByteArray(40)
        val readerPrv = ByteArray(21)
        // Fills the 40-byte public key and 21-byte private key arrays of the reader.
        ACExternalCore.getInstance().generateECCKey(readerPub, readerPrv)
        // 90 00, the usual success status, is expected for the select command and for the key
        // command.
        val ok = byteArrayOf(0x90.toByte(), 0)
        assertArrayEquals(ok, service.processCommandApdu(apdu(0xA4, 4, 0), null))
        assertArrayEquals(ok, service.processCommandApdu(apdu(0xDA, 0x11, 0x01, *readerPub), null))
        val sealed = ByteArrayOutputStream()
        // Each answer ends with two status bytes. Only the data before them is kept, and GET DATA
        // repeats while the first status byte is 0x62. For example, a 200-byte answer ending 62 xx
        // adds 198 bytes and asks again.
        do {
            val chunk = service.processCommandApdu(apdu(0xCA, 0x12, 0), null)
            sealed.write(chunk, 0, chunk.size - 2)
        } while (chunk[chunk.size - 2] == 0x62.toByte())

        // The joined answer is passed to the helper with the reader's private key. It returns the
        // card's plain bytes.
        val plain = BleScanConnectTest.open(sealed.toByteArray(), 40, readerPrv, ByteArray(20))
        // Byte 4 gives the length of the ASCII fields that start at offset 5, and they must begin
        // with the badge's card number.
        val fields = String(plain, 5, plain[4].toInt(), Charsets.US_ASCII)
        assertTrue(fields, fields.startsWith(badge.cardNumber!!))
        // the card's signature (r and s, 32 bytes each) checks with the site's key
        val at = 5 + plain[4]
        assertEquals(64, plain[at].toInt())
        // Turns 32 raw bytes into a DER INTEGER. BigInteger's minimal bytes add a leading 0x00
        // when the top bit is set, so r starting with 0x80 gives 33 bytes and the header 02 21.
        fun int(from: Int) = BigInteger(1, plain.copyOfRange(from, from + 32)).toByteArray().let { byteArrayOf(2, it.size.toByte()) + it }
        val body = int(at + 1) + int(at + 33)
        // A DER SEQUENCE of r then s, the form that SHA256withECDSA verification takes.
        val der = byteArrayOf(0x30, body.size.toByte()) + body
        // The server's card signing key must verify this signature over exactly the ASCII fields.
        val verifier = Signature.getInstance("SHA256withECDSA").apply { initVerify(BackendServer.shared().cardSigningKey()); update(fields.toByteArray(Charsets.US_ASCII)) }
        assertTrue(verifier.verify(der))
    }
}
