/*
 * Decodes the manufacturer record of one BLE advertisement into public fields and can pack those
 * fields back into bytes. The constructor calls parseAdvStructures, then each parse method reads a
 * fixed offset of the manufacturer payload. computeRegistered derives registeredFlag from siteId,
 * so siteId has to be parsed first. Every int parser except parseDevicePower returns -1 when the
 * payload is too short to reach its offset. toBytes writes a different layout from the one parsed,
 * ending in fixed zero bytes.
 */
package apb;

import app.card.ByteUtils;
import app.card.CsvLogger;

import java.util.Arrays;
import java.util.HashMap;

public class BleAdvData {

    public String mac;
    /**
     * 1 when parseSiteId produced a usable id, 0 otherwise, as set by computeRegistered.
     */
    public int registeredFlag;
    public int txTagging;
    public byte[] serviceUuid;
    public byte[] deviceType;
    public byte[] otp;
    public int devicePower;
    public int txPower;
    public int enabledBeacon;
    public int enabledLogging;
    public int enabledEntry;
    public int taggingMode;
    public int deviceGuardTime;
    public int advInterval;
    public byte[] customizing;
    public int siteId;


    public BleAdvData(byte[] manufacturerData) {

        HashMap manufData = parseAdvStructures(manufacturerData);

        if (manufData == null) {
            return;
        }

        // manufDataByte is null when the payload has no 0xFF record; then only the service UUID is
        // read and the other fields keep their defaults.
        byte[] manufDataByte = (byte[]) manufData.get("manuf");
        if (manufDataByte == null) {
            serviceUuid = (byte[]) manufData.get("serviceUUID");
            return;
        }

        deviceType = parseDeviceType(manufDataByte);
        otp = parseOtp(manufDataByte);
        mac = parseMac(manufDataByte);

        siteId = parseSiteId(manufDataByte);

        // result is discarded; mac stays in hex
        convertMacToDecimal();
        txPower = parseTxPower(manufDataByte);
        txTagging = parseTxTagging(manufDataByte);
        enabledBeacon = parseEnabledBeacon(manufDataByte);
        enabledLogging = parseEnabledLogging(manufDataByte);
        enabledEntry = parseEnabledEntry(manufDataByte);
        taggingMode = parseTaggingMode(manufDataByte);
        deviceGuardTime = parseDeviceGuardTime(manufDataByte);
        advInterval = parseAdvInterval(manufDataByte);
        devicePower = parseDevicePower(manufDataByte);
        customizing = parseCustomizing(manufDataByte);

        serviceUuid = (byte[]) manufData.get("serviceUUID");

        // Must follow parseSiteId, because computeRegistered only reads the siteId field.
        registeredFlag = computeRegistered();
    }

    public int getTxTagging() {
        return txTagging;
    }

    public final int parseTxTagging(byte[] b) {
        // Byte 15 is read signed, so 0xF0 gives -16 and a 0xFF byte gives the same -1 as a short
        // payload; parseTxPower treats byte 14 the same way.
        if (b.length > 15) {
            return b[15];
        }

        return -1;
    }

    public final byte[] txTaggingBytes() {
        return new byte[] { (byte) txTagging};
    }

