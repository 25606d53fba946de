/*
 * Drives one shared Bluetooth LE session from a singleton: init opens the phone's GATT server,
 * startScan feeds each ScanResult to onScanResult, and a qualifying reader is connected through
 * connect, after which gattCallback walks the link from connection to service discovery,
 * notifications and the reader's packets. Readers that connect to the phone are answered by
 * serverCallback from the adverts onScanResult stored in advertsByAddress. connectionState,
 * connectedAddress and mtu are shared by both callbacks and the scan path, and automatic and
 * forced connections wait until connectionState is DISCONNECTED. init must run first: without its
 * context, advertising and the alarm do nothing.
 */
package apb;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelUuid;
import android.os.SystemClock;

import apb.protocol.ApbDevice;
import apb.protocol.ApbRequest;
import app.access.BleDevice;
import app.card.CsvLogger;
import app.device.CardPreferences;
import app.device.ConnectAction;

import com.belrevo.android.libsupremaac.SupremaAc;
import com.belrevo.android.libsupremaac.ble.ScanAlarmReceiver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Joins the library's BLE steps to the radio. The scan listener parses each advert
 * (AdvDataParser) and keeps the readers in range (AcDeviceManager, GattServerManager); in user mode
 * the nearest XPass reader above its RSSI threshold is connected as GATT client (BleConnector) and
 * walked through init command, session key and result; readers that connect to the phone are
 * answered by the GATT server callback (GattServerManager, ApbHandler for APB devices). Modes:
 * SupremaAc.AC_ADMIN, AC_USER, AC_BLE_DISABLE.
 */
public class BleController {
    public static final String TAG = "BleController";
    /**
     * Null until the first getInstance call creates it.
     */
    public static BleController instance;
    /** Steps of the last BLE connection, e.g. "BLE_DISCONNECTED" -> 1 (sent with bug reports). */
    public static HashMap bleStates = new HashMap();
    public static int authState = 0;
    /** RSSI a reader must reach before the phone connects to it, unless one is stored for it. */
    public static final int DEFAULT_RSSI_THRESHOLD = -70;
    /**
     * 15 * 60 * 1000 = 900000 ms; scheduleAlarm uses it both as the delay before the first alarm
     * and as the repeat interval.
     */
    public static final long ALARM_INTERVAL_MS = 15 * 60 * 1000L;
    /**
     * Cap on the advertisements list: adding the 51st distinct address drops the entry at index 0,
     * the one least recently seen.
     */
    public static final int MAX_ADVERTISEMENTS = 50;

    /**
     * Moves from DISCONNECTED to CONNECTING in connect, to CONNECTED and DISCOVERED in
     * gattCallback; within this class only setDisconnected sets it back.
     */
    public enum ConnectionState { DISCONNECTED, CONNECTING, CONNECTED, DISCOVERED }

