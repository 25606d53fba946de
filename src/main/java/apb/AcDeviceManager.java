/*
 * Drives the phone side of a BLE exchange with one peripheral: it turns scan results into
 * BleDevice entries, sets up the peripheral's characteristic for notifications, and writes framed
 * packets to it. A scan result passes through makeAcDevice, which parses the advertised name and
 * service data and adds the device to the scan list. setEncryptType runs that same path and keeps
 * the advertised encryption type in the static encryptType. sendSessionKey and sendPublicKeyData
 * read that value, so setEncryptType should run for the target device first; otherwise they use
 * the last stored value, or 0. Every outgoing packet starts with one opcode byte: 0x01 for init,
 * 0x02 for the session key and 0x03 for public-key data.
 */
package apb;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import app.access.AcCard;
import app.access.BleDevice;
import app.card.ByteUtils;
import app.card.CryptoHelper;
import app.card.CsvLogger;

import com.belrevo.android.libsupremaac.SupremaAc;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class AcDeviceManager {
    public static AcDeviceManager instance;
    public final String tag;
    public UUID serviceUuid = UUID.fromString("0000A9DD-0000-1000-8000-00805F9B34FB");
    public UUID characteristicUuid = UUID.fromString("00004C88-0000-1000-8000-00805F9B34FB");
    public UUID descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    public BluetoothGattService service;
    public BluetoothGattCharacteristic characteristic;
    public BluetoothGattDescriptor descriptor;

    /**
     * Static, so every instance shares it; setEncryptType writes it from the advertised service
     * data, and both key-sending methods pass it to CryptoHelper.createSession.
     */
    public static int encryptType;
    /**
     * DeviceTimeoutTask reads lastId and deviceId: deviceId keys the scanned device it removes,
     * and lastId gates its listener lookup; they start as 0 and null.
     */
    public long lastId;
    public String deviceId;

    public DeviceTimeoutTask timeoutTask;
    public Handler handler;

    public AcDeviceManager() {
        this.tag = AcDeviceManager.class.getSimpleName();
        new HashMap<>(10);
        new HashMap<String, Integer>() {
            {
                put("DEVICE_SERIAL_NUMBER", 101); /** device serial number */
                put("DEVICE_PUBLIC_KEY", 102); /** device public key */
                put("DEVICE_POINT", 103); /** device point */
                put("DEVICE_ALGORITHM", 104); /** device algorithm */
                put("DEVICE_FORMAT", 105); /** device data */
                put("DEVICE_ENCODED", 106); /** device data */
                put("DEVICE_TYPE", 107); /** device data */
            }
        };
        this.lastId = 0L;
        this.deviceId = null;
        this.timeoutTask = new DeviceTimeoutTask();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static AcDeviceManager getInstance() {
        if (instance == null) {
            instance = new AcDeviceManager();
        }
        return instance;
    }

    /**
     * Builds the local service, characteristic and descriptor together; if any of the three is
     * null, all three are recreated, and once all exist, repeated calls do nothing.
     */
    public void initGattService() {
        if (null == descriptor || null == characteristic || null == service) {
            descriptor = new BluetoothGattDescriptor(descriptorUuid, 0x11);
            characteristic = new BluetoothGattCharacteristic(characteristicUuid, 0x16, 0x11);
            characteristic.addDescriptor(descriptor);

            service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(characteristic);
        }
    }

    /**
     * Needs service discovery to have found serviceUuid and its characteristic on this connection,
     * because getService and getCharacteristic return null otherwise and the next call throws.
     * setCharacteristicNotification only enables local delivery; writing ENABLE_NOTIFICATION_VALUE
     * to the descriptor is what asks the peer to send notifications.
     */
    public void enableNotification(BluetoothGatt gatt) {
        BluetoothGattService rcvService = gatt.getService(serviceUuid);
        BluetoothGattCharacteristic rcvCharacteristic = rcvService.getCharacteristic(characteristicUuid);
        rcvCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        gatt.setCharacteristicNotification(rcvCharacteristic, true);
        BluetoothGattDescriptor descriptor = rcvCharacteristic.getDescriptor(descriptorUuid);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    /**
     * Returns null when service data is missing or when any step throws, including a null device
     * name at startsWith; the exception is logged through CsvLogger instead of propagating.
     */
    public BleDevice makeAcDevice(ScanResult result) {
        BleDevice acDevice = null;

        try {
            HashMap<?, ?> deviceList = SupremaAc.getInstance().getDeviceViewModel().getDeviceMap();

            String scannedDeviceName = result.getDevice().getName();
            String deviceModel = "";
            if (result.getDevice().getName().startsWith("XPD2")) {
                deviceModel = "d2";
            } else if (result.getDevice().getName().startsWith("XP2")) {
                deviceModel = "xpass2";
            } else {
                deviceModel = "";
            }

            String publicIP = "";
            String dbType = "GDB";
            String dp = "XPD2";
            String serialNumber = "";

            // Splits the name on underscores and reads fields from the end; for "XPD2_1_1A2B" the
            // serial is "1A2B", the second-last "1" maps to "GDB" ("0" maps to "MDB", "2" to
            // "GKDB", anything else is kept as is), and the third-last "XPD2" becomes dp; names
            // with two or fewer fields fall back to XPD2, GDB and serial "0000".
            String[] deviceName = scannedDeviceName != null ? scannedDeviceName.split("_") : null;
            if (deviceName != null && deviceName.length > 2) {
                serialNumber = String.valueOf(deviceName[deviceName.length - 1]);
                publicIP = String.valueOf(deviceName[deviceName.length - 2]);
                if (publicIP.equalsIgnoreCase("0")) {
                    dbType = "MDB";
                } else if (publicIP.equalsIgnoreCase("1")) {
                    dbType = "GDB";
                } else if (publicIP.equalsIgnoreCase("2")) {
                    dbType = "GKDB";
                } else {
                    dbType = publicIP;
                }
                dp = String.valueOf(deviceName[deviceName.length - 3]);
            } else {
                dbType = "GDB";
                dp = "XPD2";
                serialNumber = "0000";
            }

            // Only the service data of the first advertised UUID is read, because the loop breaks
            // after one pass.
            byte[] serviceData = null;
            List<ParcelUuid> uuids = result.getScanRecord().getServiceUuids();
            if (uuids != null && uuids.size() > 0) {
                for (ParcelUuid id : uuids) {
                    serviceData = result.getScanRecord().getServiceData(id);
                    break;
                }
            }
            // The device counts as registered if its hex serial is already a key in the device
            // map, or if the first service-data byte equals 1.
            boolean isRegistered = deviceList.containsKey(serialNumber) || (serviceData != null && serviceData[0] == 1);
            String serviceUuid = result.getScanRecord().getServiceUuids().get(0).toString();

            // Reads the serial as hex and stores its decimal form, so "1A2B" gives "6699" and the
            // fallback "0000" gives "0"; a serial that is not hex throws NumberFormatException,
            // and the method returns null.
            String decimalSerial = String.valueOf(Long.parseLong(serialNumber, 16));

            acDevice = new BleDevice(isRegistered,
                    result.getRssi(), result.getScanRecord().getDeviceName(), deviceModel, dp + "_" + dbType, decimalSerial,
                    result.getDevice().getAddress(), serviceUuid);
            acDevice.setBluetoothDevice(result.getDevice());
           // A device without service data is logged and dropped, so the caller gets null even
           // though the BleDevice was built.
           if (serviceData == null) {
                String tagBle = this.tag + "";
                String message = "serviceData is null: " + acDevice.getDeviceModel();

                CsvLogger.logCsvEntry(tagBle, message);
                acDevice = null;
            } else {
                // Reads the service data as follows: byte 0 sets the timeout, byte 1 the
                // encryption type and byte 3 the device type, while byte 2 is not read; each field
                // is set only when the array is long enough to hold it.
                if (serviceData.length > 0) {
                    acDevice.setTimeout(serviceData[0]);
                }

                if (serviceData.length > 1) {
                    acDevice.setEncryptionType(serviceData[1]);
                }

                if (serviceData.length > 3) {
                    // Masks the byte to an unsigned value from 0 to 255, so a raw byte of -56
                    // becomes 200 instead of a negative type.
                    int type = serviceData[3] & 0xff;
                    acDevice.setDeviceType(type);
                }
           }

            SupremaAc.getInstance().getScanDeviceViewModel().addScannedDevice(acDevice);
        } catch (Exception e) {
            e.printStackTrace();
            String tagBle2 = this.tag + "";
            String message2 = "makeAcDevice: " + e.getMessage();

            CsvLogger.logCsvEntry(tagBle2, message2);
            acDevice = null;
        }
        return acDevice;
    }

    /**
     * Goes through makeAcDevice, so it also adds the device to the scan list, then stores the
     * device's encryption type in the static field; when no device is built, encryptType keeps its
     * previous value.
     */
    public void setEncryptType(ScanResult result) {
        try {
            List<ParcelUuid> uuids = result.getScanRecord().getServiceUuids();
            if (uuids != null && uuids.size() > 0) {
                for (ParcelUuid id : uuids) {
                    byte[] serviceData = result.getScanRecord().getServiceData(id);
                    break;
                }
            }

            BleDevice acDevice = makeAcDevice(result);
            if (acDevice != null) {
                Object property = acDevice.getProperties();
                encryptType = acDevice.getEncryptionType();
                int deviceType = acDevice.getDeviceType();
            }
        } catch (Exception e) {
            e.printStackTrace();
            String tagBleException = this.tag + "";
            String message = "setEncryptType: " + e.getMessage();

            CsvLogger.logCsvEntry(tagBleException, message);
        }
    }

    /**
     * Needs data from the peer and at least one card entry; an empty card array throws at
     * cardData[0], and this method has no catch around it.
     */
    public boolean sendSessionKey(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data) {
        if (data == null) {
            return false;
        }

        HashMap<String, Object>[] cardData = SupremaAc.getInstance().getAcCard();
        if (cardData == null) {
            return false;
        }

        AcCard acCard = new AcCard(cardData[0]);
        byte[] deviceRegisterData = acCard.buildPacket();

        CryptoHelper.KeyBundle sessionKeyBundle = CryptoHelper.createSession(encryptType, data, deviceRegisterData);
        if (sessionKeyBundle == null) {
            CsvLogger.logNoOp(tag, "fail to make card data, plz check the card or device data.");
            return false;
        }

        // The frame is one opcode byte, then the private part, then the public part; a 16-byte
        // private part and a 32-byte public part give 49 bytes, with private at indices 1 to 16
        // and public at 17 to 48.
        byte[] sessionKey = new byte[1 + sessionKeyBundle.publicKey.length + sessionKeyBundle.privateKey.length];
        sessionKey[0] = 0x02;
        System.arraycopy(sessionKeyBundle.privateKey, 0, sessionKey, 1, sessionKeyBundle.privateKey.length);
        System.arraycopy(sessionKeyBundle.publicKey, 0, sessionKey, (1 + sessionKeyBundle.privateKey.length), sessionKeyBundle.publicKey.length);
        CsvLogger.logNoOp(tag, "sessionKey length : " + sessionKey.length);

        // Uses whatever write type the passed characteristic already has, and returns true once
        // the write is issued, before any write callback arrives.
        characteristic.setValue(sessionKey);
        gatt.writeCharacteristic(characteristic);
        return true;
    }

    public void sendInitCommand(BluetoothGatt gatt) {
        // A 20-byte frame with opcode 0x01 at index 0 and the other 19 bytes left at zero.
        byte[] sessionKey = new byte[20];
        sessionKey[0] = 0x01;

        BluetoothGattService svc = gatt.getService(serviceUuid);
        BluetoothGattCharacteristic characteristic = svc.getCharacteristic(characteristicUuid);
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

        CsvLogger.logDebug(tag, "writeCharacteristic : " + ByteUtils.bytesToHexFormatted(sessionKey));
        characteristic.setValue(sessionKey);
        gatt.writeCharacteristic(characteristic);
    }

    /**
     * Uses the same layout as sendSessionKey but with opcode 0x03. Returns false when no
     * session bundle is produced or after an exception has been logged.
     */
    public boolean sendPublicKeyData(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] deviceData) {
        // Runs outside the try block, so a name with fewer than three fields, or a third field
        // that is not hex, throws to the caller instead of returning false; for "XPD2_1_1A2B" the
        // id is "6699", the same decimal form that makeAcDevice stores.
        String publicIP = parseDeviceId(gatt.getDevice().getName());
        BleDevice device = SupremaAc.getInstance().getDeviceViewModel().getDevice(publicIP);

        try {
            // A null device from the lookup makes this call throw, and the catch below turns that
            // into false.
            byte[] deviceRegisterData = getDeviceRegisterData(device);
            CsvLogger.logNoOp(tag, "encType: " + encryptType + ", writePK : " + ByteUtils.bytesToHexString(deviceRegisterData));
            CsvLogger.logNoOp(tag, "key: " + ByteUtils.bytesToHexString(deviceData));
            CsvLogger.logNoOp(tag, "deviceRegisterData: " + ByteUtils.bytesToHexString(deviceRegisterData));

            CryptoHelper.KeyBundle sessionKeyBundle = CryptoHelper.createSession(encryptType, deviceData, deviceRegisterData);
            if (sessionKeyBundle == null) {
                CsvLogger.logNoOp(tag, "fail to make card data, plz check the card or device data.");
                return false;
            }

            byte[] sessionKeyData = new byte[1 + sessionKeyBundle.publicKey.length + sessionKeyBundle.privateKey.length];
            sessionKeyData[0] = 0x03;
            System.arraycopy(sessionKeyBundle.privateKey, 0, sessionKeyData, 1, sessionKeyBundle.privateKey.length);
            System.arraycopy(sessionKeyBundle.publicKey, 0, sessionKeyData, 1 + sessionKeyBundle.privateKey.length, sessionKeyBundle.publicKey.length);
            CsvLogger.logNoOp(tag, "encryptedData: " + ByteUtils.bytesToHexString(sessionKeyBundle.publicKey));

            CsvLogger.logDebug(tag, "sendPubKeyData length : " + sessionKeyData.length);
            characteristic.setValue(sessionKeyData);
            gatt.writeCharacteristic(characteristic);

        } catch (Exception e) {
            String tagBlePubKey = this.tag + "";
            String messagePubKey = "sendPublicKeyData: " + e.getMessage();
            CsvLogger.logCsvEntry(tagBlePubKey, messagePubKey);

            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * public key를 보내주기 위해 device id를 가져옵니다.
     */
    public final String parseDeviceId(String deviceName) {
        // Takes the third underscore field, not the last one as makeAcDevice does, so the two
        // agree only for names with exactly three fields; a null name throws at split.
        String[] parsedDeviceName = deviceName.split("_");

        String serialNumber = parsedDeviceName[2];
        String deviceId = String.valueOf(Long.parseLong(serialNumber, 16));

        return deviceId;
    }

    public byte[] getDeviceRegisterData(BleDevice device) {
        return device.getPayload(false);
    }

    public void cancelTimeout(BleDevice acDevice) {
        // Removes pending runs of the single shared timeoutTask from the main-thread handler, so
        // it cancels the timeout whichever device is passed.
        handler.removeCallbacks(timeoutTask);
    }

    /** 설정된 리스너가 없어 항상 null을 반환합니다. */
    private SupremaAc.ExtraListener getListener() {
        return null;
    }

    /**
     * When run, removes the scanned device keyed by the current deviceId field, so that field must
     * name the device before the task is posted to the handler.
     */
    public class DeviceTimeoutTask implements Runnable {
        @Override
        public void run() {
            SupremaAc.getInstance().getScanDeviceViewModel().removeScannedDevice(deviceId);
            if (0L != lastId) {
                getListener();
            }
        }
    }
}
