/*
 * Keeps a lock-guarded map from device id to BleDevice; each accessor synchronizes on the
 * instance, and getDeviceMap hands out a copy.
 */
package viewmodel;

import android.content.Context;

import app.access.BleDevice;

import java.util.HashMap;

/** The readers registered with this phone, by device id (decimal serial). */
public class DeviceViewModel {
    public final Context context;
    public final HashMap<String, BleDevice> deviceMap = new HashMap<>();

    public DeviceViewModel(Context context) {
        this.context = context;
    }

    public synchronized HashMap getDeviceMap() {
        // A shallow copy: later puts do not show in it, but the BleDevice objects are shared with
        // the live map.
        return new HashMap<>(deviceMap);
    }

    public synchronized BleDevice getDevice(String deviceId) {
        return deviceMap.get(deviceId);
    }

    public synchronized void putDevice(String deviceId, BleDevice device) {
        deviceMap.put(deviceId, device);
    }
}
