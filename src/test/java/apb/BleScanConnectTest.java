/*
 * Robolectric tests of the phone's Bluetooth side of the access SDK: scanning, connecting to a
 * reader, serving a card from its own GATT server, and debug logging. Each test starts from a
 * fresh SDK and from fresh BleController and BleScanner singletons, then plays the remote device
 * itself. Advertisements are built as raw AD records and handed straight to
 * BleScanner.scanCallback, and GATT traffic is driven through the shadows. The phone's answers are
 * decrypted with EC or RSA keys the test holds and checked field by field.
 */
package apb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import app.access.BleDevice;
import app.card.ByteUtils;
import app.card.KeyStoreStandIn;
import app.device.BuildConfig;

import com.belrevo.android.libsupremaac.SupremaAc;
import com.belrevo.android.libsupremaac.SupremaAcCardTest;
import com.belrevo.android.libsupremaac.utils.ACExternalCore;

import device.DeviceRegisterCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An XPass D2 reader advertises near the phone: it is listed, and once close enough the phone connects to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleScanConnectTest {
    BluetoothAdapter adapter;
    BleController ble;

    /**
     * The static singletons and the listener are cleared before init, so the SDK builds new ones
     * on this test's adapter, which must be enabled first.
     */
    @Before
    public void start() {
        Context context = ApplicationProvider.getApplicationContext();
        KeyStoreStandIn.install();
        SupremaAcCardTest.freshSdk();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BleController.instance = null;
        BleScanner.instance = null;
        BleScanner.listener = null;
        assertTrue(SupremaAc.getInstance().init(context));
        ble = BleController.getInstance();
        BleScanner.lastScanTime = 0; // init's own scan start was moments ago (starts 500 ms apart are refused)
    }

    /**
     * Builds one advertising-data structure in the BLE layout: a length byte that counts the type
     * byte and the data, then the type, then the data. For example, record(0x09, 'X') gives {2,
     * 0x09, 'X'}.
     */
    static byte[] record(int type, byte... data) {
        byte[] r = new byte[data.length + 2];
        r[0] = (byte) (data.length + 1);
        r[1] = (byte) type;
        System.arraycopy(data, 0, r, 2, data.length);
        return r;
    }

    /**
     * Builds the reader's full advertisement: a 16-bit service UUID list (0x03), service data
     * (0x16), the complete local name (0x09) and two manufacturer-specific records (0xFF). Only
     * rssi varies between calls.
     */
    public static ScanResult advert(BluetoothDevice device, int rssi) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(record(0x03, (byte) 0xdd, (byte) 0xa9));
        out.writeBytes(record(0x16, (byte) 0xdd, (byte) 0xa9, (byte) 5, (byte) 1, (byte) 0, (byte) 0x1b));
        out.writeBytes(record(0x09, "XPD2_1_1A2B".getBytes()));
        out.writeBytes(record(0xFF, (byte) 0x1b, (byte) 0, (byte) 0, (byte) 4, (byte) 3, (byte) 2));
        out.writeBytes(record(0xFF, (byte) 1, (byte) 0xAA));
        return new ScanResult(device, ScanRecord.parseFromBytes(out.toByteArray()), rssi, 0);
    }

    @Test
    public void readerIsListedAndConnectedOnceCloseEnough() {
        ble.startScan();
        assertTrue(ble.isScanWorking());
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(reader).setName("XPD2_1_1A2B");

        // At -90 the reader is added to the device map but no connection starts; the same
        // advertisement at -50 below does connect.
        BleScanner.scanCallback.onScanResult(1, advert(reader, -90));
        assertTrue("listed by decimal serial", SupremaAc.getInstance().getScanDeviceViewModel().getDeviceMap().containsKey("6699"));
        assertEquals("too far away", BleController.ConnectionState.DISCONNECTED, ble.getConnectionState());

        BleScanner.scanCallback.onScanResult(1, advert(reader, -50));
        assertEquals(BleController.ConnectionState.CONNECTING, ble.getConnectionState());
        assertFalse("the scan pauses while connecting", ble.isScanWorking());
        assertEquals(1, shadowOf(reader).getBluetoothGatts().size());
    }

    @Test
    public void disabledBleModeStopsScanning() {
        ble.startScan();
        assertTrue(ble.isScanWorking());
        // Disabling BLE stops a running scan and makes startScan do nothing until restoreMode,
        // which returns the mode to AC_USER.
        ble.setMode(SupremaAc.AC_BLE_DISABLE);
        assertFalse(ble.isScanWorking());
        ble.startScan();
        assertFalse(ble.isScanWorking());
        ble.restoreMode();
        assertEquals(SupremaAc.AC_USER, ble.getCurrentMode());
    }

    @Test
    public void aStartRefusedAsTooSoonIsMadeOnTheNextTry() {
        // With the scan stopped and lastScanTime set to now, the start falls inside the guard and
        // is refused. Clearing lastScanTime lets the next start through, after which the scanner
        // shadow holds a registered callback.
        ble.stopScan2();
        BleScanner.lastScanTime = System.currentTimeMillis();
        ble.startScan();
        assertFalse(ble.isScanWorking());
        BleScanner.lastScanTime = 0;
        ble.startScan();
        assertTrue(ble.isScanWorking());
        assertFalse(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    /**
     * The SDK's crypto core, used here to make the remote side's EC key pairs and the shared
     * secrets that seal the phone's answers.
     */
    static final ACExternalCore CORE = ACExternalCore.getInstance();
    /**
     * A characteristic with a random UUID and no properties, passed to every read and write
     * request the tests make on the phone's GATT server.
     */
    final BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0);

    /**
     * Starts the scan, then delivers the concatenated records as one scan result at -90, the level
     * at which the first test's reader is listed but not connected.
     */
    void hear(BluetoothDevice device, byte[]... records) {
        ble.startScan();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] r : records) {
            out.writeBytes(r);
        }
        BleScanner.scanCallback.onScanResult(1, new ScanResult(device, ScanRecord.parseFromBytes(out.toByteArray()), -90, 0));
    }

    /**
     * Returns the callback the phone registered on its GATT server, so a test can send requests as
     * the remote device.
     */
    BluetoothGattServerCallback server() {
        return shadowOf(GattServerManager.getInstance().gattServer).getGattServerCallback();
    }

    /** The reader reads the phone's characteristic; the n-th answer of the GATT server (sent from a worker thread). */
    byte[] read(BluetoothDevice reader, int n) throws InterruptedException {
        // The request id is n. The answer comes from another thread, so the loop polls every 10
        // ms, up to 500 times (about 5 s). If the answer is still missing, get(n - 1) throws.
        // Responses accumulate on the shadow, so n must run 1, 2, 3 in order within a test.
        server().onCharacteristicReadRequest(reader, n, 0, ch);
        for (int i = 0; i < 500 && shadowOf(GattServerManager.getInstance().gattServer).getResponses().size() < n; i++) {
            Thread.sleep(10);
        }
        return shadowOf(GattServerManager.getInstance().gattServer).getResponses().get(n - 1);
    }

    /** Answer = phone's public key (40) | encrypted data; key and IV = ECDH(phone, reader)[0..16]. */
    public static byte[] open(byte[] answer, int from, byte[] readerPrv, byte[] secret) throws Exception {
        // The shared secret is written into the caller's 20-byte array, whose bytes the caller
        // then reuses for the OTP and the apbRead check. With NoPadding, the part from from onward
        // must be whole 16-byte blocks, or doFinal throws.
        CORE.generateSharedKey(Arrays.copyOf(answer, 40), readerPrv, secret);
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret, 0, 16, "AES"), new IvParameterSpec(secret, 0, 16));
        return aes.doFinal(Arrays.copyOfRange(answer, from, answer.length));
    }

    @Test
    public void readerReadsTheCardSealedWithItsKeyAndTimedByItsClock() throws Exception {
        byte[] signature = new byte[48]; // short layout: 20 bytes from [signature[3] - 16] and the last 20
        Arrays.fill(signature, (byte) 21);
        // The card JSON is switched to encType 1 and its signature text is replaced by the 48-byte
        // signature in base64. The whole JSON is then base64-encoded again for the SDK.
        SupremaAc.getInstance().setCardDataCustom(Base64.encodeToString(SupremaAcCardTest.CARD_JSON.replace("\"encType\":\"0\"", "\"encType\":\"1\"")
                .replace("3045022100aa", Base64.encodeToString(signature, Base64.NO_WRAP)).getBytes(), Base64.NO_WRAP));
        byte[] readerPub = new byte[40], readerPrv = new byte[21], secret = new byte[20];
        CORE.generateECCKey(readerPub, readerPrv);
        int utc = (int) (System.currentTimeMillis() / 1000);
        // The 47 bytes are three leading bytes, the reader's UTC seconds little-endian, then its
        // 40-byte public key. They are sent as manufacturer records of 27 and 20 bytes, and the
        // phone seals its answer to that key and times the OTP by that clock.
        byte[] manuf = ByteBuffer.allocate(47).put(new byte[] {0x1b, 0, 0}).order(ByteOrder.LITTLE_ENDIAN).putInt(utc).put(readerPub).array();
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(reader).setName("XP2_0_1A2B");
        hear(reader, record(0x03, (byte) 0xdd, (byte) 0xa9), record(0x09, "XP2_0_1A2B".getBytes()),
                record(0xFF, Arrays.copyOf(manuf, 27)), record(0xFF, Arrays.copyOfRange(manuf, 27, 47)));

        byte[] plain = open(read(reader, 1), 40, readerPrv, secret);
        assertEquals("encoding type", 1, plain[1]);
        // For instance, if plain[4] is 10, at becomes 15. A signature length of 40 there moves at
        // to 56, where the OTP length sits, and the OTP bytes follow at 57 to 60.
        int at = 5 + plain[4]; // past the card fields
        at += 1 + plain[at]; // past the signature
        assertEquals("OTP length", 4, plain[at]);
        // The expected OTP comes from the first 16 secret bytes and the advertised time, with its
        // bytes reversed from intToBytes order.
        byte[] otp = ByteUtils.reverseBytes(ByteUtils.intToBytes((int) CORE.getOTPData(Arrays.copyOf(secret, 16), utc)));
        assertArrayEquals(otp, Arrays.copyOfRange(plain, at + 1, at + 5));
    }

    /** An APB answer: phone key | random (4) | AES(random xor secret[16..20] | command | data); the command and data. */
    byte[] apbRead(BluetoothDevice fob, int n, byte[] fobPrv) throws Exception {
        byte[] answer = read(fob, n), secret = new byte[20];
        byte[] plain = open(answer, 44, fobPrv, secret);
        assertArrayEquals(ByteUtils.xorBytes(Arrays.copyOfRange(answer, 40, 44), Arrays.copyOfRange(secret, 16, 20)), Arrays.copyOf(plain, 4));
        return Arrays.copyOfRange(plain, 4, plain.length);
    }

    @Test
    public void airfobIsRegisteredAndTheAppIsTold() throws Exception {
        BluetoothDevice fob = adapter.getRemoteDevice("00:11:22:33:44:77");
        hear(fob, record(0x03, (byte) 0x1a, (byte) 0xae), record(0x09, (byte) 'A'),
                record(0xFF, (byte) 0xa0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0x30), record(0xFF, (byte) 0x39, (byte) 0));
        BleDevice airfob = (BleDevice) SupremaAc.getInstance().getScanDeviceViewModel().getDeviceMap().get("12345");
        AtomicReference<Object> told = new AtomicReference<>();
        // The callback keeps whichever it receives, the device or the error, so the final
        // assertSame tells success from failure.
        SupremaAc.getInstance().setDeivceRegisterCallback(new DeviceRegisterCallback() {
            @Override
            public void onSuccess(BleDevice device) {
                told.set(device);
            }

            @Override
            public void onFailure(RegisterError error, BleDevice device) {
                told.set(error);
            }
        });
        SupremaAc.getInstance().applySettingInAPBDevice(airfob, null);

        byte[] fobPub = new byte[40], fobPrv = new byte[21];
        CORE.generateECCKey(fobPub, fobPrv);
        // The fob first writes its public key. The phone's answers are then read in order, each
        // with its command in the first plaintext byte; the second answer follows the fob's write
        // of 1.
        server().onCharacteristicWriteRequest(fob, 1, ch, false, false, 0, fobPub);
        assertEquals("register start", 1, apbRead(fob, 1, fobPrv)[0]);
        server().onCharacteristicWriteRequest(fob, 2, ch, false, false, 0, new byte[] {1});
        assertEquals("register", 2, apbRead(fob, 2, fobPrv)[0]);
        byte[] uuid = apbRead(fob, 3, fobPrv);
        assertEquals("set uuid", 3, uuid[0]);
        // Bytes 1 to 16 of the answer, read as two big-endian longs with the most significant half
        // first, must be the phone's access service UUID.
        assertEquals(GattServerManager.getInstance().accessServiceUuid, new UUID(ByteBuffer.wrap(uuid, 1, 8).getLong(), ByteBuffer.wrap(uuid, 9, 8).getLong()));
        assertEquals("complete", 4, apbRead(fob, 4, fobPrv)[0]);
        // The fob's last write of 1 ends registration. The callback must then hold the same
        // BleDevice object, and the phone must cancel the fob's connection.
        server().onCharacteristicWriteRequest(fob, 3, ch, false, false, 0, new byte[] {1});

        assertSame(airfob, told.get());
        assertTrue(shadowOf(GattServerManager.getInstance().gattServer).isConnectionCancelled(fob));
    }

    @Test
    public void debugBuildWritesTheDaysCsvLog() throws Exception {
        // The flag is static, so finally resets it even when the scan throws, which keeps later
        // tests on the non-debug path.
        BuildConfig.debug = true;
        try {
            BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:88");
            shadowOf(reader).setName("XP2_0_10");
            // The advertisement carries no service data record (0x16), which is what the expected
            // log line reports.
            hear(reader, record(0x03, (byte) 0xdd, (byte) 0xa9), record(0x09, (byte) 'X'), record(0xFF, new byte[7]), record(0xFF, new byte[2]));
        } finally {
            BuildConfig.debug = false;
        }
        File csv = new File(Environment.getExternalStorageDirectory(), "AirfobLog/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_log.csv");
        assertTrue(Files.readString(csv.toPath()).contains(",AcDeviceManager,serviceData is null"));
    }

    @Test
    public void connectedReaderGetsTheCardUnderItsSessionKeyAndIsLetGo() throws Exception {
        SupremaAc.getInstance().setCardDataCustom(Base64.encodeToString(SupremaAcCardTest.CARD_JSON.getBytes(), Base64.NO_WRAP));
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(reader).setName("XPD2_1_1A2B");
        ble.startScan();
        BleScanner.scanCallback.onScanResult(1, advert(reader, -50)); // service data: encryption type 1 (RSA)
        BluetoothGatt gatt = shadowOf(reader).getBluetoothGatts().get(0);
        AcDeviceManager readerSide = AcDeviceManager.getInstance();
        // The reader's service, characteristic and descriptor use the UUIDs AcDeviceManager
        // expects, so discovery after connecting finds the port.
        BluetoothGattService service = new BluetoothGattService(readerSide.serviceUuid, 0);
        BluetoothGattCharacteristic port = new BluetoothGattCharacteristic(readerSide.characteristicUuid, 0x1C, 0x10);
        port.addDescriptor(new BluetoothGattDescriptor(readerSide.descriptorUuid, 0x10));
        service.addCharacteristic(port);
        shadowOf(gatt).addDiscoverableService(service);

        shadowOf(gatt).notifyConnection(reader.getAddress());
        assertArrayEquals("init command", Arrays.copyOf(new byte[] {1}, 20), shadowOf(gatt).getLatestWrittenBytes());

        // The challenge is a 1 followed by the base64 of the X.509-encoded RSA public key. The
        // phone answers with a 2, then the RSA-sealed AES key in bytes 1 to 256 (one 2048-bit
        // block), then from byte 257 the card under that key in CBC mode with a zero IV.
        KeyPair rsa = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        byte[] challenge = Base64.encode(rsa.getPublic().getEncoded(), Base64.NO_WRAP);
        port.setValue(ByteBuffer.allocate(1 + challenge.length).put((byte) 1).put(challenge).array());
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, port);
        byte[] written = shadowOf(gatt).getLatestWrittenBytes();
        assertEquals("session key", 2, written[0]);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        byte[] key = cipher.doFinal(written, 1, 256);
        cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        byte[] card = new app.access.AcCard(SupremaAc.getInstance().getAcCard()[0]).buildPacket();
        // Only card.length bytes are compared, because the encrypted part is whole 16-byte blocks.
        assertArrayEquals(card, Arrays.copyOf(cipher.doFinal(written, 257, written.length - 257), card.length));

        // The reader's {2, 1} ends the exchange: the phone disconnects and closes the GATT client.
        port.setValue(new byte[] {2, 1});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, port);
        assertEquals(BleController.ConnectionState.DISCONNECTED, ble.getConnectionState());
        assertTrue(shadowOf(gatt).isClosed());
    }
}
