package apb.protocol;

import android.bluetooth.BluetoothDevice;

import app.access.BleDevice;
import app.card.ByteUtils;
import app.card.CryptoHelper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

/**
 * One anti-passback (Airfob APB) exchange with a reader that connects to the phone's GATT server.
 * The reader writes its 40-byte ECC public key (the payload, possibly in fragments); each answer
 * is the phone's public key and the fresh 4-byte random key in clear, followed by the data that
 * ApbHandler encrypts with the ECDH secret of the phone's key pair (made here) and the reader's key.
 */
public class ApbDevice {
    public enum ApbState {
        NONE, TAGGING, REGISTER_START, REGISTER, SET_UUID, SET_UUID_COMPLETE, REGISTER_COMPLETE,
        DELETE, DELETE_COMPLETE, SET_DEVICE_TYPE, SET_DEVICE_TYPE_COMPLETE
    }

    public static final int PUBLIC_KEY_LENGTH = 40;

    public final BleDevice bleDevice;
    public final BluetoothDevice bluetoothDevice;
    public final byte[] ownPublicKey;
    public final byte[] ownPrivateKey;
    public ApbState state = ApbState.NONE;
    public byte[] payload;
    public byte[] publicKey;
    public byte[] randomKey;
    public ApbRequest request;
    public boolean sent;

    public ApbDevice(BleDevice bleDevice, BluetoothDevice bluetoothDevice) {
        this.bleDevice = bleDevice;
        // A null bluetoothDevice falls back to the BleDevice's own; with both null,
        // getDeviceAddress returns null.
        this.bluetoothDevice = bluetoothDevice != null ? bluetoothDevice : bleDevice != null ? bleDevice.getBluetoothDevice() : null;
        // Each instance makes its own key pair, read from the map under these two names.
        HashMap keys = CryptoHelper.generateEccKeyMap();
        this.ownPublicKey = (byte[]) keys.get("publicKey");
        this.ownPrivateKey = (byte[]) keys.get("privateKey");
        if (bleDevice != null) {
            // Answers for this BleDevice are handed to this instance.
            bleDevice.setResponseHandler(this);
        }
    }

    public ApbState getState() {
        return state;
    }

    public void setState(ApbState state) {
        this.state = state;
    }

    /** The reader's ECC public key: the last 40 bytes of a payload that long. */
    public byte[] getPublicKey() {
        return publicKey;
    }

    /** The phone's ECC private key of this exchange. */
    public byte[] getSessionKey() {
        return ownPrivateKey;
    }

    /**
     * Returns the same array as getRandom.
     */
    public byte[] getIv() {
        return randomKey;
    }

    public byte[] getRandom() {
        return randomKey;
    }

    public void setRandomKey(byte[] randomKey) {
        this.randomKey = randomKey;
    }

    /**
     * Sent in clear before the encrypted part: the phone's public key, from which the reader makes
     * the ECDH secret, and the random key, from which it rebuilds the IV.
     */
    public byte[] getResponseBytes() {
        // Null until setRandomKey is called. Otherwise it is the phone's public key followed by
        // the 4 random bytes, in that order.
        return randomKey == null ? null : ByteUtils.concatBytes(ownPublicKey, randomKey);
    }

    /** Registration data: the phone's public key for this reader. */
    public byte[] getRegisterData() {
        return ownPublicKey;
    }

    /** The 16-byte UUID of the phone's access service, under which the reader is to find it. */
    public byte[] getUuidData() {
        java.util.UUID u = apb.GattServerManager.getInstance().accessServiceUuid;
        // The most significant 64 bits come first, big-endian (ByteBuffer's default order), for 16
        // bytes in all.
        return ByteBuffer.allocate(16).putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits()).array();
    }

    public byte[] getDeviceTypeData() {
        // One byte, the low 8 bits of the device type; 0 without a BleDevice.
        return new byte[] {(byte) (bleDevice != null ? bleDevice.getDeviceType() : 0)};
    }

    public void setPayload(byte[] value) {
        // Replaces any fragments received before.
        payload = value;
        takeKey();
    }

    public void appendPayload(byte[] value) {
        // Fragments are joined in arrival order; a null payload starts again with this one.
        payload = payload == null ? value : ByteUtils.concatBytes(payload, value);
        takeKey();
    }

    public void takeKey() {
        // A payload under 40 bytes leaves publicKey as it was, null before any full key. The key
        // is always the last 40 bytes, so a 50-byte payload gives bytes 10 to 49.
        if (payload != null && payload.length >= PUBLIC_KEY_LENGTH) {
            publicKey = Arrays.copyOfRange(payload, payload.length - PUBLIC_KEY_LENGTH, payload.length);
        }
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public String getDeviceAddress() {
        return bluetoothDevice != null ? bluetoothDevice.getAddress() : null;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getSerialNumber() {
        return bleDevice != null ? bleDevice.getSerialNumber() : null;
    }

    public ApbRequest getRequest() {
        return request;
    }

    public void setRequest(ApbRequest request) {
        this.request = request;
        // A new request always starts out unsent.
        this.sent = false;
    }

    public void markSent(boolean sent) {
        this.sent = sent;
    }
}
