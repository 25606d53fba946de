package device;

import apb.UnRegisterError;
import app.access.BleDevice;

/** Outcome of removing a reader's registration. */
public interface DeviceUnRegisterCallback {
    void onSuccess(BleDevice device);

    /**
     * Also carries the device, so the caller knows which reader was not removed.
     */
    void onFailure(UnRegisterError error, BleDevice device);
}
