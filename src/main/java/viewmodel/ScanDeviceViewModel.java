package viewmodel;

import android.content.Context;

import app.access.BleDevice;

import java.util.HashMap;

/** The readers seen by the current BLE scan, by serial number. */
public class ScanDeviceViewModel {
    public final Context context;
    public final HashMap<String, BleDevice> deviceMap = new HashMap<>();

    public ScanDeviceViewModel(Context context) {
        this.context = context;
    }

    /**
     * A copy made under the lock; later scan updates do not change it.
     */
    public synchronized HashMap getDeviceMap() {
        return new HashMap<>(deviceMap);
    }

    public synchronized void addScannedDevice(BleDevice device) {
        // A device without a serial is dropped because the serial is the key; a repeated serial
        // replaces the earlier device.
        if (device != null && device.getSerialNumber() != null) {
            deviceMap.put(device.getSerialNumber(), device);
        }
    }

    public synchronized void removeScannedDevice(String serialNumber) {
        deviceMap.remove(serialNumber);
    }

    /** The scan ended: nothing is in range any more. */
    public synchronized void stop() {
        deviceMap.clear();
    }
}
