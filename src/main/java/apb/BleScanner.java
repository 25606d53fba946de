/*
 * Runs one shared BLE scan, filtered by service UUID, and forwards each result to whichever
 * listener is current. startScan2 sets the listener and asks checkScanTime whether 500 ms have
 * passed since the last allowed start. Only then does it call startFilteredScan, which builds the
 * single ScanCallback on first use. The adapter, callback, listener, lastStatus and lastScanTime
 * are static, so every instance shares them. stopScan3 and onScanFailed both clear the listener,
 * which sends the next startScan2 call through the rate check again.
 */
package apb;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;

import app.card.CsvLogger;

import com.belrevo.android.libsupremaac.SupremaAc;

import java.util.ArrayList;
import java.util.List;

public class BleScanner {

    public String tag;

    /**
     * A fresh one is made by each checkScanTime call, and startScan2 keeps the latest in
     * lastStatus.
     */
    public class ScanStatus {

        public boolean allowed;
    }

    public static interface ScanListener {

        void onScanResult2(ScanResult scanResult);

        void onScanFailed2(int errorCode);
    }

    /**
     * Set by getInstance only when the singleton is first created; refreshAdapter replaces it.
     */
    public static BluetoothAdapter adapter;
    public static BleScanner instance;
    /**
     * One callback serves every scan, so stopScan with it stops whichever scan is running.
     */
    public static ScanCallback scanCallback;
    public int userType;
    public List<ScanFilter> scanFilters;
    public ScanSettings scanSettings;

    public static ScanStatus lastStatus;
    /**
     * Updated only when a start is allowed.
     */
    public static long lastScanTime;
    public static ScanListener listener;

    public static ScanListener setListener(ScanListener scanListener) {
        listener = scanListener;
        return listener;
    }

    public static ScanListener getListener() {
        return listener;
    }

    public static BleScanner getInstance() {
        if (instance == null) {
            instance = new BleScanner();
            adapter = BluetoothAdapter.getDefaultAdapter();
        }

        return instance;
    }

    public BleScanner() {
        tag = BleScanner.class.getSimpleName();

        userType = SupremaAc.AC_USER;
        System.currentTimeMillis();

        scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setMatchMode(ScanSettings.MATCH_MODE_STICKY)
                .setNumOfMatches(3)
                .build();

        // Android reports a result that matches any one filter in the list, so each UUID added
        // here widens the scan; fifteen filters are added in all.
        scanFilters = new ArrayList<>();
        scanFilters
                .add(
                    new ScanFilter.Builder()
                            .setServiceUuid(ParcelUuid.fromString("0000a9dd-0000-1000-8000-00805f9b34fb"))
                            .build());
        scanFilters
                .add(
                    new ScanFilter.Builder()
                            .setServiceUuid(ParcelUuid.fromString("0000feed-0000-1000-8000-00805f9b34fb"))
                            .build());
        scanFilters
                .add(
                    new ScanFilter.Builder()
                            .setServiceUuid(ParcelUuid.fromString("0000a001-0000-1000-8000-00805f9b34fb"))
                            .build());
        scanFilters
                .add(
                    new ScanFilter.Builder()
                            .setServiceUuid(ParcelUuid.fromString("0000a004-0000-1000-8000-00805f9b34fb"))
                            .build());

        scanFilters
                .add(
                    new ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid.fromString("0000af0b-0000-1000-8000-00805f9b34fb"))
                            .build());

        scanFilters
                .add(
                        new ScanFilter.Builder()
                                .setServiceUuid(ParcelUuid.fromString("0000cafe-0000-1000-8000-00805f9b34fb"))
                                .build());

        scanFilters
                .add(
                        new ScanFilter.Builder()
                                .setServiceUuid(ParcelUuid.fromString("0000ffff-0000-1000-8000-00805f9b34fb"))
                                .build());
        scanFilters
                .add(
                        new ScanFilter.Builder()
                                .setServiceUuid(ParcelUuid.fromString("0000a002-0000-1000-8000-00805f9b34fb"))
                                .build());
        scanFilters
                .add(
                        new ScanFilter.Builder()
                                .setServiceUuid(ParcelUuid.fromString("0000fffe-0000-1000-8000-00805f9b34fb"))
                                .build());
        scanFilters
                .add(
                        new ScanFilter.Builder()
                                .setServiceUuid(ParcelUuid.fromString("0000a003-0000-1000-8000-00805f9b34fb"))
                                .build());



        scanFilters
                .add(
                        new ScanFilter.Builder()
                                .setServiceUuid(ParcelUuid.fromString("0000afbb-0000-1000-8000-00805f9b34fb"))
                                .build());
        scanFilters
                .add(
                        new ScanFilter.Builder()
                                .setServiceUuid(ParcelUuid.fromString("0000af1a-0000-1000-8000-00805f9b34fb"))
                                .build());
        scanFilters
                .add(
                        new ScanFilter.Builder()
                                .setServiceUuid(ParcelUuid.fromString("0000af1b-0000-1000-8000-00805f9b34fb"))
                                .build());


