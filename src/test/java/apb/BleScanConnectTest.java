package apb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import app.card.KeyStoreStandIn;

import com.belrevo.android.libsupremaac.SupremaAc;
import com.belrevo.android.libsupremaac.db.room.AppDatabase;
import com.belrevo.android.libsupremaac.db.room.IntelligentDatabase;

import java.io.ByteArrayOutputStream;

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

    @Before
    public void start() {
        Context context = ApplicationProvider.getApplicationContext();
        KeyStoreStandIn.install();
        IntelligentDatabase.instance = Room.inMemoryDatabaseBuilder(context, IntelligentDatabase.class).build();
        AppDatabase.INSTANCE = Room.inMemoryDatabaseBuilder(context, AppDatabase.class).build();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BleController.instance = null;
        BleScanner.instance = null;
        BleScanner.listener = null;
        SupremaAc.mSupremaAc = null;
        assertTrue(SupremaAc.getInstance().init(context));
        ble = BleController.getInstance();
        BleScanner.lastScanTime = 0; // init's own scan start was moments ago (starts 500 ms apart are refused)
    }

    static byte[] record(int type, byte... data) {
        byte[] r = new byte[data.length + 2];
        r[0] = (byte) (data.length + 1);
        r[1] = (byte) type;
        System.arraycopy(data, 0, r, 2, data.length);
        return r;
    }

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
        ble.setMode(SupremaAc.AC_BLE_DISABLE);
        assertFalse(ble.isScanWorking());
        ble.startScan();
        assertFalse(ble.isScanWorking());
        ble.restoreMode();
        assertEquals(SupremaAc.AC_USER, ble.getCurrentMode());
    }
}