    /**
     * Set by init; while null, startAdvertising and scheduleAlarm return at once and releaseBle
     * skips the GATT server.
     */
    public Context context;
    /**
     * Tracks only the APB device's server connection; serverCallback sets it and clearApbDevice
     * resets it.
     */
    public boolean apbConnected = false;
    public int mode = SupremaAc.AC_USER;
    /**
     * The mode before the last setMode call, one level deep: USER, then setMode(AC_ADMIN), then
     * setMode(AC_BLE_DISABLE) leaves ADMIN here, so restoreMode returns to ADMIN, not USER.
     */
    public int savedMode = SupremaAc.AC_USER;
    /**
     * Volatile because the GATT callbacks write it on Bluetooth threads while scan results and
     * forceConnect read it.
     */
    public volatile ConnectionState connectionState = ConnectionState.DISCONNECTED;
    /**
     * May be null; every call to it in this class is checked first.
     */
    public SupremaAc.BleEventListener listener;
    public boolean scanWorking = false;
    /**
     * Latest parsed advert per address, possibly empty; read by forceConnect, onServicesDiscovered
     * and serverCallback's read requests, and never removed in this class.
     */
    public final HashMap<String, HashMap> advertsByAddress = new HashMap<>();
    /**
     * One summary map per address (address, name, rssi, time) in order of last sighting, newest
     * last; guarded by this object's lock.
     */
    public final ArrayList<HashMap> advertisements = new ArrayList<>();
    /**
     * Keyed by serial number; setXpassDeviceIfAbsent keeps the first device stored for each
     * serial.
     */
    public final HashMap<String, BleDevice> xpassDevices = new HashMap<>();
    /**
     * Set by startApbRegistration and cleared by clearApbDevice; while set, server requests from
     * its address go to ApbHandler.
     */
    public ApbDevice apbDevice;
    public ConnectAction connectAction;
    /**
     * When non-null, onServicesDiscovered sends registration data to the connected reader instead
     * of starting the access exchange.
     */
    public BleDevice pendingDevice;
    /**
     * Address the client link targets; disconnectGatt compares against it before dropping the
     * client link.
     */
    public String connectedAddress;
    /**
     * Starts at 23 and takes whatever MTU either the client or the server callback last reported;
     * sendRegisteringData receives it.
     */
    public int mtu = 23;
    /**
     * Non-null once scheduleAlarm has run until cancelAlarm clears it; scheduleAlarm does nothing
     * while it is set.
     */
    public PendingIntent alarmIntent;
    public BluetoothLeAdvertiser advertiser;
    public AdvertiseCallback advertiseCallback;

    /**
     * Synchronized so that two threads calling it first still share one instance.
     */
    public static synchronized BleController getInstance() {
        if (instance == null) {
            instance = new BleController();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context outlives any Activity passed in; the passed context is used only
        // when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The server must exist before addAccessService adds the access service to it.
        GattServerManager.getInstance().initGattServer(this.context, serverCallback);
        GattServerManager.getInstance().addAccessService();
        AcDeviceManager.getInstance().initGattService();
    }

    // ---- modes

    public void setMode(int mode) {
        savedMode = this.mode;
        this.mode = mode;
        // Disabling stops scan, alarm, client link and scanner list; switching to another mode
        // starts nothing, so startScan must be called afterwards.
        if (mode == SupremaAc.AC_BLE_DISABLE) {
            stopRadio();
        }
    }

    /**
     * Switches back only the mode value; a scan or link stopped by AC_BLE_DISABLE is not
     * restarted.
     */
    public void restoreMode() {
        mode = savedMode;
    }

    public int getCurrentMode() {
        return mode;
    }

    // ---- scan

    public final BleScanner.ScanListener scanListener = new BleScanner.ScanListener() {
        @Override
        public void onScanResult2(ScanResult scanResult) {
            onScanResult(scanResult);
        }

        @Override
        public void onScanFailed2(int errorCode) {
            // A failed scan clears the flag so isScanWorking reports false, and the listener
            // receives the error code.
            scanWorking = false;
            if (listener != null) {
                listener.onBleError(errorCode);
            }
        }
    };

    public boolean isBleReady() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getBluetoothLeScanner returns null while Bluetooth is off, so all three checks must pass
        // before a scan starts.
        return adapter != null && adapter.isEnabled() && adapter.getBluetoothLeScanner() != null;
    }

    public boolean isScanWorking() {
        return scanWorking;
    }

    public void startScan() {
        // Does nothing in AC_BLE_DISABLE or without a usable adapter; the alarm and
        // onBleScanStarted follow only when BleScanner reports the scan allowed, and a null status
        // counts as refused.
        if (mode == SupremaAc.AC_BLE_DISABLE || !isBleReady()) {
            return;
        }
        BleScanner.ScanStatus status = BleScanner.getInstance().startScan2(mode, scanListener);
        scanWorking = status != null && status.allowed;
        if (scanWorking) {
            scheduleAlarm();
            if (listener != null) {
                listener.onBleScanStarted();
            }
        }
    }

    public void stopScan2() {
        // Clears the flag and reports onBleScanStopped whether or not a scan was running.
        BleScanner.getInstance().stopScan3();
        scanWorking = false;
        if (listener != null) {
            listener.onBleScanStopped();
        }
    }

