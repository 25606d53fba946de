/*
 * Runs this phone's Bluetooth GATT server and answers access-control devices over it.
 * Characteristic reads get card, floor or key-exchange payloads, and registration data goes out as
 * notifications. One shared instance comes from getInstance, and initGattServer must run before
 * the other server methods, since they all use gattServer. For registration, createSessionKeys
 * derives a session key, a queue builder seals the key and an OTP and splits the result into
 * mtu-sized chunks in pendingPackets, and sendRegisterData pushes one chunk per call.
 * addressToUuid, filled by putAddressUuid, links peer addresses to advertised service UUIDs for
 * isAirfob, isBroadcastType and getDeviceTypeCode.
 */
package apb;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.ParcelUuid;

import app.access.AcCard;
import app.access.BleDevice;
import app.card.ByteUtils;
import app.card.CryptoHelper;
import app.card.CsvLogger;
import app.card.OtpProvider;
import app.card.PacketBuilder;
import app.device.DeviceModel;
import app.device.LocalStore;
import apb.protocol.ApbDevice;
import apb.protocol.ApbRequest;

import com.belrevo.android.libsupremaac.SupremaAc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

/**
 * Most replies are sent on a new thread after the characteristic value is set, so the calling
 * callback returns before sendResponse runs.
 */
public class GattServerManager {
    public static String logTag = "b";
    public Context context;
    public UUID primaryServiceUuid = UUID.fromString("0000180D-0000-1000-8000-00805F9B34FB");
    public UUID characteristicUuid = UUID.fromString("00002AAA-0000-1000-8000-00805F9B34FB");
    public UUID descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    public UUID accessServiceUuid = UUID.fromString("0000af00-0000-1000-8000-00805f9b34fb");
    public UUID accessCharacteristicUuid = UUID.fromString("0000afaa-0000-1000-8000-00805f9b34fb");
    /**
     * Same value as descriptorUuid, so the main and access characteristics carry descriptors with
     * an identical UUID.
     */
    public UUID accessDescriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    public UUID registerServiceUuid = UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb");
    public UUID registerCharacteristicUuid = UUID.fromString("0000ae1b-0000-1000-8000-00805f9b34fb");
    public UUID registerDescriptorUuid = UUID.fromString("00002903-0000-1000-8000-00805F9B34FB");

    /**
     * Static but assigned through this in initGattServer, so every instance sees the descriptor
     * made by the last init call.
     */
    public static BluetoothGattDescriptor registerDescriptor;
    public BluetoothGattService mainService;
    public BluetoothGattService accessService;
    public BluetoothGattService adminService;
    public BluetoothGattService registerService;

    /**
     * Compared with byte 1 of a failed registration result in doRegisterReturn to tell a register
     * failure from a response failure.
     */
    public long expectedResult = 1;
    public BluetoothGattServer gattServer;

    public BluetoothManager bluetoothManager;
    /**
     * Static; created in initGattServer and reused by sendRegisterData as the carrier for every
     * queued chunk, so init must run before anything is queued and sent.
     */
    public static BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Client connection set by setGatt; disconnectGatt closes it only when its device address
     * matches the target.
     */
    public static BluetoothGatt gatt;

    public static GattServerManager instance;
    /**
     * Maps a peer address string to the service UUID string recorded for it. Lookups for unknown
     * addresses fall back to false or 0.
     */
    public HashMap addressToUuid = new HashMap();
    /**
     * FIFO of byte[] chunks built by queuePackets; index 0 is always the next chunk to notify.
     */
    public ArrayList pendingPackets = new ArrayList();

    public static String getTag() { return logTag; }

    /**
     * Lazily creates the instance on the first call and returns that same object on every later
     * call.
     */
    public static GattServerManager getInstance() {
        if(null == instance) {
            instance = new GattServerManager();
        }
        return instance;
    }

    /**
     * Static accessors so the anonymous Thread bodies below can reach the server and the Airfob
     * check through GattServerManager.this.
     */
    public static BluetoothGattServer getGattServer(GattServerManager object) {
        return object.gattServer;
    }

    public static Boolean isAirfobAddress(GattServerManager object, String address) {
        return object.isAirfob(address);
    }

