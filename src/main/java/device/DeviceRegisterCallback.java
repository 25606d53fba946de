package device;

import apb.RegisterError;
import app.access.BleDevice;

/** Outcome of registering a reader (Airfob/APB) with the phone. */
public interface DeviceRegisterCallback {
    void onSuccess(BleDevice device);

    /**
     * Also carries the device, so the caller knows which reader failed.
     */
    void onFailure(RegisterError error, BleDevice device);
}
