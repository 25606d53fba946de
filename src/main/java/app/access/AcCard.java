/*
 * Holds one access card's fields as strings and turns them into tag-length-value records. The
 * fields come from a Gson-parsed map, or from eight strings that the first constructor encrypts,
 * decrypts or keeps as given. buildPacket passes the eight card fields in a fixed order through
 * buildFieldPacket, which puts each field's id from fieldIds and a length in front of it, and
 * keeps the result in a static slot. buildSignature cuts slices out of the decoded signature,
 * using one of two routines chosen by the CARD_ENCRYPTION_TYPE flag that the map constructor sets.
 */
package app.access;

import com.google.gson.internal.LinkedTreeMap;

import android.os.SystemClock;
import android.util.Base64;

import app.card.ByteUtils;
import app.card.CryptoHelper;
import app.card.CsvLogger;
import app.card.DataUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AcCard {

    /**
     * Shared by all instances: each buildPacket call overwrites it, so it holds the packet of
     * whichever card was built last, which is not always this one.
     */
    public static byte[] cachedPacket;
    public String tag = AcCard.class.getSimpleName();
    public final Map fields;
    /**
     * Ids written as the first byte of each field record. CARD_ENCRYPTION_TYPE and CARD_TYPE have
     * no id and are never packed.
     */
    public final Map fieldIds = new HashMap() {{
        put("CARD_DATA", 0x01);
        put("START_DATE_EPOCH", 0x02);
        put("END_DATE_EPOCH", 0x03);
        put("REFRESH", 0x04);
        put("FORMAT_CODE", 0x05);
        put("SIGNATURE", 0x06);
        put("CARD_DATA_BIT", 0x07);
        put("CARD_ENCODING_TYPE", 0x08);
    }};

    // iField 101 encrypts the values, 102 decrypts them, anything else stores them as given.
    public AcCard(String sCardData, String sStartDate, String sEndDate, String sRefresh, String sCardDataBit, String sCardEncType, String sFormatCode, String sSignature, int iField) {
        // Each branch fills its map in an anonymous initializer. If the encrypt or decrypt branch
        // throws, the remaining puts are skipped and the map holds only the fields stored before
        // the failure. A null argument makes the decrypt branch throw at getBytes, while the plain
        // branch stores the null as given.
        this.fields = iField == 101 ?
                new HashMap() {{
                    try {
                        put("CARD_DATA", Base64.encodeToString(CryptoHelper.encryptRsaBytes(sCardData), Base64.DEFAULT));
                        put("START_DATE_EPOCH", Base64.encodeToString(CryptoHelper.encryptRsaBytes(sStartDate), Base64.DEFAULT));
                        put("END_DATE_EPOCH", Base64.encodeToString(CryptoHelper.encryptRsaBytes(sEndDate), Base64.DEFAULT));
                        put("REFRESH", Base64.encodeToString(CryptoHelper.encryptRsaBytes(sRefresh), Base64.DEFAULT));
                        put("FORMAT_CODE", Base64.encodeToString(CryptoHelper.encryptRsaBytes(sFormatCode), Base64.DEFAULT));
                        put("SIGNATURE", Base64.encodeToString(CryptoHelper.encryptRsaBytes(sSignature), Base64.DEFAULT));
                        put("CARD_DATA_BIT", Base64.encodeToString(CryptoHelper.encryptRsaBytes(sCardDataBit), Base64.DEFAULT));
                        put("CARD_ENCODING_TYPE", Base64.encodeToString(CryptoHelper.encryptRsaBytes(sCardEncType), Base64.DEFAULT));
                    } catch (Exception e) {
                        e.printStackTrace();
                        CsvLogger.logCsvEntry(getTag(AcCard.this), "AcCard: " + e.getMessage());
                    }
                }}
                : iField == 102
                ?
                new HashMap() {{
                    try {
                        put("CARD_DATA", CryptoHelper.decryptRsaToString(Base64.decode(sCardData.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
                        put("START_DATE_EPOCH", CryptoHelper.decryptRsaToString(Base64.decode(sStartDate.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
                        put("END_DATE_EPOCH", CryptoHelper.decryptRsaToString(Base64.decode(sEndDate.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
                        put("REFRESH", CryptoHelper.decryptRsaToString(Base64.decode(sRefresh.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
                        put("FORMAT_CODE", CryptoHelper.decryptRsaToString(Base64.decode(sFormatCode.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
                        put("SIGNATURE", CryptoHelper.decryptRsaToString(Base64.decode(sSignature.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
                        put("CARD_DATA_BIT", CryptoHelper.decryptRsaToString(Base64.decode(sCardDataBit.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
                        put("CARD_ENCODING_TYPE", CryptoHelper.decryptRsaToString(Base64.decode(sCardEncType.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        CsvLogger.logCsvEntry(getTag(AcCard.this), "AcCard: " + e.getMessage());
                    }
                }} : new HashMap() {{
            put("CARD_DATA", sCardData);
            put("START_DATE_EPOCH", sStartDate);
            put("END_DATE_EPOCH", sEndDate);
            put("REFRESH", sRefresh);
            put("FORMAT_CODE", sFormatCode);
            put("SIGNATURE", sSignature);
            put("CARD_DATA_BIT", sCardDataBit);
            put("CARD_ENCODING_TYPE", sCardEncType);
        }};
        // The size shows how far construction got: 8 when every put succeeded, or 2 if the third
        // field threw.
        CsvLogger.logNoOp(tag, "restore type2:" + "CARD_DATA" + ", len , data : " + sCardData + ", size : " + fields.size());
    }

    /**
     * Expects "cardData" to hold a LinkedTreeMap read with the keys below, and "cardType" any value turned
     * into a string.
     */
    public AcCard(HashMap cardData) {
        // A missing "cardData" entry leaves temp null, and the first get below throws
        // NullPointerException.
        LinkedTreeMap temp = (LinkedTreeMap) cardData.get("cardData");
        String cardType = DataUtils.toStringSafe(cardData.get("cardType"));
        fields = new HashMap() {{
            put("CARD_DATA", DataUtils.toStringSafe(temp.get("cardNumber")));
            put("START_DATE_EPOCH", DataUtils.toNumberString(temp.get("startDate")));
            put("END_DATE_EPOCH", DataUtils.toNumberString(temp.get("endDate")));
            put("REFRESH", DataUtils.toNumberString(temp.get("refresh")));
            put("FORMAT_CODE", DataUtils.toStringSafe(temp.get("formatCode")));
            put("SIGNATURE", DataUtils.toStringSafe(temp.get("signature")));
            put("CARD_DATA_BIT", DataUtils.toNumberString(temp.get("cardNumberBit")));
            put("CARD_ENCODING_TYPE", DataUtils.toStringSafe(temp.get("encType")));
        }};
        // The flag depends on the length of the Base64 signature text, not its decoded bytes. A
        // 64-character signature gives "1" and the 16-byte path; an 88-character one gives "0". A
        // missing signature throws here.
        fields.put("CARD_ENCRYPTION_TYPE", ((String) temp.get("signature")).length() < 70 ? "1" : "0");
        // An empty card type is stored as "0", so this constructor always leaves ten entries.
        if (!cardType.isEmpty()) {
            fields.put("CARD_TYPE", cardType);
        } else {
            fields.put("CARD_TYPE", "0");
        }
    }

    public static String getTag(AcCard card) {
        return card.tag;
    }

    /**
     * Encrypts the stored plain value each time it is called; any exception is logged and becomes
     * an empty string.
     */
    public String getEncryptedField(String field) {
        try {
            return Base64.encodeToString(CryptoHelper.encryptRsaBytes((String) fields.get(field)), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            CsvLogger.logCsvEntry(tag, "getEncryptedCardData: " + e.getMessage());
        }
        return "";
    }

    /**
     * The order is part of the layout and does not follow the id numbers: 0x07 and 0x08 come
     * before 0x05 and 0x06. A null or empty field adds zero bytes, so the packet has no record for
     * it.
     */
    public byte[] buildPacket() {
        return cachedPacket = ByteUtils.concatBytes(
                buildFieldPacket("CARD_DATA"),
                buildFieldPacket("START_DATE_EPOCH"),
                buildFieldPacket("END_DATE_EPOCH"),
                buildFieldPacket("REFRESH"),
                buildFieldPacket("CARD_DATA_BIT"),
                buildFieldPacket("CARD_ENCODING_TYPE"),
                buildFieldPacket("FORMAT_CODE"),
                buildFieldPacket("SIGNATURE")
        );
    }

    public final byte[] encodeFieldId(String fieldName) {
        if (fieldIds != null && fieldIds.size() > 0) {
            // Turns the id into one byte by formatting two hex digits and decoding them, e.g. 0x06
            // becomes "06" and then {0x06}.
            return ByteUtils.hexToBytes(DataUtils.format("%02X", ((Integer)fieldIds.get(fieldName) & 0x00FF)));
        }
        return new byte[0];
    }

    /**
     * Keeps the low 16 bits as a big-endian pair: 300 becomes "012C", i.e. {0x01, 0x2C}.
     */
    public final byte[] encodeShort(Integer shortValue) {
        return ByteUtils.hexToBytes(
                DataUtils.format("%04X", shortValue & 0x0000FFFF)
        );
    }

    /**
     * Keeps only the low 8 bits, so a length of 300 is written as 0x2C (44).
     */
    public final byte[] encodeByte(Integer byteValue) {
        return ByteUtils.hexToBytes(
                DataUtils.format("%02X", byteValue & 0x000000FF)
        );
    }

    /**
     * One record is the id byte, then the length in characters, then the text. CARD_DATA as passed
     * by buildPacket gets a two-byte length and every other field gets one byte: "12345" yields
     * {0x01, 0x00, 0x05, '1'..'5'}, and REFRESH "60" yields {0x04, 0x02, '6', '0'}.
     */
    public final byte[] buildFieldPacket(String field) {
        byte[] ret = new byte[0];
        if (fields != null && fields.size() > 0) {
            String fieldData = (String)fields.get(field);
            if (fieldData == null) {
                return ret;
            }
            if(fieldData.length() <= 0) {
                return ret;
            }

            long now = SystemClock.elapsedRealtime();
            Integer length = fieldData.length();
            ret = ByteUtils.concatBytes(
                    encodeFieldId(field),
                    field == "CARD_DATA"? encodeShort(length) : encodeByte(length),
                    fieldData.getBytes()
            );

            long evalTime = SystemClock.elapsedRealtime() - now;
            CsvLogger.logNoOp(tag, field+"-packet delay " + evalTime + " :: " + (String) fields.get(field) + " - " + fieldData);
        }
        return ret;
    }

    /**
     * For a map-built card with CARD_DATA "12345" and START_DATE_EPOCH "100" this gives
     * "[10]#12345, time : 100"; an empty map gives "".
     */
    public String toString() {
        if(fields != null && fields.size() > 0) {
            return "[" + fields.size() + "]"
                    + "#" + (String) fields.get("CARD_DATA") + ", time : " + (String) fields.get("START_DATE_EPOCH");
        }

        return "";
    }

    public String getField(String field) {
        return (String)fields.get(field);
    }

    /**
     * Only "1" picks the short routine; "0", and the null left by the string constructor, pick the
     * long one. Both routines return null when the decoded signature is too short.
     */
    public byte[] buildSignature() {
        byte[] ret = null;
        String cardEncType = getField("CARD_ENCRYPTION_TYPE");
        String cardSignature = getField("SIGNATURE");
        if("1".equals(cardEncType)) {
            ret = extractSignature(cardSignature);
        } else {
            ret = extractLongSignature(cardSignature);
        }

        return ret;
    }

    /**
     * Treats the byte at index 3 as an offset. It copies the 20 bytes from signature[3] - 16 up to
     * signature[3] + 4, then appends the last 20 bytes, 40 bytes in all. With signature[3] = 32
     * and 60 decoded bytes, that is bytes 16 to 35 plus bytes 40 to 59. A value below 16 or above
     * 127 (the byte is signed) gives a negative start, and copyOfRange throws.
     */
    public final byte[] extractSignature(String cardSignature) {
        byte[] signature = Base64.decode(cardSignature, Base64.DEFAULT);
        int sigSize = 16;
        if(signature.length < (sigSize + 30)) {
            return null;
        }

        byte[] ret = ByteUtils.concatBytes(
                Arrays.copyOfRange(signature, signature[3] - sigSize, 4 + signature[3]),
                Arrays.copyOfRange(signature, signature.length - 20, signature.length)
        );

        return ret;
    }

    /**
     * Same scheme with wider slices: 32 bytes from signature[3] - 28, then the last 32, 64 bytes
     * in all, with at least 70 bytes required. With signature[3] = 36 the first slice is bytes 8
     * to 39. An end index past the array pads with zeros.
     */
    public final byte[] extractLongSignature(String cardSignature) {
        byte[] signature = Base64.decode(cardSignature, Base64.DEFAULT);
        int sigSize = 28;
        if(signature.length < 70) {
            return null;
        }

        byte[] ret = ByteUtils.concatBytes(
                Arrays.copyOfRange(signature, signature[3] - sigSize, 4 + signature[3]),
                Arrays.copyOfRange(signature, signature.length - 32, signature.length)
        );

        return ret;
    }
}