    /** Stops scanning and drops the link (BLE disabled, the service stopped). */
    public void stopRadio() {
        stopScan2();
        cancelAlarm();
        // A reader link, whether connecting or connected, is dropped too; when DISCONNECTED
        // nothing is sent to BleConnector.
        if (connectionState != ConnectionState.DISCONNECTED) {
            BleConnector.getInstance().disconnectDevice(false, connectedAddress);
            BleScanner.getInstance().stopScan3();
            scanWorking = false;
        }
        // Ends the scan-device list last, after the radio scan has stopped.
        stopScanner();
    }

    /**
     * Ends the scanner's list of readers in range (the scan-device view model); the radio scan
     * and a reader's link go on. The BLE flag's getter calls it whenever the flag is on, and
     * SupremaAc.bleActionEnable before the mode comes back.
     */
    public void stopScanner() {
        if (SupremaAc.getInstance().getScanDeviceViewModel() != null) {
            SupremaAc.getInstance().getScanDeviceViewModel().stop();
        }
    }

    /** Rebuilds the radio objects after the adapter came back (or for a fresh start). */
    public void releaseBle() {
        // Stops scanning before refreshAdapter renews the scanner's adapter; the GATT server is
        // rebuilt only once init has set a context, and scanning is not restarted here.
        stopScan2();
        BleScanner.getInstance().refreshAdapter();
        if (context != null) {
            GattServerManager.getInstance().initGattServer(context, serverCallback);
            GattServerManager.getInstance().addAccessService();
        }
    }

    public void stopService() {
        // Beyond stopRadio, also stops the badge advertising and removes the GATT service readers
        // connect to.
        stopRadio();
        stopAdvertising2();
        GattServerManager.getInstance().removeGattService();
    }

    /**
     * Each result is parsed, given a serial from its name when missing, remembered, reported by
     * RSSI and then routed. An empty parse stops after the RSSI report; an APB service advert only
     * joins the scan list; any other advert may start an automatic connection.
     */
    public void onScanResult(ScanResult result) {
        if (result == null || result.getScanRecord() == null) {
            return;
        }
        String address = result.getDevice().getAddress();
        HashMap adv = AdvDataParser.parseAdvBytes(result.getScanRecord().getBytes());
        String name = result.getDevice().getName();
        if (!adv.isEmpty() && !adv.containsKey("serialNum") && name != null && name.contains("_")) {
            // A reader's advert carries its clock, not its serial: the serial is the hex after the
            // name's last "_" (as AcDeviceManager reads it); GattServerManager's card answer needs it.
            try {
                // For a name "AC_1F40" the text after the last '_' is "1F40", parsed as hex 8000
                // and cast to int; a name ending in "_" or non-hex text throws and the advert
                // keeps no serial.
                adv.put("serialNum", app.card.ByteUtils.intToBytes((int) Long.parseLong(name.substring(name.lastIndexOf('_') + 1), 16)));
            } catch (NumberFormatException e) {
                CsvLogger.logCsvEntry(TAG, "no serial in name " + name);
            }
        }
        // Stored before the empty check, so even unparsed adverts appear in advertisements;
        // forceConnect still skips them because their parsed map is empty.
        rememberAdvert(address, result, adv);
        if (listener != null) {
            listener.onRssiChanged(result.getRssi());
        }
        if (adv.isEmpty()) {
            return;
        }
        // APB service adverts only feed the scan-device list, and only while that view model
        // exists; they never trigger a connection here.
        if (Arrays.equals((byte[]) adv.get("serviceUUID"), app.device.ApbCommand.APB_SERVICE_UUID)) {
            BleDevice device = GattServerManager.getInstance().createDevice(result, adv);
            if (device != null && SupremaAc.getInstance().getScanDeviceViewModel() != null) {
                device.setBluetoothDevice(result.getDevice());
                SupremaAc.getInstance().getScanDeviceViewModel().addScannedDevice(device);
            }
            return;
        }
        // setEncryptType runs on every other parsed advert, before any connection to it starts.
        AcDeviceManager.getInstance().setEncryptType(result);
        // Auto-connect needs user mode, no link in progress and RSSI at or above the reader's
        // threshold: with the default -70, RSSI -65 connects and -75 does not.
        if (mode == SupremaAc.AC_USER && connectionState == ConnectionState.DISCONNECTED
                && result.getRssi() >= rssiThreshold(address)) {
            connect(result.getDevice());
        }
    }