        scanFilters
                .add(
                        new ScanFilter.Builder()
                                .setServiceUuid(ParcelUuid.fromString("0000ae1a-0000-1000-8000-00805f9b34fb"))
                                .build());
        scanFilters
                .add(
                    new ScanFilter.Builder()
                            .setServiceUuid(ParcelUuid.fromString("0000ae1b-0000-1000-8000-00805f9b34fb"))
                        .build());




    }

    /**
     * While a scan runs, a new start reuses lastStatus and neither replaces the listener nor
     * restarts the scan. After the rate check refused a start, the next call checks it again.
     */
    public ScanStatus startScan2(int userType, ScanListener scanListener) {
        if (listener != null && lastStatus.allowed) {
            lastStatus.allowed = true;
            return lastStatus;
        }

        CsvLogger.logCsvEntryAlt(tag, "start ble scan");

        // The listener is replaced even when the rate check below then refuses the start.
        listener = scanListener;

        this.userType = userType;
        lastStatus = checkScanTime();

        if (lastStatus.allowed) {
            CsvLogger.logDebug(tag, "ScanAdapter - startLeScan()");
            // startFilteredScan can still return without scanning when the adapter or LE scanner
            // is missing, while lastStatus reports allowed.
            startFilteredScan(this.userType);
        }

        return lastStatus;
    }


    public final void startFilteredScan(int userType) {
        if (!isAdapterReady() || listener == null) {
            CsvLogger.logCsvEntryAlt(tag, "Scan member not init, " + adapter + ", " + listener);
            return;
        }

        // Built once; it reads the listener through getListener on each event, so replacing the
        // static listener redirects results without a new registration.
        if (scanCallback == null) {
            scanCallback = new ScanCallback() {

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                    CsvLogger.logNoOp(tag, "scan Failed ... " + errorCode);

                    if (getListener() != null) {
                        getListener().onScanFailed2(errorCode);
                    }

                    // Clearing the listener after notifying it makes the next startScan2 call skip
                    // the reuse branch and start a fresh scan.
                    setListener(null);

                    // Only a registration failure calls refreshAdapter, which stops this callback
                    // and fetches the default adapter again.
                    if (errorCode == SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                        getInstance().refreshAdapter();
                    }
                }

                @Override
                public void onScanResult(int callbackType, ScanResult scanResult) {
                    super.onScanResult(callbackType, scanResult);

                    // An exception thrown by the listener is logged here and never reaches the
                    // scanner.
                    try {
                        if (getListener() != null) {
                            getListener().onScanResult2(scanResult);
                        }
                    } catch (Exception e) {
                        CsvLogger.logCsvEntryAlt(tag, "onScan Failed, [" + getListener() + "] [" + scanResult + "]" + e.getMessage());
                    }
                }
            };
        }

        adapter
            .getBluetoothLeScanner()
                .startScan(
                        scanFilters,
                        scanSettings,
                        scanCallback
                );
        CsvLogger.logNoOp(tag, "try scan start: " + userType);
    }

    public final boolean isAdapterReady() {
        return ((adapter != null) && (adapter.getBluetoothLeScanner() != null));
    }

    public final boolean isScanTooFast() {
        long currUtc = System.currentTimeMillis();
        // A start within 500 ms of the last allowed one is refused, and a refusal leaves
        // lastScanTime as it is. With an accepted start at 1000, a call at 1300 is refused (300
        // ms) and one at 1600 is accepted (600 ms). lastScanTime starts at 0, so the first call
        // passes.
        if (currUtc - lastScanTime < 500) {
            CsvLogger.logCsvEntry(tag, "utc - mLastScanUtc = " + (currUtc - lastScanTime));
            return true;
        }

        lastScanTime = currUtc;
        return false;
    }

    public void refreshAdapter() {
        try {
            CsvLogger.logNoOp(tag, "refresh Scan Adapter");
            if (scanCallback != null) {
                adapter.getBluetoothLeScanner().stopScan(scanCallback);
            }

            adapter.cancelDiscovery();
            // scanCallback and listener are kept, so the next startFilteredScan reuses them on the
            // new adapter.
            adapter = null;
            adapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Exception e) {
            CsvLogger.logCsvEntry(tag, "" + e.getMessage());
        }
    }

    /**
     * Synchronized, so two callers on the same instance cannot both pass the 500 ms check before
     * lastScanTime is updated.
     */
    public final synchronized ScanStatus checkScanTime() {
        CsvLogger.logNoOp(tag, "scanTimeChecker : ");
        ScanStatus reStatus = new ScanStatus();
        try {
            if (isScanTooFast()) {
                reStatus.allowed = false;
                CsvLogger.logCsvEntry(tag, "ScanStart too fast");
                return reStatus;
            }

            reStatus.allowed = true;

        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            // Any exception during the check counts as a refusal.
            reStatus.allowed = false;
        }

        return reStatus;
    }

    public void stopScan3() {
        // Clearing the listener first means results that arrive before the stop takes effect are
        // dropped by the null check in onScanResult.
        listener = null;

        if (isAdapterReady()) {
            CsvLogger.logDebug(tag, "stop ble scan");
            if (scanCallback != null) {
                adapter.getBluetoothLeScanner().stopScan(scanCallback);
            }
        }
    }

    public void enableAdapter() {
        try {
            // Enables only when an adapter exists and is off; any exception is printed and
            // ignored.
            if (adapter != null && !adapter.isEnabled()) {
                adapter.enable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