    public final byte[] parseDeviceType(byte[] b) {
        try {
            if (b.length > 1) {
                // The first two payload bytes; a payload shorter than two gives 00 00.
                return Arrays.copyOfRange(b, 0, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new byte[] { 0, 0 };
    }

    public byte[] getDeviceType() {
        return deviceType;
    }

    public boolean isRegistered() {
        if(registeredFlag == 1) {
            return true;
        }

        return false;
    }

    public final String convertMacToDecimal() {
        String deviceIdDec = "";
        try {
            // mac holds four payload bytes as a hex string, parsed here as base 16, so "0000012c"
            // becomes "300". An empty or null mac makes parseLong throw, and the empty string is
            // returned.
            deviceIdDec = String.valueOf(Long.parseLong(mac, 16));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceIdDec;
    }


    public final int computeRegistered() {
        // site id is negative when not registered (00000000 or FFFFFFFF)
        if(siteId < 0) {
            return 0;
        }

        return 1;
    }



    public byte[] toBytes() {

        byte[] a = new byte[0];
        a = ByteUtils.concatBytes(a, siteIdBytes());
        a = ByteUtils.concatBytes(a, txPowerBytes());
        a = ByteUtils.concatBytes(a, txTaggingBytes());
        a = ByteUtils.concatBytes(a, packFlagsByte());
        a = ByteUtils.concatBytes(a, deviceGuardTimeBytes());
        a = ByteUtils.concatBytes(a, advIntervalBytes());
        a = ByteUtils.concatBytes(a, reservedBytes2());
        a = ByteUtils.concatBytes(a, zeroBytes2());
        a = ByteUtils.concatBytes(a, zeroMacBytes());

        return a;
    }


    public final int parseAdvInterval(byte[] b) {
        if (b.length > 18) {
            // Read unsigned, so values run 0-255.
            return b[18] & 0xFF;
        }

        return -1;
    }

    public final byte[] advIntervalBytes() {
        byte[] a = new byte[0];

        // -1 from a short payload also passes this check, and the cast writes it as 0xFF.
        if (advInterval < 256) {
            a = new byte[] { (byte) advInterval};
        }

        return a;
    }


    public final byte[] zeroMacBytes() {
        return new byte[] { 0, 0, 0, 0, 0, 0};
    }

    public final byte[] parseCustomizing(byte[] b) {
        try {
            if (b.length > 21) {
                // Customizing is payload bytes 20 and 21.
                return Arrays.copyOfRange(b, 20, 22);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new byte[] { 0, 0 };
    }

    public final int parseDeviceGuardTime(byte[] b) {
        if (b.length > 17) {
            return b[17] & 0xFF;
        }

        return -1;
    }

    public final byte[] zeroBytes2() {
        return new byte[] { 0, 0};
    }

    public final int parseDevicePower(byte[] b) {
        if (b.length > 19) {
            // Unsigned like the interval and guard time, but a short payload gives 0 here rather
            // than -1.
            return b[19] & 0xFF;
        }

        return 0;
    }

    public final byte[] deviceGuardTimeBytes() {
        byte[] a = new byte[0];

        if (deviceGuardTime < 256) {
            a = new byte[] { (byte) deviceGuardTime};
        }

        return a;

    }

    public int getDeviceGuardTimeMillis() {
        // deviceGuardTime times 1000, so 3 gives 3000 and the -1 default gives -1000.
        return deviceGuardTime * 1000;
    }


    public final int parseEnabledBeacon(byte[] b) {
        if (b.length > 16) {
            // Byte 16 packs four values: bit 7 beacon, bit 6 logging, bits 5-4 entry, bits 3-0
            // tagging mode. Each parser masks its bits and shifts them down to start at bit 0.
            return (b[16] & 0x80) >> 7 ;
        }

        return -1;
    }

    public final int parseEnabledEntry(byte[] b) {
        if (b.length > 16) {
            return (b[16] & 0x30) >> 4;
        }

        return -1;
    }

    public String getMac() {
        return mac;
    }

    public final int parseEnabledLogging(byte[] b) {
        if (b.length > 16) {
            return (b[16] & 0x40) >> 6;
        }

        return -1;
    }

    public final byte[] packFlagsByte() {
        // Rebuilds byte 16 from the parsed fields, e.g. beacon 1, logging 0, entry 2, mode 3 gives
        // 0x80 | 0x20 | 0x03 = 0xA3. taggingMode is ORed unmasked, so -1 defaults set every bit.
        return new byte[] { (byte) ( (enabledBeacon << 7)
                | (enabledLogging << 6)
                | (enabledEntry << 4)
                | taggingMode
        ) };
    }

    public final String parseMac(byte[] b) {
        try {
            if (b.length > 9) {
                // Bytes 6 through 9 as a hex string; fewer than ten bytes gives "".
                return ByteUtils.bytesToHexString(Arrays.copyOfRange(b, 6, 10));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public byte[] getOtp() {
        return otp;
    }


    public int getRegistered() {
        return registeredFlag;
    }

    public final HashMap parseAdvStructures(byte[] advData) {
        HashMap map = new HashMap();

        try {

            // The same length-prefixed walk as AdvDataParser.parseAdvBytes. Here a later record of
            // a type overwrites an earlier one, and only service UUID and manufacturer records are
            // kept.
            for (int i = 1; i < 62 && i < advData.length; i = i + (advData[i - 1] & 0xFF) + 1) {
                byte adType = advData[i];
                byte sectionLen = advData[i - 1];
                if ((adType == 0x03) || (adType == (byte) 0xFF) || (adType == 0x09) || (adType == 0x16)) {
                    if (adType == 0x03) {
                        map.put("serviceUUID", Arrays.copyOfRange(advData, i + 1, i + sectionLen));
                    }
                    if ((adType == (byte) 0xFF)) {
                        map.put("manuf", Arrays.copyOfRange(advData, i + 1, i + sectionLen));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CsvLogger.logCsvEntry("AcBleAdvData", "parseManufData: " + e.getMessage());
        }

        return map;
    }

    public byte[] getServiceUuid() {
        return serviceUuid;
    }

    public final byte[] parseOtp(byte[] b) {
        try {
            if (b.length > 4) {
                // Bytes 2-5 reversed. The check only asks for 5 bytes, so with exactly 5 the
                // absent sixth byte is zero-filled and lands first after reversal.
                return ByteUtils.reverseBytes(Arrays.copyOfRange(b, 2, 6));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new byte[] { 0, 0, 0, 0 };
    }

    @Override
    public String toString() {
        return "type: " + ByteUtils.bytesToHexString(deviceType)
                + ", otp: " + ByteUtils.bytesToHexString(otp)
                + ", mac: " + mac
                + ", txpower: " + txPower
                + ", registered: " + registeredFlag
                + ", txtagging: " + txTagging
                + ", enabledBeacon: " + enabledBeacon
                + ", enabledLogging: " + enabledLogging
                + ", enabledEntry: " + enabledEntry
                + ", taggingMode: " + taggingMode
                + " , deviceGuardTime: " + deviceGuardTime
                + ", advInterval: " + advInterval
                + ", siteId: " + siteId
                + ", devicePower: " + devicePower
                + ", customizing: " + ByteUtils.bytesToHexString(customizing);
    }

    public final int parseSiteId(byte[] b) {
        try {
            if (b.length > 13) {
                // Bytes 10-13 as hex, so 00 00 01 2C gives 300. All zeros or all ones give -1. A
                // high bit set overflows parseInt, and the catch also yields -1, so siteId is
                // never negative except -1.
                String siteId = ByteUtils.bytesToHexString(Arrays.copyOfRange(b, 10, 14));
                if ("00000000".equals(siteId) || "ffffffff".equals(siteId)) {
                    return -1;
                }

                return Integer.parseInt(siteId, 16);
            }
        } catch (NumberFormatException e) {
        }

        return -1;
    }

    public final byte[] reservedBytes2() {
        return new byte[] { 0, 0 };
    }

    public final int parseTaggingMode(byte[] b) {
        if (b.length > 16) {
            return b[16] & 0x0F;
        }

        return -1;
    }

    public final byte[] siteIdBytes() {
        // An unregistered instance writes the bytes of -1 here.
        return ByteUtils.intToBytes(siteId);
    }

    public final int parseTxPower(byte[] b) {
        if (b.length > 14) {
            return b[14];
        }

        return -1;
    }

    public final byte[] txPowerBytes() {
        return new byte[] { (byte) txPower };
    }

}