    /**
     * Synchronized with getAdvertisements, clearAdvertisements and forceConnect's loop. removeIf
     * drops the address's old entry, so a reader seen again moves to the end instead of growing
     * the list; only a new address can push the size to 51, which drops index 0.
     */
    public final synchronized void rememberAdvert(String address, ScanResult result, HashMap adv) {
        advertsByAddress.put(address, adv);
        HashMap entry = new HashMap();
        entry.put("address", address);
        entry.put("name", result.getDevice().getName());
        entry.put("rssi", result.getRssi());
        entry.put("time", System.currentTimeMillis());
        advertisements.removeIf(e -> address.equals(e.get("address")));
        advertisements.add(entry);
        if (advertisements.size() > MAX_ADVERTISEMENTS) {
            advertisements.remove(0);
        }
    }

    public synchronized List getAdvertisements() {
        // Returns a copy, so callers can iterate it without holding the lock while scans add
        // entries.
        return new ArrayList<>(advertisements);
    }

    public synchronized void clearAdvertisements() {
        // Clears only the summary list; advertsByAddress keeps every parsed advert.
        advertisements.clear();
    }

    // ---- RSSI thresholds (CardPreferences' trigger list, by reader address)

    public int rssiThreshold(String address) {
        Object stored = CardPreferences.getInstance().getTriggerRssiList().get(address);
        // Absent entries and non-Number values fall back to the default: no entry gives -70, a
        // stored -55 gives -55.
        return stored instanceof Number ? ((Number) stored).intValue() : DEFAULT_RSSI_THRESHOLD;
    }

    public void resetRssiThreshold(String id) {
        // Removes the address's entry and stores the list back, so rssiThreshold returns the
        // default for it afterwards.
        HashMap list = CardPreferences.getInstance().getTriggerRssiList();
        list.remove(id);
        CardPreferences.getInstance().setTriggerRssiList(list);
    }

    // ---- GATT client (phone -> reader)

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public void setDisconnected() {
        // Until this runs, onScanResult and forceConnect start no new connection.
        connectionState = ConnectionState.DISCONNECTED;
        connectedAddress = null;
    }

    public void connect(BluetoothDevice device) {
        // State and address are set before connecting so scan results arriving meanwhile do not
        // start a second link.
        connectionState = ConnectionState.CONNECTING;
        connectedAddress = device.getAddress();
        // A fresh map per attempt, so bleStates holds only this connection's steps.
        bleStates = new HashMap();
        bleStates.put("BLE_CONNECTING", 1);
        // Scanning stops for the whole connection; connect does not restart it.
        BleScanner.getInstance().stopScan3();
        scanWorking = false;
        BleConnector.getInstance().connectDevice(device, context, gattCallback);
    }

