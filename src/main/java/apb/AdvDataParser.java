/*
 * Turns raw BLE advertisement bytes into a map of named byte arrays, plus static helpers that read
 * such maps. parseAdvBytes walks the length-prefixed records and stores four record types under
 * raw keys, then always passes that map to normalizeAdvMap, which splits the joined manufacturer
 * records into fixed fields. normalizeAdvMap writes the parse time under storeUtcTime, and
 * getElapsedTimeBucket reads it back, so the bucket is only meaningful for maps built here.
 */
package apb;

import app.card.ByteUtils;
import app.card.CsvLogger;
import app.device.ApbCommand;

import java.util.Arrays;
import java.util.HashMap;

public abstract class AdvDataParser {


    /**
     * A stored value that is not a byte[] fails the cast, and the catch falls back to an empty
     * array before hex formatting.
     */
    public static String getStringField(HashMap map, String key) {
        byte[] name;

        try {
            name = (byte[]) map.get(key);
        } catch (Exception e) {
            name = new byte[] {};
        }

        return ByteUtils.bytesToHexFormatted(name);
    }

    public static HashMap normalizeAdvMap(HashMap advMap) {
        HashMap normalizedMap = new HashMap();

        // With fewer than four raw entries an empty map is returned and none of the normalized
        // keys exist.
        if (advMap.size() < 4) {
            return normalizedMap;
        }

        byte[] manuf1 = (byte[]) advMap.get("manuf1");
        byte[] manuf2 = (byte[]) advMap.get("manuf2");

        if (advMap.get("service1") != null) {
            normalizedMap.put("serviceUUID", (byte[]) advMap.get("service1"));
        }

        if (manuf1 != null && manuf2 != null) {
            // The fields below index one joined payload; copyOfRange zero-fills past its end, so a
            // 5-byte payload gives nextFour = b3 b4 00 00.
            byte[] manuf = ByteUtils.concatBytes(manuf1, manuf2);
            normalizedMap.put("deviceType", Arrays.copyOfRange(manuf, 0, 2));
            normalizedMap.put("reserved", Arrays.copyOfRange(manuf, 2, 3));

            boolean isApb = Arrays.equals((byte[]) advMap.get("service1"), ApbCommand.APB_SERVICE_UUID);

            byte[] nextFour = Arrays.copyOfRange(manuf, 3, 7);
            if (isApb) {
                normalizedMap.put("serialNum", nextFour);
            } else {
                byte[] utc = ByteUtils.reverseBytes(nextFour);
                int curr = (int) (System.currentTimeMillis() / 1000L);
                byte[] storeUtcTime = ByteUtils.intToBytes(curr);
                normalizedMap.put("utc", utc);
                normalizedMap.put("storeUtcTime", storeUtcTime);
            }

            if (!Arrays.equals((byte[]) normalizedMap.get("serviceUUID"), ApbCommand.APB_SERVICE_UUID)) {
                // Math.min keeps the start index no greater than the length, so a payload of 7
                // bytes or fewer gives an empty publicKey instead of a start past the end.
                normalizedMap.put("publicKey", Arrays.copyOfRange(manuf, Math.min(7, manuf.length), manuf.length));
            }
        }

        if (advMap.get("name1") != null) {
            normalizedMap.put("name", (byte[]) advMap.get("name1"));
        }

        if (advMap.get("serviceData") != null) {
            normalizedMap.put("serviceData", (byte[]) advMap.get("serviceData"));
        }

        return normalizedMap;
    }

    public static HashMap parseAdvBytes(byte[] advData) {
        HashMap advMap = new HashMap();

        try {
            // Each record is a length byte, then a type byte, then length-1 data bytes. i points
            // at the type byte and advances by the unsigned length plus one. For 02 01 06 03 03 AA
            // BB: i=1 (type 01, skipped), i=4 (type 03, data AA BB), then i=8 ends the loop.
            for (int i = 1; i < 62 && i < advData.length; i = i + (advData[i - 1] & 0xFF) + 1) {
                byte adType = advData[i];
                // sectionLen is signed, so a length byte of zero or of 0x80 and above puts the
                // copy's end before its start. copyOfRange then throws, and the catch stops
                // parsing while keeping the records already stored.
                byte sectionLen = advData[i - 1];
                if ((adType == 0x03) || (adType == (byte) 0xFF) || (adType == 0x09) || (adType == 0x16)) {
                    if (adType == 0x03) {
                        byte[] value = Arrays.copyOfRange(advData, i + 1, i + sectionLen);
                        // The first record of a type goes under the "1" key and each later one
                        // overwrites the "2" key, so a third record replaces the second.
                        if (advMap.isEmpty() || advMap.get("service1") == null) {
                            advMap.put("service1", value);
                        } else {
                            advMap.put("service2", value);
                        }
                    }

                    if (adType == 0x09) {
                        byte[] value = Arrays.copyOfRange(advData, i + 1, i + sectionLen);
                        if (advMap.isEmpty() || advMap.get("name1") == null) {
                            advMap.put("name1", value);
                        } else {
                            advMap.put("name2", value);
                        }
                    }

                    if ((adType == (byte) 0xFF)) {
                        byte[] value = Arrays.copyOfRange(advData, i + 1, i + sectionLen);
                        if (advMap.isEmpty() || advMap.get("manuf1") == null) {
                            advMap.put("manuf1", value);
                        } else {
                            advMap.put("manuf2", value);
                        }
                    }

                    if ((adType == (byte) 0x16)) {
                        byte[] value = Arrays.copyOfRange(advData, i + 1, i + sectionLen);
                        advMap.put("serviceData", value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CsvLogger.logCsvEntry("AcBleAdvData", "parseManufData: " + e.getMessage());
        }

        return normalizeAdvMap(advMap);
    }

    public static String getDeviceTypeName(HashMap advMap) {
        byte[] deviceType;
        try {
            deviceType = (byte[]) advMap.get("deviceType");
        } catch (Exception e) {
            deviceType = new byte[] {};
        }

        return ByteUtils.byteToHex(deviceType[0]);
    }

    public static HashMap getNestedMap(HashMap map, String key) {
        HashMap mapped;

        try {
            mapped = (HashMap) map.get(key);
        } catch (Exception e) {
            mapped = new HashMap();
        }

        return mapped;
    }

    public static long getElapsedTimeBucket(HashMap advMap) {
        long bucketTime = 0;
        try {
            int lastTimeSaved = ByteUtils.bytesToSignedInt((byte[]) advMap.get("storeUtcTime"));
            int ms = (int) (System.currentTimeMillis() % 1000);
            int currTime = (int) ((System.currentTimeMillis() - ms) / 1000) - lastTimeSaved;

            // Ages of 60 seconds or more leave the bucket at 0. Smaller ones round toward zero to
            // a multiple of 5: 37 gives 35, 4 gives 0, -7 gives -5. If reading storeUtcTime
            // throws, 0 is returned.
            if (currTime < 60) {
                bucketTime = currTime;
            }

            bucketTime = bucketTime / 5 * 5;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bucketTime;
    }


}
