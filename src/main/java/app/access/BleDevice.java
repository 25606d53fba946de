/*
 * Models a scanned BLE device: it keeps identity strings, key material, tokens and a smoothed
 * signal strength, and encodes them into two different tag-length-value payloads. getPayload
 * builds, and caches, seven records taken from the properties map, each starting with a code from
 * fieldCodes and a one-byte length. populateDeviceProperties fills that map and rebuilds the
 * cache, but only once all six required strings are set. buildPayload separately writes version,
 * device name, access token, refresh token and site records using the one-byte tags 0x02 to 0x06.
 * Neither constructor assigns the key fields, so callers must set them before encoding.
 */
package app.access;

import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;
import android.util.Base64;

import app.card.ByteUtils;
import app.card.CsvLogger;
import app.card.DataUtils;

import app.device.DeviceModel;

import apb.BleAdvData;

import apb.protocol.ApbDevice;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BleDevice {
    public static final Integer ZERO = 0;
    public static final Integer ONE = 1;
    /**
     * Filled only by populateDeviceProperties and getPayload. encodeField reads each value as a
     * String and throws NullPointerException for a name with no entry.
     */
    public final Map properties = new HashMap(10);
    public BluetoothDevice bluetoothDevice;
    public BleAdvData listener;
    /**
     * Starting value of filteredRssi; updateRssi treats a filtered value equal to this as "no
     * reading yet".
     */
    public int rssi = -60;
    public String serialNumber;
    public String rawName;
    public String deviceModel;
    public String sessionToken;
    public ApbDevice responseHandler;
    public String siteId;
    /**
     * Weight of each new reading in the smoothing filter: 0.4 new, 0.6 previous.
     */
    public double distanceFactor = 0.4;
    public String logTag = BleDevice.class.getSimpleName();
    public Integer filteredRssi = rssi;
    public String publicKey;
    public String serverDevicePoint;
    public String algorithm;
    public String format;
    public String encoded;
    public HashMap authTokens;
    public String deviceName;
    public Integer scanRssi = 0;
    /**
     * Codes written as the first byte of each getPayload record, running from 0x65 to 0x6b in
     * payload order.
     */
    public final Map fieldCodes = new HashMap() {{
        put("DEVICE_SERIAL_NUMBER", 0x65);
        put("DEVICE_PUBLIC_KEY", 0x66);
        put("DEVICE_POINT", 0x67);
        put("DEVICE_ALGORITHM", 0x68);
        put("DEVICE_FORMAT", 0x69);
        put("DEVICE_ENCODED", 0x6a);
        put("DEVICE_TYPE", 0x6b);
    }};
    public String sessionId;
    public Integer lastStatus = 0;
    public Integer packetCount = 0;
    public Integer timeout = 0;
    public Integer encryptionType = 0;
    public Integer deviceType = 0;
    public byte[] apbRandom;
    /**
     * Tag bytes that buildPayload writes before each record.
     */
    public byte[] versionTag = {0x02};
    public byte[] deviceTag = {0x03};
    public byte[] accessTokenTag = {0x04};
    public byte[] refreshTokenTag = {0x05};
    public byte[] siteTag = {0x06};
    public byte[] cachedPayload = null;

    /**
     * Stores the given values as they stand, with keyType in lastStatus and enumState in
     * packetCount. It leaves the filter and properties untouched, so filteredRssi stays -60 until
     * updateRssi runs.
     */
    public BleDevice(boolean isApBlueDevice, Integer scanRssi, String rawName, String model, String siteId, String siteToken, String deviceName, String sessionId, int timeout, String encoded, int keyType, int enumState, byte[] apbRandom) {
        this.rawName = rawName;
        this.deviceModel = model;
        this.serialNumber = deviceName;
        this.sessionId = sessionId;
        this.scanRssi = scanRssi;
        this.setTimeout(timeout);
        this.lastStatus = keyType;
        this.packetCount = enumState;
        this.apbRandom = apbRandom;
        if (model == "unknown") {
            CsvLogger.logDebug(logTag, "unknown device");
        }
    }

    /**
     * Here the model is parsed from rawName, and the scan reading is passed through updateRssi.
     */
    public BleDevice(boolean isApBlueDevice, Integer scanRssi, String rawName, String model, String siteId, String deviceName, String sessionId, String publicKey) {
        DeviceModel deivceModel = new DeviceModel();
        this.rawName = rawName;
        this.deviceModel = deivceModel.parseDeviceId(rawName);
        this.serialNumber = deviceName;
        this.sessionId = sessionId;
        this.scanRssi = scanRssi;
        if (this.deviceModel == "unknown") {
            CsvLogger.logDebug(logTag, "unknown device");
        }

        // The scan's reading is passed on, so the filter starts from that value.
        this.updateRssi(this.scanRssi);
        setRawKey(null);

        // No constructor assigns publicKey, so this call returns false and caches nothing. It has
        // to run again once the key fields are set.
        populateDeviceProperties();
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public BleAdvData getListener() {
        return listener;
    }

    public void setListener(BleAdvData bleMonitor) {
        this.listener = bleMonitor;
    }

    public void setDistance(double distance) {
        // Not used.
    }

    /**
     * The first reading replaces the -60 start. After that, filtered = filtered - 0.4 * (filtered
     * - new), cut toward zero by intValue: with filtered -70 and new -61 that is -66.4, stored as
     * -66.
     */
    public void updateRssi(Integer newRssi) {
        Long now = SystemClock.elapsedRealtime();
        if (filteredRssi == rssi) {
            filteredRssi = newRssi;
        }
        filteredRssi = Double.valueOf(filteredRssi - distanceFactor * (filteredRssi - newRssi)).intValue();
    }

    public void setResponseHandler(ApbDevice responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void setRawKey(byte[] rawKey) {
        // Not used.
    }

    /**
     * Checks the six strings in order and returns false at the first null or empty one. On success
     * it copies them into properties and forces a rebuild of the cached payload.
     */
    public final boolean populateDeviceProperties() {
        if (this.serialNumber == null || this.serialNumber.isEmpty()) {
            CsvLogger.logDebug(this.logTag, "device is not ready.");
            return false;
        }

        if (publicKey == null || publicKey.isEmpty()) {
            CsvLogger.logDebug(logTag, "device is not ready.");
            return false;
        }
        if (serverDevicePoint == null || serverDevicePoint.isEmpty()) {
            CsvLogger.logDebug(logTag, "device is not ready.");
            return false;
        }
        if (algorithm == null || algorithm.isEmpty()) {
            CsvLogger.logDebug(logTag, "device is not ready.");
            return false;
        }
        if (format == null || format.isEmpty()) {
            CsvLogger.logDebug(logTag, "device is not ready.");
            return false;
        }
        if (encoded == null || encoded.isEmpty()) {
            CsvLogger.logDebug(logTag, "device is not ready.");
            return false;
        }
        this.properties.put("DEVICE_SERIAL_NUMBER", this.serialNumber);
        this.properties.put("DEVICE_PUBLIC_KEY", this.publicKey);
        this.properties.put("DEVICE_POINT", this.serverDevicePoint);
        this.properties.put("DEVICE_ALGORITHM", this.algorithm);
        this.properties.put("DEVICE_FORMAT", this.format);
        this.properties.put("DEVICE_ENCODED", this.encoded);
        this.properties.put("DEVICE_TYPE", Integer.toString(this.deviceType));

        getPayload(true);

        return true;
    }

    /**
     * true returns the tag-length-value payload from buildPayload; false returns only the decoded
     * public key.
     */
    public byte[] getPublicKeyBytes(boolean versioning) {
        if (versioning) {
            return buildPayload();
        }
        return Base64.decode(this.publicKey, Base64.DEFAULT);
    }

    /**
     * Layout: [02][len][key] [03][len][name] [04][len][access] [05][len][refresh] [06][len][site].
     * The token and site records are always written, with an empty body when the value is absent.
     * deviceName must be set, or getBytes throws.
     */
    public final byte[] buildPayload() {
        byte[] rawFieldsBytes = new byte[0];
        byte[] pkBytes = Base64.decode(this.publicKey, Base64.DEFAULT);
        if (pkBytes != null) {
            byte[] pkSizeByte = ByteUtils.intToSingleByte(pkBytes.length);
            rawFieldsBytes = ByteUtils.concatBytes(
                    versionTag,
                    pkSizeByte,
                    pkBytes
            );
        }
        byte[] deviceNameBytes = this.deviceName.getBytes();
        byte[] deviceNameSizeByte = ByteUtils.intToSingleByte(deviceNameBytes.length);
        byte[] fieldsWithDeviceBytes = ByteUtils.concatBytes(
                rawFieldsBytes,
                deviceTag,
                deviceNameSizeByte,
                deviceNameBytes
        );
        byte[] accessTokenBytes = new byte[0];
        byte[] refreshTokenBytes = new byte[0];
        if (this.authTokens != null) {
            Object accessToken = this.authTokens.get("accessToken");
            Object refreshToken = this.authTokens.get("refreshToken");
            if (accessToken != null)
                accessTokenBytes = accessToken.toString().getBytes();
            if (refreshToken != null)
                refreshTokenBytes = refreshToken.toString().getBytes();
        }
        byte[] accessTokenSizeByte = ByteUtils.intToSingleByte(accessTokenBytes.length);
        byte[] fieldsWithAccessTokenBytes = ByteUtils.concatBytes(
                fieldsWithDeviceBytes,
                accessTokenTag,
                accessTokenSizeByte,
                accessTokenBytes
        );

        byte[] refreshTokenSizeByte = ByteUtils.intToSingleByte(refreshTokenBytes.length);
        byte[] fieldsWithRefreshTokenBytes = ByteUtils.concatBytes(
                fieldsWithAccessTokenBytes,
                refreshTokenTag,
                refreshTokenSizeByte,
                refreshTokenBytes
        );
        byte[] siteIdBytes = new byte[0];
        if (!DataUtils.isNullOrEmpty(this.siteId)) {
            siteIdBytes = this.siteId.getBytes();
        }
        byte[] siteIdSizeByte = ByteUtils.intToSingleByte(siteIdBytes.length);
        byte[] fieldsWithSiteBytes = ByteUtils.concatBytes(
            fieldsWithRefreshTokenBytes,
            siteTag,
            siteIdSizeByte,
            siteIdBytes
        );
        return fieldsWithSiteBytes;
    }

    public final byte[] encodeFieldCode(String fieldName) {
        // Same hex round-trip as in AcCard: DEVICE_TYPE 0x6b becomes "6B", then {0x6B}.
        return ByteUtils.hexToBytes(DataUtils.format("%02X", ((Integer)fieldCodes.get(fieldName) & 0x00FF)));
    }

    public final byte[] encodeLength(String fieldName) {
        // The length counts characters and keeps only the low 8 bits, so 300 becomes 0x2C.
        return ByteUtils.hexToBytes(DataUtils.format("%02X", (((String)properties.get(fieldName)).length() & 0x00FF)));
    }

    public final byte[] getPropertyBytes(String fieldName) {
        return ((String)properties.get(fieldName)).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * For example, serial "AB12" gives {0x65, 0x04, 'A', 'B', '1', '2'}.
     */
    public final byte[] encodeField(String fieldName) {
        return ByteUtils.concatBytes(
                encodeFieldCode(fieldName),
                encodeLength(fieldName),
                getPropertyBytes(fieldName)
        );
    }

    /**
     * DEVICE_TYPE is written into the map on every call, but cached bytes are reused unless force
     * is true, so a new device type shows only after a forced rebuild. Before the first successful
     * populateDeviceProperties the serial entry is missing, and building throws
     * NullPointerException.
     */
    public byte[] getPayload(boolean force) {
        this.properties.put("DEVICE_TYPE", Integer.toString(this.deviceType));
        if (this.cachedPayload == null || force) {
            this.cachedPayload = ByteUtils.concatBytes(
                    encodeField("DEVICE_SERIAL_NUMBER"),
                    encodeField("DEVICE_PUBLIC_KEY"),
                    encodeField("DEVICE_POINT"),
                    encodeField("DEVICE_ALGORITHM"),
                    encodeField("DEVICE_FORMAT"),
                    encodeField("DEVICE_ENCODED"),
                    encodeField("DEVICE_TYPE")
            );
        }

        return this.cachedPayload;
    }

    /**
     * Always ends with encryptionType equal to encType, and logs when that value is 0.
     */
    public void setEncryptionType(int encType) {
        if (encType != encryptionType)
            encryptionType = encType;
        if (encryptionType == 0) {
            CsvLogger.logNoOp(logTag, rawName + " pk-pk enc type different " + encType);
        }
    }

    /**
     * Ignores 0, so once the type is nonzero it cannot be set back to 0 this way.
     */
    public void setDeviceType(int deviceType) {
        if (deviceType != 0)
            this.deviceType = deviceType;
    }

    public static enum ServiceMode {
        NORMAL,
        AIRFOB_SERVICE,
        BOTH,
        ;
    }

    public int getEncryptionType() {
        CsvLogger.logNoOp(logTag, rawName + ", enc type:" + encryptionType);
        return encryptionType;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public Integer getScanRssi() {
        return scanRssi;
    }

    public byte[] getApbRandom() {
        // These getters log a null value but still return it, so callers must handle null.
        if(apbRandom == null) {
            CsvLogger.logNoOp(logTag, "APB random is null");
        }
        return apbRandom;
    }

    public ApbDevice getResponseHandler() {
        return responseHandler;
    }

    public Integer getDeviceType() {
        // Null becomes 0, and the result keeps only the low byte: 0x1FF gives 255.
        if (this.deviceType == null)
            this.deviceType = 0;
        return this.deviceType & 0x00FF;
    }

    public Map getProperties() {
        return properties;
    }

    public String getServerDevicePoint() {
        if(serverDevicePoint == null) {
            CsvLogger.logNoOp(logTag, "APB mServerDevicePoint is null");
        }
        return serverDevicePoint;
    }

    public Integer getPacketCount() {
        return packetCount;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSiteId() {
        if(siteId == null) {
            CsvLogger.logNoOp(logTag, "APB mSiteId is null");
        }
        return siteId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getDeviceModel() {
        return deviceModel;

    }
}