    /** Connects to the strongest reader seen; false when none is in the scanned list. */
    public boolean forceConnect() {
        HashMap devices = SupremaAc.getInstance().getScanDeviceViewModel() == null ? null
                : SupremaAc.getInstance().getScanDeviceViewModel().getDeviceMap();
        // Picks the highest RSSI among summary entries whose parsed advert is non-empty; ties keep
        // the earlier entry. For entries -80, -60 with an empty advert and -70, the -70 reader
        // wins.
        String bestAddress = null;
        int bestRssi = Integer.MIN_VALUE;
        synchronized (this) {
            for (HashMap entry : advertisements) {
                int rssi = (Integer) entry.get("rssi");
                if (rssi > bestRssi && advertsByAddress.get(entry.get("address")) != null
                        && !advertsByAddress.get(entry.get("address")).isEmpty()) {
                    bestRssi = rssi;
                    bestAddress = (String) entry.get("address");
                }
            }
        }
        // Fails when no reader qualified, when the scan-device view model is missing even though
        // adverts exist, or when a link is already in progress.
        if (bestAddress == null || devices == null || connectionState != ConnectionState.DISCONNECTED) {
            return false;
        }
        connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bestAddress));
        return true;
    }

    public void disconnectGatt(String address) {
        // Drops the server-side link first, cancels the APB device's connection when the address
        // is its own, then the client link when it is the connected reader.
        GattServerManager.getInstance().disconnectGatt(address);
        if (apbDevice != null && address != null && address.equals(apbDevice.getDeviceAddress())
                && GattServerManager.getInstance().gattServer != null) {
            GattServerManager.getInstance().gattServer.cancelConnection(apbDevice.getBluetoothDevice());
        }
        if (address != null && address.equals(connectedAddress)) {
            BleConnector.getInstance().disconnectDevice(true, address);
        }
    }

    /**
     * Client steps in order: connected, services discovered, notifications enabled (descriptor
     * write), init command sent, then reader packets until the result.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // The gatt handle goes to GattServerManager before discoverServices, whose completion
            // continues in onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectionState = ConnectionState.CONNECTED;
                bleStates.put("BLE_CONNECTED", 1);
                GattServerManager.getInstance().setGatt(gatt);
                if (listener != null) {
                    listener.onConnectionStatus(1);
                }
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (listener != null) {
                    listener.onConnectionStatus(0);
                }
                // A drop while the state is not DISCONNECTED is handed to BleConnector with the
                // same true flag as the error paths.
                if (connectionState != ConnectionState.DISCONNECTED) {
                    BleConnector.getInstance().disconnectDevice(true, gatt.getDevice().getAddress());
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // With a pendingDevice the link is used to register the reader, with its remembered
            // advert or an empty map; otherwise notifications are enabled to start the access
            // exchange.
            connectionState = ConnectionState.DISCOVERED;
            bleStates.put("BLE_DISCOVERED", 1);
            if (pendingDevice != null) {
                HashMap adv = advertsByAddress.get(gatt.getDevice().getAddress());
                GattServerManager.getInstance().sendRegisteringData(gatt, adv == null ? new HashMap() : adv, pendingDevice, mtu);
                return;
            }
            // If enabling notifications throws, the link is dropped rather than left waiting for a
            // descriptor write.
            try {
                AcDeviceManager.getInstance().enableNotification(gatt);
            } catch (Exception e) {
                CsvLogger.logCsvEntry(TAG, "enableNotification: " + e.getMessage());
                BleConnector.getInstance().disconnectDevice(true, gatt.getDevice().getAddress());
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // The descriptor write that enables notifications is what sends the init command, so
            // the reader's packets can then arrive in onCharacteristicChanged.
            bleStates.put("BLE_NOTIFY_ENABLED", 1);
            AcDeviceManager.getInstance().sendInitCommand(gatt);
        }

        /**
         * The reader answers the init command with its challenge (0x01), a registration request
         * with its device data (0x03), and ends with its result (0x02).
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value == null || value.length == 0) {
                return;
            }
            // Byte 0 is the packet type, the rest its payload: {0x02, 0x01} gives data {0x01}.
            byte[] data = Arrays.copyOfRange(value, 1, value.length);
            switch (value[0]) {
                case 0x01:
                    bleStates.put("BLE_SEND_SESSION_KEY", 1);
                    // A session key that cannot be sent ends the link; so does public key data
                    // that cannot be sent below.
                    if (!AcDeviceManager.getInstance().sendSessionKey(gatt, characteristic, data)) {
                        BleConnector.getInstance().disconnectDevice(true, gatt.getDevice().getAddress());
                    }
                    break;
                case 0x03:
                    if (!AcDeviceManager.getInstance().sendPublicKeyData(gatt, characteristic, data)) {
                        BleConnector.getInstance().disconnectDevice(true, gatt.getDevice().getAddress());
                    }
                    break;
                case 0x02:
                    // the reader's result: 1 lets the card in (the door opens), another value refuses it
                    int result = data.length > 0 ? data[0] : 0;
                    bleStates.put("BLE_RESULT", result);
                    if (listener != null && result == 1) {
                        listener.onProgress(100);
                    } else if (listener != null) {
                        listener.onBleError(result);
                    }
                    // The result ends the exchange, so the link is dropped on success and refusal
                    // alike.
                    BleConnector.getInstance().disconnectDevice(true, gatt.getDevice().getAddress());
                    break;
                default:
                    // Unknown packet types are logged and the link stays open.
                    CsvLogger.logNoOp(TAG, "unknown reader packet " + value[0]);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int newMtu, int status) {
            // Shared with the server callback's MTU; the last report from either side wins.
            mtu = newMtu;
        }
    };

    // ---- APB / registration (reader -> phone's GATT server)

    public void setXpassDeviceIfAbsent(BleDevice device) {
        // Ignores a null device or serial; a device already stored under the same serial is kept.
        if (device != null && device.getSerialNumber() != null) {
            xpassDevices.putIfAbsent(device.getSerialNumber(), device);
        }
    }

    /** Connects to a reader to send it its configuration (registration data). */
    public void connectDeviceWith(BleDevice device, ConnectAction action) {
        // pendingDevice is set before connect so onServicesDiscovered takes the registration
        // branch; without a BluetoothDevice both fields are still stored but nothing connects.
        // Unlike forceConnect, no connectionState check is made.
        connectAction = action;
        pendingDevice = device;
        if (device != null && device.getBluetoothDevice() != null) {
            connect(device.getBluetoothDevice());
        }
    }

    /** Starts the APB registration: the device connects to the phone and reads the steps. */
    public void startApbRegistration(BleDevice device, ConnectAction action) {
        connectAction = action;
        // Builds the ApbDevice even for a null device; the register service lets it read its steps
        // once it connects to the phone.
        apbDevice = new ApbDevice(device, device == null ? null : device.getBluetoothDevice());
        apbDevice.setState(ApbDevice.ApbState.REGISTER_START);
        GattServerManager.getInstance().addRegisterService();
    }

    public void clearApbDevice(boolean success) {
        CsvLogger.logNoOp(TAG, "clear apb device, success: " + success);
        // Afterwards server requests from that address are handled as an ordinary reader's.
        apbDevice = null;
        apbConnected = false;
    }

    public boolean isApbDevice(BluetoothDevice device) {
        // Matches by address, so any callback's BluetoothDevice object for the same reader counts.
        return apbDevice != null && device != null && device.getAddress().equals(apbDevice.getDeviceAddress());
    }

    public final BluetoothGattServerCallback serverCallback = new BluetoothGattServerCallback() {
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            // Connection changes of other devices are ignored.
            if (isApbDevice(device)) {
                apbConnected = newState == BluetoothProfile.STATE_CONNECTED;
            }
        }

        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
            if (isApbDevice(device)) {
                // The request goes on apbDevice before ApbHandler runs, and no other response is
                // sent here.
                apbDevice.setRequest(new ApbRequest(device, requestId, offset, characteristic));
                ApbHandler.getInstance().onCharacteristicReadRequest(requestId, apbDevice);
                return;
            }
            // Other readers are answered from their remembered advert: an empty value when none
            // was parsed, otherwise the admin or user response chosen by mode.
            HashMap adv = advertsByAddress.get(device.getAddress());
            if (adv == null || adv.isEmpty()) {
                GattServerManager.getInstance().sendReadResponse(device, new byte[0], requestId, offset, characteristic);
            } else if (mode == SupremaAc.AC_ADMIN) {
                GattServerManager.getInstance().sendAdminReadResponse(device, adv, requestId, offset, characteristic);
            } else {
                GattServerManager.getInstance().sendUserReadResponse(device, adv, requestId, offset, characteristic);
            }
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic,
                                                 boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            if (isApbDevice(device)) {
                // APB writes go to ApbHandler; any device, APB or not, gets its written value
                // echoed back when it asks for a response.
                ApbHandler.getInstance().handleWriteWithAdminMode(value, apbDevice);
            }
            if (responseNeeded) {
                GattServerManager.getInstance().sendReadResponse(device, value, requestId, offset, characteristic);
            }
        }

        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor,
                                             boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            // After the descriptor response, sending register data begins, and onNotificationSent
            // calls sendRegisterData again after each notification.
            GattServerManager.getInstance().sendDescriptorResponse(device, requestId, descriptor, preparedWrite, responseNeeded, offset, value);
            GattServerManager.getInstance().sendRegisterData(device);
        }

        @Override
        public void onNotificationSent(BluetoothDevice device, int status) {
            GattServerManager.getInstance().sendRegisterData(device);
        }

        @Override
        public void onMtuChanged(BluetoothDevice device, int newMtu) {
            // Writes the same mtu field as the client callback.
            mtu = newMtu;
        }
    };

    // ---- advertising (badges)

    /** Advertises the phone's access service with the card id, so nearby phones see the badge. */
    public void startAdvertising(String cardId, String token) {
        // Returns silently without a context or an advertiser, as when Bluetooth is off.
        if (context == null) {
            return;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null || manager.getAdapter() == null || manager.getAdapter().getBluetoothLeAdvertiser() == null) {
            return;
        }
        // Any previous advertising stops first, so one callback at a time is active.
        stopAdvertising2();
        advertiser = manager.getAdapter().getBluetoothLeAdvertiser();
        ParcelUuid uuid = new ParcelUuid(GattServerManager.getInstance().accessServiceUuid);
        // Service data is the card id's UTF-8 bytes cut to 16: "ABC" sends 3 bytes, a 20-byte id
        // sends its first 16; the cut counts bytes, not characters, and a null id sends none.
        byte[] id = cardId == null ? new byte[0] : cardId.getBytes(StandardCharsets.UTF_8);
        AdvertiseData data = new AdvertiseData.Builder()
                .addServiceUuid(uuid)
                .addServiceData(uuid, Arrays.copyOf(id, Math.min(id.length, 16)))
                .build();
        // Connectable, so a reader can open a link to the phone's GATT server.
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setConnectable(true)
                .build();
        // Only a failed start is reported, as a BLE error with the platform's error code.
        advertiseCallback = new AdvertiseCallback() {
            @Override
            public void onStartFailure(int errorCode) {
                if (listener != null) {
                    listener.onBleError(errorCode);
                }
            }
        };
        advertiser.startAdvertising(settings, data, advertiseCallback);
    }

    public void stopAdvertising2() {
        if (advertiser != null && advertiseCallback != null) {
            advertiser.stopAdvertising(advertiseCallback);
        }
        // The callback is cleared even if nothing was advertising; the advertiser object is kept.
        advertiseCallback = null;
    }

    // ---- alarm (ScanAlarmReceiver)

    public void scheduleAlarm() {
        // Runs once per scheduling: while alarmIntent is set, further scans add no second alarm.
        if (context == null || alarmIntent != null) {
            return;
        }
        // ScanAlarmReceiver receives REQUEST=ALARM_START with each broadcast.
        Intent intent = new Intent(context, ScanAlarmReceiver.class).putExtra("REQUEST", "ALARM_START");
        // From Build.VERSION_CODES.S on, a PendingIntent must state its mutability, so
        // FLAG_IMMUTABLE is used there and FLAG_UPDATE_CURRENT before.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms != null) {
            // ELAPSED_REALTIME does not wake the device; the first broadcast comes about 15
            // minutes after scheduling, then repeats inexactly at that interval.
            alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + ALARM_INTERVAL_MS,
                    ALARM_INTERVAL_MS, alarmIntent);
        }
    }

    public void cancelAlarm() {
        if (context != null && alarmIntent != null) {
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarms != null) {
                alarms.cancel(alarmIntent);
            }
        }
        // Cleared even without a context, so the next scheduleAlarm registers anew.
        alarmIntent = null;
    }

    public void setListener(SupremaAc.BleEventListener listener) {
        // Replaces any earlier listener; null silences all callbacks.
        this.listener = listener;
    }
}