    /**
     * Builds the main service with one notify characteristic and its descriptor, then opens a
     * server and adds that service. Any earlier server is closed first, so only one stays open.
     * Failures are logged and swallowed, which can leave gattServer null. In that case the add,
     * remove and send methods below that reach it fail inside their own try blocks.
     */
    public void initGattServer(Context context, BluetoothGattServerCallback callback) {
        try {
            this.context = context;
            this.bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            // Created with descriptorUuid, not registerDescriptorUuid.
            this.registerDescriptor = new BluetoothGattDescriptor(descriptorUuid, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
            this.notifyCharacteristic = new BluetoothGattCharacteristic(characteristicUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            this.notifyCharacteristic.addDescriptor(registerDescriptor);
            this.mainService = new BluetoothGattService(primaryServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            this.mainService.addCharacteristic(notifyCharacteristic);
            if (this.gattServer != null) {
                this.gattServer.close();
                this.gattServer = null;
            }
            this.gattServer = this.bluetoothManager.openGattServer(this.context, callback);
            this.gattServer.addService(mainService);

        } catch (Exception ex) {
            CsvLogger.logCsvEntry(logTag, "gattServerInit: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Adds the access service only when the server lacks one with accessServiceUuid, so repeated
     * calls do not duplicate it.
     */
    public void addAccessService() {
        try {
            BluetoothGattService service = this.gattServer.getService(accessServiceUuid);
            if (service == null) {
                BluetoothGattDescriptor accessDescriptor = new BluetoothGattDescriptor(accessDescriptorUuid, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
                BluetoothGattCharacteristic accessCharacteristic = new BluetoothGattCharacteristic(accessCharacteristicUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
                accessCharacteristic.addDescriptor(accessDescriptor);
                this.accessService = new BluetoothGattService(accessServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
                this.accessService.addCharacteristic(accessCharacteristic);
                this.gattServer.addService(accessService);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Has no existence check, so each call builds and adds a new admin service. Its characteristic
     * and descriptor reuse the main service's UUIDs.
     */
    public void addAdminService() {
        try {
            BluetoothGattDescriptor accessDescriptor = new BluetoothGattDescriptor(descriptorUuid, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
            BluetoothGattCharacteristic accessCharacteristic = new BluetoothGattCharacteristic(characteristicUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            accessCharacteristic.addDescriptor(accessDescriptor);
            UUID adminServiceUuid = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");
            this.adminService = new BluetoothGattService(adminServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            this.adminService.addCharacteristic(accessCharacteristic);
            this.gattServer.addService(adminService);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Has no try block, so an exception here, such as a null gattServer, reaches the caller.
     */
    public void addRegisterService() {
        BluetoothGattDescriptor accessDescriptor = new BluetoothGattDescriptor(registerDescriptorUuid, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
        BluetoothGattCharacteristic accessCharacteristic = new BluetoothGattCharacteristic(registerCharacteristicUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        accessCharacteristic.addDescriptor(accessDescriptor);
        this.registerService = new BluetoothGattService(registerServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        this.registerService.addCharacteristic(accessCharacteristic);
        this.gattServer.addService(registerService);
    }

    /**
     * Removes only the access service. The main, admin and register services stay registered.
     */
    public void removeGattService() {
        try {
            BluetoothGattService existService = this.gattServer.getService(accessServiceUuid);
            if(existService != null) {
                this.gattServer.removeService(existService);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setGatt(BluetoothGatt gatt) {
        GattServerManager.gatt = gatt;
        CsvLogger.logNoOp(logTag, "set Gatt device: " + gatt);
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * Stores the bytes on the characteristic first, then replies with GATT_SUCCESS at the given
     * offset on a separate thread.
     */
    public void sendReadResponse(BluetoothDevice bluetoothDevice, final byte[] response, final int requestId, final int offset, BluetoothGattCharacteristic characteristic) {
        characteristic.setValue(response);

        new Thread() {
            public void run() {
                gattServer.sendResponse(bluetoothDevice, requestId, BluetoothGatt.GATT_SUCCESS, offset, response);
            }
        }.start();
    }

    /**
     * Replies synchronously, always with GATT_SUCCESS, and logs whether the stack accepted the
     * response.
     */
    public void sendDescriptorResponse(BluetoothDevice bluetoothDevice, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] response) {
        boolean isSuccess = gattServer.sendResponse(bluetoothDevice, requestId, BluetoothGatt.GATT_SUCCESS, offset, response);
        CsvLogger.logDebug(logTag, "descriptor send: " + isSuccess);
    }


    /**
     * Reports the unregister outcome to the library callback: success passes the device, and
     * failure passes an UnRegisterError built from BleStatusCode.UnregisterFailure.
     */
    public void doUnregisterReturn(BleDevice device, boolean isRemove){
        if (isRemove) {
            SupremaAc.getInstance().getDeviceUnRegisterCallback().onSuccess(device);
        } else {
            SupremaAc.getInstance().getDeviceUnRegisterCallback().onFailure(UnRegisterError.valueOf(BleStatusCode.UnregisterFailure.ordinal()), null);
        }
    }

    /**
     * On success a result shorter than 40 bytes is still reported as a failure. On failure the
     * result needs at least 2 bytes, because byte 1 chooses the error code. Example: a failed
     * result {0x00, 0x01} matches expectedResult 1 and gives RegisterFailure, while {0x00, 0x05}
     * gives ResponseFailure.
     */
    public void doRegisterReturn(BleDevice device, byte[] registerResult, boolean isSuccess) {
        CsvLogger.logNoOp(logTag, "doRegisterReturn value: " + registerResult.toString());
        if (isSuccess) {
            if (registerResult.length < 40) {
                SupremaAc.getInstance().getDeviceRegisterCallback().onFailure(RegisterError.valueOf(BleStatusCode.RegisterFailure.ordinal()), device);
                return;
            }

            SupremaAc.getInstance().getDeviceRegisterCallback().onSuccess(device);
        } else {
            if (registerResult[1] == expectedResult) {
                SupremaAc.getInstance().getDeviceRegisterCallback().onFailure(RegisterError.valueOf(BleStatusCode.RegisterFailure.ordinal()), device);
            } else {
                SupremaAc.getInstance().getDeviceRegisterCallback().onFailure(RegisterError.valueOf(BleStatusCode.ResponseFailure.ordinal()), device);
            }
        }
    }

    /**
     * Sends only the head of the queue per call, as a notification, since confirm is false. The
     * chunk is removed only when notifyCharacteristicChanged returns true, so a rejected chunk
     * stays first and is tried again on the next call. An exception drops every queued chunk.
     */
    public void sendRegisterData(final BluetoothDevice bluetoothDevice) {
        try {
            if (this.pendingPackets.size() > 0) {
                final byte[] send = (byte[]) this.pendingPackets.get(0);
                if (send != null) {
                    notifyCharacteristic.setValue(send);
                    boolean isSuccess = this.gattServer.notifyCharacteristicChanged(bluetoothDevice, notifyCharacteristic, false);
                    CsvLogger.logDebug(logTag, "sendRegisterData: notifyCharacteristicChanged: " + isSuccess);
                    if (isSuccess) {
                        this.pendingPackets.remove(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.pendingPackets.clear();
        }
    }

    /**
     * Answers the read request held by the ApbDevice with the given data. Nothing is sent when the
     * server or the stored request is null. markSent(true) runs only after sendResponse returns
     * without throwing.
     */
    public void doReadResponse(final ApbDevice apbDevice, final byte[] data) {
        final ApbRequest request = apbDevice.getRequest();
        if(this.gattServer != null && request != null) {
            new Thread() {
                public void run() {
                    try {
                        request.getCharacteristic().setValue(data);
                        gattServer.sendResponse(request.getDevice(), request.getRequestId(), BluetoothGatt.GATT_SUCCESS, request.getOffset(), data);
                        if(apbDevice != null) {
                            CsvLogger.logNoOp(getTag(), "doReadResponse Send Data: " + apbDevice.getBluetoothDevice().getAddress());
                            apbDevice.markSent(true);
                        }
                    } catch(Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Builds the card packet for a user read. Time is the hex utc field plus the elapsed-time
     * bucket; for example "0000000A" with a bucket of 3 gives 10 + 3 = 13. No response at all is
     * sent when there are no cards or when buildCardPacket returns null.
     */
    public void sendUserReadResponse(BluetoothDevice bluetoothDevice, HashMap advData, final int requestId, final int offset, BluetoothGattCharacteristic characteristic) {
        String serialNumber;
        final String utc = AdvDataParser.getStringField(advData, "utc");
        final byte[] firmwareKey = (byte[]) advData.get("publicKey");

        final long time = Long.parseLong(utc, 16) + AdvDataParser.getElapsedTimeBucket(advData);
        HashMap[] cards = SupremaAc.getInstance().getAcCard();
        if (cards == null) {
            CsvLogger.logNoOp(logTag, "SendUser Read Response >> has no card. Return");
            return;
        }
        String modelName = AdvDataParser.getDeviceTypeName(advData);

        // Card index 0 is the default, so an empty card array throws here. A device whose type
        // name is "a0" takes card index 1 when at least two cards exist.
        AcCard targetCard = new AcCard(cards[0]);
        if (modelName.equals("a0") && cards.length >= 2) {
            CsvLogger.logNoOp(logTag, "Target device is Airfob, Change index '1' Card");
            targetCard = new AcCard(cards[1]);
        }

        targetCard.getField("CARD_TYPE");

        // The decimal serial built here is used only for logging. buildCardPacket receives the raw
        // serial bytes.
        int serialInt = ByteUtils.bytesToSignedInt((byte[]) advData.get("serialNum"));
        serialNumber = Integer.valueOf(serialInt).toString();
        CsvLogger.logNoOp(logTag, "Check Device Serial : " + serialNumber);
        final byte[] serialNum = (byte[]) advData.get("serialNum");
        byte[] response =  PacketBuilder.getInstance().buildCardPacket(targetCard, time, firmwareKey, serialNum);
        if (response == null) {
            return;
        }
        CsvLogger.logNoOp(logTag + "20201209@", "send result :" + ByteUtils.bytesToHexFormatted(response) + ", offset : " + offset);
        characteristic.setValue(response);

        // After replying, the thread records the response length in the bug report. It then closes
        // the client connection unless addressToUuid marks this address as an Airfob.
        new Thread() {
            public void run() {
                CsvLogger.logNoOp(logTag, "send user read response");
                System.currentTimeMillis();
                BluetoothGattServer server = getGattServer(GattServerManager.this);
                server.sendResponse(bluetoothDevice, requestId, BluetoothGatt.GATT_SUCCESS, offset, response);
                String user = LocalStore.getInstance().getUserId();
                SupremaAc.getInstance().updateBugReport(4, user, "sendDataLength", "" + response.length);
                String targetAddress = bluetoothDevice.getAddress();
                if (!isAirfobAddress(GattServerManager.this, targetAddress)) {
                    disconnectGatt(targetAddress);
                }
            }
        }.start();
    }

    /**
     * Looks up floor data by the decimal form of the signed-int serial and the stored user id,
     * then returns it on a worker thread.
     */
    public void sendAccessFloors(BluetoothDevice bluetoothDevice, final HashMap advData, final int requestId, final int offset, BluetoothGattCharacteristic characteristic) {
        final String serialNumber;
        final String userId;
        byte[] serialNum =(byte[]) advData.get("serialNum");
        int serialInt = ByteUtils.bytesToSignedInt(serialNum);
        serialNumber = Integer.valueOf(serialInt).toString();
        userId = LocalStore.getInstance().getUserId();
        final byte[] response = SupremaAc.getInstance().getAccessFloors(serialNumber, userId);

        characteristic.setValue(response);
        new Thread() {
            public void run() {
                BluetoothGattServer server = getGattServer(GattServerManager.this);
                server.sendResponse(bluetoothDevice, requestId, BluetoothGatt.GATT_SUCCESS, offset, response);
            }
        }.start();
    }

    /**
     * Plaintext is 20 zero bytes followed by the 4-byte OTP with its byte order reversed, 24 bytes
     * in all. It is encrypted with the first 16 bytes of the shared key, passed for both key
     * arguments. The reply is the new public key followed by the ciphertext. A null firmware key
     * makes createSessionKeys return null, and the resulting exception is caught, so no response
     * is sent.
     */
    public void sendAdminReadResponse(BluetoothDevice bluetoothDevice, HashMap advData, final int requestId, final int offset, BluetoothGattCharacteristic characteristic) {
        try {
            final byte[] data = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
            final byte[] firmwareKey = (byte[]) advData.get("publicKey");
            final String utc = AdvDataParser.getStringField(advData, "utc");

            HashMap encryptKey = createSessionKeys(firmwareKey);

            byte[] sharedKey = ((byte[]) encryptKey.get("sharedKey"));
            byte[] publicKey = ((byte[]) encryptKey.get("publicKey"));
            // Only the first 16 bytes of the shared key are used, as the AES key and the second
            // encrypt argument.
            byte[] encodeKey = Arrays.copyOfRange(sharedKey, 0, 16);

            final long time = Long.parseLong(utc, 16) + AdvDataParser.getElapsedTimeBucket(advData);
            long otpData = OtpProvider.getInstance().getOtpData(encodeKey, time);
            CsvLogger.logDebug(logTag, "otp: " + otpData);
            // The long OTP is narrowed to int, so only its low 32 bits go into the 4 bytes.
            byte[] otp = ByteUtils.intToBytes((int) otpData);
            otp = ByteUtils.reverseBytes(otp);
            byte[] decodeData = ByteUtils.concatBytes(data, otp);
            byte[] outData = CryptoHelper.encryptAesCbc(decodeData, encodeKey, encodeKey);

            byte[] response = ByteUtils.concatBytes(publicKey, outData);
            final byte[] send = response;
            characteristic.setValue(response);
            new Thread() {
                public void run() {
                    BluetoothGattServer server = getGattServer(GattServerManager.this);
                    server.sendResponse(bluetoothDevice, requestId, BluetoothGatt.GATT_SUCCESS, offset, send);
                }
            }.start();
            CsvLogger.logNoOp(logTag, "send admin read response - " + ByteUtils.bytesToHexFormatted(response));
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same key exchange and framing as sendAdminReadResponse, but the plaintext order differs. It
     * is OTP first, then a 0x01 byte, then the serialized advertisement from originAdv.
     */
    public void sendAdminReadResponseWithKey(BluetoothDevice bluetoothDevice, HashMap advData, final BleAdvData originAdv, final int requestId, final int offset, BluetoothGattCharacteristic characteristic) {
        try {
            final byte[] firmwareKey = (byte[]) advData.get("publicKey");
            final String utc = AdvDataParser.getStringField(advData, "utc");
            final byte[] prefix = new byte[] { 1 };
            byte[] header = originAdv.toBytes();
            final byte[] data = ByteUtils.concatBytes(prefix, header);

            HashMap encryptKey = createSessionKeys(firmwareKey);
            byte[] sharedKey = ((byte[]) encryptKey.get("sharedKey"));
            byte[] publicKey = ((byte[]) encryptKey.get("publicKey"));
            byte[] encodeKey = Arrays.copyOfRange(sharedKey, 0, 16);

            final long time = Long.parseLong(utc, 16) + AdvDataParser.getElapsedTimeBucket(advData);
            long otpData = OtpProvider.getInstance().getOtpData(encodeKey, time);
            CsvLogger.logDebug(logTag, "otp: " + otpData);
            byte[] otp = ByteUtils.intToBytes((int) otpData);
            otp = ByteUtils.reverseBytes(otp);
            byte[] decodeData = ByteUtils.concatBytes(otp, data);
            byte[] outData = CryptoHelper.encryptAesCbc(decodeData, encodeKey, encodeKey);

            byte[] response = ByteUtils.concatBytes(publicKey, outData);
            final byte[] send = response;
            characteristic.setValue(response);
            new Thread() {
                public void run() {
                    BluetoothGattServer server = getGattServer(GattServerManager.this);
                    server.sendResponse(bluetoothDevice, requestId, BluetoothGatt.GATT_SUCCESS, offset, send);
                }
            }.start();
            CsvLogger.logNoOp(logTag, "send admin read response - " + ByteUtils.bytesToHexFormatted(response));
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts a registration push: derives the session key, seals the device key with the OTP,
     * queues the frame in mtu-sized chunks and sends the first chunk. It returns silently when
     * gatt, bleDevice or the key map is null. New chunks are appended behind anything already in
     * pendingPackets; clearPendingPackets empties the queue.
     */
    public void sendRegisteringData(final BluetoothGatt gatt, HashMap advData, final BleDevice bleDevice, final int mtu) {
        try {
            final byte[] firmwareKey = (byte[]) advData.get("publicKey");
            HashMap encryptKey = createSessionKeys(firmwareKey);

            if (gatt == null || bleDevice == null || encryptKey == null) {
                return;
            }

            byte[] sharedKey = ((byte[]) encryptKey.get("sharedKey"));
            byte[] publicKey = ((byte[]) encryptKey.get("publicKey"));
            byte[] encodeKey = Arrays.copyOfRange(sharedKey, 0, 16);

            // Here utc is read as raw bytes and hex-formatted, while the read-response methods
            // take it through AdvDataParser.getStringField.
            String utc = ByteUtils.bytesToHexFormatted((byte[]) advData.get("utc"));
            final long time = Long.parseLong(utc, 16) + AdvDataParser.getElapsedTimeBucket(advData);
            long otpData = OtpProvider.getInstance().getOtpData(encodeKey, time);

            byte[] otp = ByteUtils.intToBytes((int) otpData);
            otp = ByteUtils.reverseBytes(otp);

            boolean withPrefix = false;
            // Any packet count other than the NORMAL ordinal selects the prefixed, length-headed
            // frame and the prefixed public-key bytes.
            if (bleDevice.getPacketCount().intValue() != BleDevice.ServiceMode.NORMAL.ordinal()) {
                withPrefix = true;
            }

            byte[] pk = bleDevice.getPublicKeyBytes(withPrefix);

            if (withPrefix) {
                this.queueRegisterDataWithPrefix(publicKey, encodeKey, otp, pk, mtu);
            } else {
                this.queueRegisterData(publicKey, encodeKey, otp, pk, mtu);
            }

            // Only the first chunk goes out here. The rest wait in pendingPackets for further
            // sendRegisterData calls.
            sendRegisterData(gatt.getDevice());

        } catch(Exception ex) {
            CsvLogger.logCsvEntry(logTag, "Failed to send registering data : " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Linear scan of the scan view model's device map. It returns the first device whose
     * getSerialNumber equals the argument, or null when nothing matches, the map is null or an
     * exception occurs.
     */
    public BleDevice getTargetDevice(String address) {
        try {
            HashMap deviceMap = SupremaAc.getInstance().getScanDeviceViewModel().getDeviceMap();
            if (deviceMap != null) {
                Iterator iter = deviceMap.values().iterator();
                while (iter.hasNext()) {
                    BleDevice device = (BleDevice) iter.next();
                    if (device.getSerialNumber().equals(address)) {
                        return device;
                    }
                }
            }
        } catch (Exception ex) {
            CsvLogger.logCsvEntry(logTag, "getTargetDevice: " + ex.getMessage());
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a BleDevice from a scan result and its parsed advertisement. The service UUID is the
     * first one in the scan record. The serial hex text is turned into decimal, so hex 010A
     * becomes "266". It returns null when the serial is empty or no display name can be made from
     * the model bytes.
     */
    public BleDevice createDevice(ScanResult result, HashMap advData) {
        BleDevice newDevice = null;
        String name = "";

        String serialNumber = ByteUtils.bytesToHexString((byte[])advData.get("serialNum"));
        String serviceUUID = ((ParcelUuid)result.getScanRecord().getServiceUuids().get(0)).toString();

        if(serialNumber != null && !serialNumber.isEmpty()) {
            Boolean registered =  isRegistered(serviceUUID, advData);
            byte[] modelInfo = (byte[])advData.get("deviceType");
            byte[] serialNum = (byte[])advData.get("serialNum");
            long serialInt = Long.parseLong(ByteUtils.bytesToHexFormatted(serialNum), 16);
            String shortModel = getDeviceModel(modelInfo);

            String address = result.getDevice().getAddress();
            name = getDeviceName(modelInfo);
            String displayName = getDisplayNameWithSerial(modelInfo, serialNum);
            String model = getDeviceModelName(modelInfo);
            int category = getDeviceCategory(modelInfo);
            // Type code comes from the UUID recorded for this address in addressToUuid, so
            // putAddressUuid must run beforehand or the code is 0.
            int uuid = getDeviceTypeCode(address);
            String serialNumberStr = String.valueOf(serialInt);
            Integer rssi = result.getRssi();
            byte[] random =(byte[]) advData.get("random");

            // The registered flag is passed twice, once as a boolean and once as 1 or 0.
            newDevice = new BleDevice(registered.booleanValue(),
                    rssi, name, displayName, model, shortModel, serialNumberStr, address, registered.booleanValue() ? 1 : 0, serviceUUID, category, uuid, random);
        }

        if(name.isEmpty()) {
            return null;
        }

        return newDevice;
    }

    /**
     * Same as createDevice, but the serial and random bytes come from the connected ApbDevice, and
     * the display name uses the serial string as given, without hex conversion.
     */
    public BleDevice createDeviceFromConnection(ScanResult result, HashMap advData, ApbDevice apbDevice) {
        BleDevice newDevice = null;
        String name = "";
        String serialNumber = apbDevice.getSerialNumber();
        String serviceUUID = ((ParcelUuid)result.getScanRecord().getServiceUuids().get(0)).toString();

        if(serialNumber != null && !serialNumber.isEmpty()) {
            byte[] modelInfo = (byte[])advData.get("deviceType");
            Boolean registered =  isRegistered(serviceUUID, advData);

            String shortModel = getDeviceModel(modelInfo);
            String address = result.getDevice().getAddress();
            name = getDeviceName(modelInfo);
            String displayName = getDisplayName(modelInfo,serialNumber);
            String model = getDeviceModelName(modelInfo);
            int category = getDeviceCategory(modelInfo);
            int uuid = getDeviceTypeCode(address);
            Integer rssi = result.getRssi();
            byte[] random = apbDevice.getRandom();

            newDevice = new BleDevice(registered.booleanValue(),
                    rssi, name, displayName, model, shortModel, serialNumber, address, registered.booleanValue() ? 1 : 0, serviceUUID, category, uuid, random);
        }

        if(name.isEmpty()) {
            return null;
        }

        return newDevice;
    }

    public void clearPendingPackets() {
        this.pendingPackets.clear();
    }

    /**
     * Compares with the stored client connection's address and closes it only on a match. A null
     * stored gatt makes this do nothing.
     */
    public void disconnectGatt(String targetAddress) {
        if (gatt != null && targetAddress.equals(gatt.getDevice().getAddress())) {
            try {
                CsvLogger.logNoOp(logTag, "gatt disconnect");
                gatt.close();
            } catch (Exception e) {
                CsvLogger.logCsvEntry(logTag, "read response: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void putAddressUuid(String address, String uuid) {
        addressToUuid.put(address, uuid);
    }

    /**
     * True only for an address recorded with the ffff or fffe service UUID. Unknown addresses give
     * false.
     */
    public Boolean isBroadcastType(String address) {
        try {
            if (addressToUuid.containsKey(address)) {
                String uuid = (String) addressToUuid.get(address);
                return (uuid.equals("0000ffff-0000-1000-8000-00805f9b34fb") || uuid.equals("0000fffe-0000-1000-8000-00805f9b34fb"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * True only when the recorded UUID is the a002 one.
     */
    public final Boolean isAirfob(String address) {
        if (addressToUuid.containsKey(address)) {
            String uuid = (String) addressToUuid.get(address);
            return uuid.equals("0000a002-0000-1000-8000-00805f9b34fb");
        }
        return false;
    }

    // Splits the packet into mtu-sized chunks, the last one holding the remainder
    public final void queuePackets(byte[] packet, int mtu) {
        // Example: a 45-byte packet with mtu 20 gives count 2, queuing bytes 0–19 and 20–39, then
        // the 5-byte remainder 40–44. A 40-byte packet queues exactly two chunks. An empty packet
        // queues nothing, and mtu 0 throws ArithmeticException.
        int count = packet.length / mtu;

        for(int i = 0; i < count; i++) {
            this.pendingPackets.add(Arrays.copyOfRange(packet, i * mtu, (i + 1) * mtu));
        }

        if(count * mtu != packet.length) {
            byte[] send = Arrays.copyOfRange(packet, count * mtu, packet.length);
            this.pendingPackets.add(send);
        }
    }

    /**
     * Generates a fresh ECC key pair for each call and combines the firmware's public key with the
     * new private key into a shared key, stored under "sharedKey". The map then holds publicKey,
     * privateKey and sharedKey. A null firmware key returns null.
     */
    public final HashMap createSessionKeys(byte[] firmwareKey) {
        if (firmwareKey == null) {
            return null;
        }
        HashMap encryptKey = CryptoHelper.generateEccKeyMap();
        byte[] publicKey = (byte[]) encryptKey.get("publicKey");
        byte[] privKey =  (byte[]) encryptKey.get("privateKey");
        byte[] shareKey=CryptoHelper.generateSharedKey2(firmwareKey,  privKey);

        encryptKey.put("sharedKey", shareKey);
        CsvLogger.logDebug(logTag, "getEncryptKey : firmwareKey: " + ByteUtils.bytesToHexFormatted(firmwareKey));
        return encryptKey;
    }

    /**
     * Plaintext is pk followed by the OTP. The frame is the public key, then one byte holding
     * pk.length, then the ciphertext, and it is split by mtu.
     */
    public final void queueRegisterData(byte[] attachData, byte[] encodeKey, byte[] otp, byte[] pk, int mtu) {
        byte[] decodeData = ByteUtils.concatBytes(pk, otp);
        byte[] outData = CryptoHelper.encryptAesCbc(decodeData, encodeKey, encodeKey);
        byte[] send = ByteUtils.concatBytes(attachData, ByteUtils.intToSingleByte(pk.length), outData);
        queuePackets(send, mtu);
    }

    /**
     * Plaintext is 0x01, the OTP length byte, the OTP, then pk. The frame starts with a short
     * holding the public-key length plus the ciphertext length; for example, 65 plus 80 gives 145.
     * The public key and the ciphertext follow.
     */
    public final void queueRegisterDataWithPrefix(byte[] attachData, byte[] encodeKey, byte[] otp, byte[] pk, int mtu) {
        final byte[] prefix = new byte[] { 1 };
        byte[] decodeData = ByteUtils.concatBytes(prefix, ByteUtils.intToSingleByte(otp.length), otp, pk);
        byte[] outData = CryptoHelper.encryptAesCbc(decodeData, encodeKey, encodeKey);
        byte[] send = ByteUtils.concatBytes(ByteUtils.shortToBytes(attachData.length + outData.length), attachData, outData);
        queuePackets(send, mtu);

    }

    /**
     * Defaults to registered. When the "registered" field exists, byte 0 equal to 1 means
     * registered and any other byte means not, while a null or empty array keeps the default.
     * Without that field, only the ffff and fffe service UUIDs count as unregistered.
     */
    public final Boolean isRegistered(String uuid, HashMap advData) {
        Boolean isRegistered = true;
        if(advData.containsKey("registered")) {
            byte[] registeredArray = (byte[]) advData.get("registered");
            if (registeredArray != null && registeredArray.length > 0) {
                byte registered = registeredArray[0];
                isRegistered = (registered == 1);
            }
        } else {
            if(uuid.equals("0000ffff-0000-1000-8000-00805f9b34fb") || uuid.equals("0000fffe-0000-1000-8000-00805f9b34fb")) {
                isRegistered = false;
            }
        }

        return isRegistered;
    }

    /**
     * Needs at least two model bytes, for model and product. Null gives an empty name, and a
     * one-byte array throws inside the try, so the result is also empty. An empty name makes
     * createDevice return null.
     */
    public final String getDeviceName(byte[] modelInfo) {
        String name = "";

        try {
            if(modelInfo != null) {
                String model = ByteUtils.byteToHex(modelInfo[0]);
                String product = ByteUtils.byteToHex(modelInfo[1]);
                DeviceModel deviceModel = new DeviceModel(model, product);
                name = deviceModel.getDisplayName();
            }
        } catch (Exception ex) {
            CsvLogger.logCsvEntry(logTag, "convertToName: " + ex.getMessage());
            ex.printStackTrace();
        }

        return name;
    }

    /**
     * Has no null check, so a null or short modelInfo is caught and yields an empty name.
     */
    public final String getDisplayName(byte[] modelInfo, String serialNumber) {
        String name = "";
        try {
            String model = ByteUtils.byteToHex(modelInfo[0]);
            String product = ByteUtils.byteToHex(modelInfo[1]);
            DeviceModel deviceName = new DeviceModel(model, product, serialNumber);
            name = deviceName.getFullName();
        } catch(Exception ex) {
            CsvLogger.logCsvEntry(logTag, "convertToDisplayName: " + ex.getMessage());
            ex.printStackTrace();
        }
        return name;
    }

    public final String getDisplayNameWithSerial(byte[] modelInfo, byte[] serialNum) {
        String name = "";
        try {
            String model = ByteUtils.byteToHex(modelInfo[0]);
            String product = ByteUtils.byteToHex(modelInfo[1]);

            // The serial bytes are read as one hex number and written in decimal, as in
            // createDevice.
            long serialInt = Long.parseLong(ByteUtils.bytesToHexFormatted(serialNum), 16);
            String serial = serialInt+"";

            DeviceModel deviceName = new DeviceModel(model, product, serial);
            name = deviceName.getFullName();
        } catch(Exception ex) {
            CsvLogger.logCsvEntry(logTag, "convertToDisplayName: " + ex.getMessage());
            ex.printStackTrace();
        }
        return name;
    }

    /**
     * Checks the length up front, so only arrays of two or more bytes produce a short name.
     */
    public final String getDeviceModel(byte[] modelInfo) {
        String shortModelName = "";

        try {
            if (modelInfo != null && modelInfo.length > 1) {
                String model = ByteUtils.byteToHex(modelInfo[0]);
                String product = ByteUtils.byteToHex(modelInfo[1]);
                DeviceModel deviceModel = new DeviceModel(model, product);
                shortModelName = deviceModel.getShortName();
            }
        } catch (Exception ex) {
            CsvLogger.logCsvEntry(logTag, "convertToModel: " + ex.getMessage());
            ex.printStackTrace();
        }

        return shortModelName;
    }

    /**
     * Uses only the first model byte. It has no try block, so an empty array throws to the caller,
     * and null gives an empty string.
     */
    public final String getDeviceModelName(byte[] modelInfo) {
        String modelName = "";

        if(modelInfo != null) {
            String model = ByteUtils.byteToHex(modelInfo[0]);
            DeviceModel deviceModel = new DeviceModel(model);
            modelName = deviceModel.getModel();
        }

        return modelName;
    }

    /**
     * Returns the model's auth flag, or 0 for null. A one-byte array throws to the caller.
     */
    public final int getDeviceCategory(byte[] modelInfo) {
        int category = 0;

        if(modelInfo != null) {
            String model = ByteUtils.byteToHex(modelInfo[0]);
            String product = ByteUtils.byteToHex(modelInfo[1]);
            DeviceModel deviceModel = new DeviceModel(model, product);
            category = deviceModel.getAuthFlag();
        }
        return category;
    }

    /**
     * Maps the recorded service UUID to a code: fffe or ae1a give 1, a004 or af0b give 2, and
     * anything else, including an unknown address, gives 0.
     */
    public final int getDeviceTypeCode(String address) {
        try {
            String uuid = (String) addressToUuid.get(address);
            if (uuid != null && !uuid.isEmpty()) {
                if (uuid.equals("0000fffe-0000-1000-8000-00805f9b34fb") ||
                        uuid.equals("0000ae1a-0000-1000-8000-00805f9b34fb")){
                    return 1;
                }
                else if (uuid.equals("0000a004-0000-1000-8000-00805f9b34fb") ||
                        uuid.equals("0000af0b-0000-1000-8000-00805f9b34fb")){
                    return 2;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
}
