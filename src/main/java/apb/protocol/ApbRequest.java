/*
 * Holds the values of one GATT read that an answer has to match, unchanged after construction: the
 * asking device, its request id and offset, and the characteristic. ApbDevice.setRequest stores
 * one of these and clears the device's sent flag, so each new read starts unanswered.
 */
package apb.protocol;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

/** A reader's pending GATT read, answered later through GattServerManager.doReadResponse. */
public class ApbRequest {
    public final BluetoothDevice device;
    public final int requestId;
    public final int offset;
    public final BluetoothGattCharacteristic characteristic;

    public ApbRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
        this.device = device;
        this.requestId = requestId;
        this.offset = offset;
        this.characteristic = characteristic;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getOffset() {
        return offset;
    }
}
