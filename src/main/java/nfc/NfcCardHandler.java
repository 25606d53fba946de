/*
 * Answers card-emulation APDUs from a reader and returns the bytes to send back, with a two-byte
 * status word at the end of the reply. processApdu matches the first four bytes against
 * APDU_COMMANDS and hands each command to its own handler. SELECT clears the session. GET
 * CHALLENGE, the RSA key upload or the ECC key upload each prime one key source, and each GET DATA
 * then returns the next slice of the encrypted card packet until processedOffset reaches
 * totalLength. Session state sits in static fields shared by all instances, while the listener,
 * callback and deviceInfo belong to each instance.
 */
package nfc;

import android.content.Context;

import app.access.AcCard;
import app.access.BleDevice;
import m.AnalyticsLogger;
import app.card.ByteUtils;
import app.card.CardAccessChecker;
import app.card.CryptoHelper;
import app.card.CsvLogger;
import app.card.DataUtils;
import app.card.FeatureFlags;
import app.card.NfcTraceLog;
import app.card.PacketBuilder;
import app.device.ApbCommand;
import app.device.BuildConfig;
import app.device.CardGuard;
import app.device.LocalStore;
import app.holder.CardHolderManager;

import com.belrevo.android.libsupremaac.SupremaAc;
import com.belrevo.android.libsupremaac.nfc.AcNFCService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * NFC Card Communication Handler
 * Handles Android Host Card Emulation (HCE) protocol
 */
public class NfcCardHandler {

    /**
     * Log tag used by every CsvLogger call in this class.
     */
    public static final String TAG = "a";
    /**
     * Holds one byte of reader device info: storeDeviceInfo copies at most this many bytes,
     * resetState zeroes it and getDeviceStatus reads it back.
     */
    public byte[] deviceInfo = new byte[1];
    /**
     * Returns null when the APDU is ignored, a key upload fails or the card packet can't be built,
     * and the reply bytes otherwise. Commands that only store data, and any unrecognised four-byte
     * header, get a copy of SUCCESS_RESPONSE.
     */
    public byte[] processApdu(AcCard cardInfo, byte[] apdu, Context context, SupremaAc.NfcStateListener callback) {

        // Cloned, so a change to this default reply can't reach the shared constant.
        byte[] responseData = SUCCESS_RESPONSE.clone();
        byte[] sendResult = null;

        // A null callback keeps the one stored by an earlier call, so a listener set once keeps
        // getting auth events.
        if (callback != null) {
            this.callback = callback;
        }

        if (apdu != null) {
            CsvLogger.logNoOp(TAG, "process  : " + ByteUtils.bytesToHexString(apdu));
        }

        String logMessage = null;

        if (SupremaAc.getInstance().checkActivated()) {

            // Four bytes are the minimum for the CLA, INS, P1 and P2 header compared below.
            if (apdu == null || apdu.length < 4) {
                CsvLogger.logNoOp(TAG, "nfc ignore - invalid apdu length");
                return null;
            }

            byte[] command = new byte[4];
            System.arraycopy(apdu, 0, command, 0, 4);

            // Only the four header bytes are matched here, and each handler reads Lc and the data
            // itself. The branches exclude each other, so each APDU runs at most one handler.
            if (Arrays.equals(command, APDU_COMMANDS[SELECT_FILE_INDEX])) {
                // SELECT FILE 0xA4
                CardGuard.getInstance();
                // While the card guard is active, a new SELECT is dropped with a null reply, so
                // the session in progress is not reset.
                if (CardGuard.isGuardActive()) {
                    CsvLogger.logNoOp(TAG, "## isGuard.. return!!!!");
                    return null;
                }
                if (nfcListener != null) {
                    nfcListener.onThrottle();
                }
                // Each SELECT replaces the service's status map with a new one. It sets the
                // connecting flag, and the connected, send-data and success flags start at 0 until
                // the guard start and GET DATA raise them.
                AcNFCService.getInstance();
                AcNFCService.cache = new HashMap();
                AcNFCService.getInstance();
                AcNFCService.cache.put("NFC_CONNECTING", 1);
                AcNFCService.getInstance();
                AcNFCService.cache.put("NFC_CONNECTED", 0);
                AcNFCService.getInstance();
                AcNFCService.cache.put("NFC_SEND_DATA", 0);
                AcNFCService.getInstance();
                AcNFCService.cache.put("NFC_SUCCESS", 0);
                // Serial number and device type from the previous tap are cleared before
                // resetState drops buffered keys, offsets and cached card data. challenge and
                // eccInput are not cleared here; a later key command clears or replaces them.
                cardNumber = "";
                deviceType = "";
                resetState();
                logMessage = "## 0xA4 - SelectFile  : " + ByteUtils.bytesToHexString(apdu);
                CsvLogger.logNoOp(TAG, logMessage);

            } else if (Arrays.equals(command, APDU_COMMANDS[GET_CHALLENGE_INDEX])) {
                // GET CHALLENGE 0x84
                CsvLogger.logNoOp(TAG, "## 0x84 - GetChallenge - " + ByteUtils.bytesToHexString(apdu));
                // Storing the challenge also clears the RSA and ECC buffers, so a later GET DATA
                // falls through to the challenge branch.
                storeChallenge(apdu);

            } else if (Arrays.equals(command, APDU_COMMANDS[REQUEST_AUTH_INDEX])) {
                // REQUEST AUTH 0x82
                CsvLogger.logNoOp(TAG, "## 0x82 - Request Auth");
                // Returns the whole encrypted block plus the success status in one reply, with the
                // challenge as key input. Offsets and totalLength are not touched.
                return encryptCardData(cardInfo, responseData, challenge, BleDevice.ZERO);

            } else if (Arrays.equals(command, APDU_COMMANDS[ECC_PUBKEY_INDEX])) {
                // SendPubkeyToMobile - ECC - 0xDA 0x11 0x01
                CsvLogger.logNoOp(TAG, "## (SendPubkeyToMobile) ecc public key");
                // Always answers with success, even when the packet can't be built. In that case
                // no key source is left, and the next GET DATA replies with the bare status.
                return parseEccPublicKey(apdu, cardInfo);

            } else if (Arrays.equals(command, APDU_COMMANDS[RSA_PUBKEY_INDEX])) {
                // SendPublicKeyToMobile - RSA 0xDA 0x11 0x00
                CsvLogger.logNoOp(TAG, "## 0xDA 0x11 (SendPublicKeyToMobile) rsa public key");
                // Returns CONTINUE_RESPONSE while more key chunks are expected and
                // SUCCESS_RESPONSE when the key is complete. A malformed chunk resets state and
                // returns null.
                return receiveRsaPublicKey(apdu);

            } else if (Arrays.equals(command, APDU_COMMANDS[CARD_DATA_INDEX])) {
                // GetMobileCredentialData - 0xCA 0x12
                CsvLogger.logNoOp(TAG, "## 0xCA 0x12 (GetMobileCredentialData) card data");
                AcNFCService.getInstance();
                // Marks that sending has started, before a key source is picked.
                AcNFCService.cache.put("NFC_SEND_DATA", 1);

                // Priority order is a buffered RSA key, then an ECC packet, then the challenge.
                // Each key command clears the others once it takes effect, so normally only one is
                // set.
                if (rsaKeyBuffer != null) {
                    sendResult = sendCardDataChunk(cardInfo, responseData, rsaKeyBuffer, BleDevice.ONE);
                } else if (eccInput != null) {
                    sendResult = nextEncryptedChunk(responseData);
                } else if (challenge != null) {
                    sendResult = encryptCardData(cardInfo, responseData, challenge, BleDevice.ZERO);
                } else {
                    // With no key source, the reply is only the status word.
                    CsvLogger.logCsvEntry(TAG, "## 0xCA 0x12 (GetMobileCredentialData) not prepare pk key, Failed");
                    sendResult = responseData;
                }

                // A null from a branch is passed through as the reply.
                responseData = sendResult;
                logMessage = "## (GetMobileCredentialData) " + processedOffset + "/" + totalLength;
                CsvLogger.logNoOp(TAG, logMessage);

                // Completion needs a non-null reply and a nonzero totalLength that the offset has
                // reached. Example: totalLength 300 sent in slices of 128, 128 and 44 reaches 300
                // on the third GET DATA, which then sets NFC_SUCCESS. The challenge branch does
                // not set totalLength, so after a SELECT it stays 0 and this block is skipped.
                if (sendResult != null && totalLength != 0 && processedOffset >= totalLength) {
                    AcNFCService.getInstance();
                    AcNFCService.cache.put("NFC_SUCCESS", 1);
                    if (CardAccessChecker.getCardType().equals("2")) {
                        AnalyticsLogger.getInstance().recordError(80);
                    }
                    if (callback != null) {
                        try {
                            // The detail event fires only when a serial number was received and it
                            // is not "0"; its first argument is the stored device-info byte.
                            // Listener exceptions are caught so the reply is still returned.
                            if (cardNumber != null && cardNumber.length() > 0 && !cardNumber.equals("0")) {
                                int status = getDeviceStatus();
                                callback.onAuthStateChangeDetail(status, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return responseData;

            } else if (Arrays.equals(command, APDU_COMMANDS[DEVICE_INFO_INDEX])) {
                // SendDeviceInfoToMobile - 0xDA 0x13
                logMessage = "## 0xDA 0x13 - SendDeviceInfoToMobile device info -> " + ByteUtils.bytesToHexString(apdu);
                CsvLogger.logNoOp(TAG, logMessage);
                storeDeviceInfo(apdu);

            } else if (Arrays.equals(command, APDU_COMMANDS[SERIAL_INDEX])) {
                // SendSerialDataToMobile 0xDA 0x14 0x00
                if (CardAccessChecker.getCardType().equals("2") && apdu.length >= 9) {
                    logMessage = "## serial data : " + ByteUtils.bytesToHexString(apdu);
                    CsvLogger.logNoOp(TAG, logMessage);
                    byte[] serialPart = new byte[4];
                    // Bytes 5 to 8 follow the header and Lc byte. They are read as one signed int
                    // and kept as its decimal string, which the "0" checks elsewhere compare
                    // against.
                    System.arraycopy(apdu, 5, serialPart, 0, 4);
                    int serialNumber = ByteUtils.bytesToSignedInt(serialPart);
                    cardNumber = Integer.valueOf(serialNumber).toString();
                    logMessage = "## serial data : " + cardNumber;
                    CsvLogger.logNoOp(TAG, logMessage);
                }

            } else if (Arrays.equals(command, APDU_COMMANDS[DEVICE_TYPE_INDEX])) {
                // SendDeviceTypeToMobile 0xDA 0x14 0x01
                if (CardAccessChecker.getCardType().equals("2") && apdu.length >= 7) {
                    logMessage = "## device type apdu data : " + ByteUtils.bytesToHexString(apdu);
                    CsvLogger.logNoOp(TAG, logMessage);
                    byte[] typePart = new byte[2];
                    System.arraycopy(apdu, 5, typePart, 0, 2);
                    deviceType = ByteUtils.bytesToHexFormatted(typePart);
                    logMessage = "## device Type data : " + deviceType;
                    CsvLogger.logNoOp(TAG, logMessage);
                }

            } else if (Arrays.equals(command, APDU_COMMANDS[ELEVATOR_TYPE_INDEX])) {
                // SendDeviceTypeForElevatorToMobile 0xDA 0x14 0x02
                logMessage = "## elevator device type: " + ByteUtils.bytesToHexString(apdu);
                CsvLogger.logDebug(TAG, logMessage);

                // Stays a single zero byte when the APDU has no data byte, and that default is
                // compared like any received code.
                byte[] authCode = new byte[1];
                if (apdu.length > 5) {
                    System.arraycopy(apdu, 5, authCode, 0, 1);
                }
                isElevator = Arrays.equals(authCode, ApbCommand.ELEVATOR_TYPE_CODE);
                logMessage = "## check elevator device : " + isElevator;
                CsvLogger.logDebug(TAG, logMessage);

                // Floor data saved by a successful device-key lookup in requestAccess is sent once
                // and then cleared. Without it, floors are looked up from the current serial and
                // the stored user id. Either way the success status is appended.
                if (pendingElevatorData != null && pendingElevatorData.length > 0) {
                    responseData = ByteUtils.concatBytes(pendingElevatorData, SUCCESS_RESPONSE);
                    pendingElevatorData = null;
                } else {
                    String userId = LocalStore.getInstance().getUserId();
                    byte[] floors = SupremaAc.getInstance().getAccessFloors(cardNumber, userId);
                    responseData = ByteUtils.concatBytes(floors, SUCCESS_RESPONSE);
                }
            }

            logMessage = "## nfc return " + ByteUtils.bytesToHexString(responseData);

        } else {
            // The APDU is not parsed at all, and the default success status is still returned.
            logMessage = "skip nfc event, now on the expired card.";
        }

        CsvLogger.logNoOp(TAG, logMessage);
        return responseData;
    }

    /**
     * Clears the transfer counters, the RSA key buffer and cached cardData, and restores the
     * 128-byte chunk default. challenge, eccInput, eccEncryptedData, cardNumber and deviceType are
     * left alone. Called on SELECT, on a malformed RSA chunk, on a failed device-key result and
     * when the card guard is released.
     */
    public final void resetState() {
        rsaChunkLength = 0;
        rsaRemaining = 0;
        totalLength = 0;
        processedOffset = 0;
        chunkSize = 128;
        rsaKeyBuffer = null;
        cardData = null;
        if (deviceInfo != null && deviceInfo.length > 0) {
            deviceInfo[0] = 0;
        }
    }

    /**
     * Unsigned value 0 to 255 of the first device-info byte; it is 0 after resetState until a
     * device-info APDU arrives.
     */
    public final int getDeviceStatus() {
        return deviceInfo[0] & 0xFF;
    }

    /**
     * Returns true only if the current-card check gives 1 and then either the access check gives 1
     * at once or the device-key lookup answers code 0 in time. The one-element array and the latch
     * let the anonymous callback hand its result back to this thread. After a timeout, the method
     * returns whatever the callback has set by then, which is false if it has not run.
     */
    public final boolean requestAccess(String cardType, long cardTime) {

        CountDownLatch latch = new CountDownLatch(1);
        boolean[] result = new boolean[]{false};

        try {
            final int preCheckResult = CardAccessChecker.checkCurrentCard();

            // Any pre-check value other than 1 goes to the listener as the auth state and, for
            // card type "2", to analytics. No lookup is made in that case.
            if (preCheckResult == 1) {
                final int accessResult = CardAccessChecker.checkAccess(cardTime, cardNumber);

                if (accessResult == 1) {
                    result[0] = true;
                    CsvLogger.logNoOp(TAG, "## Accessible & Available Card");
                    latch.countDown();
                } else {
                    // Both outcomes count the latch down, so the wait below ends as soon as the
                    // lookup answers.
                    CardHolderManager.DeviceKeyCallback callback = new CardHolderManager.DeviceKeyCallback() {
                        @Override
                        public void onResult(int code, Object data, String message) {
                            handleResponse(code, (byte[]) data, message);
                        }

                        public void handleResponse(int code, byte[] deviceData, String message) {
                            // Code 0 grants access, and any returned bytes are kept as pending
                            // elevator floors for the next elevator-type APDU.
                            if (code == 0) {
                                if (deviceData != null && deviceData.length > 0) {
                                    setPendingElevatorData(deviceData);
                                }
                                result[0] = true;
                            } else {
                                // -1 is replaced by the access-check result, so the listener and
                                // analytics get that value instead. A failure also resets the
                                // transfer state.
                                if (code == -1) {
                                    code = accessResult;
                                }
                                if (getCallback(NfcCardHandler.this) != null) {
                                    getCallback(NfcCardHandler.this).onAuthStateChange(code);
                                }
                                if (cardType.equals("2")) {
                                    AnalyticsLogger.getInstance().recordError(code);
                                }
                                NfcCardHandler.resetSession(NfcCardHandler.this);
                            }
                            latch.countDown();
                        }
                    };

                    CardHolderManager.getInstance().fetchDeviceKey(cardNumber, callback);
                }

                // Waits at most three seconds. On the immediate-success path the latch is already
                // at zero, so this returns at once.
                latch.await(3L, TimeUnit.SECONDS);

            } else {
                if (getCallback(NfcCardHandler.this) != null) {
                    getCallback(NfcCardHandler.this).onAuthStateChange(preCheckResult);
                }
                if (cardType.equals("2")) {
                    AnalyticsLogger.getInstance().recordError(preCheckResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result[0];
    }

    /**
     * Builds the card packet, encrypts it with the given key and caches the bundle's privateKey
     * bytes followed by its publicKey bytes as cardData. processedOffset goes to 0 and totalLength
     * to that length, so GET DATA slices start from the beginning. Returns null, with the counters
     * unchanged, if the packet or the bundle is null.
     */
    public byte[] buildCardData(AcCard cardInfo, byte[] rsaKey, int keyFlag) {
        byte[] packetData = cardInfo.buildPacket();

        if (BuildConfig.DEBUG) {
            NfcTraceLog.getInstance().append(NfcTraceLog.tag + " : CONFIGURE_PACKET_DATA");
        }

        // The session is created before the null check, so createSession may also receive a null
        // packet.
        CryptoHelper.KeyBundle keys = CryptoHelper.createSession(keyFlag, rsaKey, packetData);

        if (BuildConfig.DEBUG) {
            NfcTraceLog.getInstance().append(NfcTraceLog.tag + " : ENCRYPT_PACKET_DATA");
        }

        if (keys == null || packetData == null) {
            CsvLogger.logNoOp(TAG, "nfc ignore - fail to make card format.. ");
            return null;
        }

        // Example: a 256-byte and a 32-byte part give a 288-byte cardData, sent as 128, 128 and 32
        // with chunking on.
        cardData = new byte[keys.privateKey.length + keys.publicKey.length];
        System.arraycopy(keys.privateKey, 0, cardData, 0, keys.privateKey.length);
        System.arraycopy(keys.publicKey, 0, cardData, keys.privateKey.length, keys.publicKey.length);

        if (BuildConfig.DEBUG) {
            NfcTraceLog.getInstance().append(NfcTraceLog.tag + " : CONCAT_PACKET_DATA");
        }

        processedOffset = 0;
        totalLength = cardData.length;
        String logMessage = "len : " + totalLength + ">> card data (origin)" + ByteUtils.bytesToHexString(cardData);
        CsvLogger.logNoOp(TAG, logMessage);

        return cardData;
    }

    /**
     * Copies the smallest of Lc, the bytes present after Lc and the deviceInfo size. Example: 00
     * DA 13 00 03 AA BB CC gives min(3, 3, 1) = 1, so only AA is kept. An APDU shorter than 5
     * bytes stores nothing.
     */
    public final void storeDeviceInfo(byte[] apdu) {
        if (apdu.length < 5) {
            CsvLogger.logNoOp(TAG, "Device-Info - invalid apdu length");
            return;
        }
        byte dataLength = apdu[4];
        String logMessage;

        logMessage = "Device-Info - len:" + ByteUtils.bytesToHexString(apdu);
        CsvLogger.logNoOp(TAG, logMessage);

        logMessage = "Device-Info - len:" + dataLength;
        CsvLogger.logNoOp(TAG, logMessage);

        // Masking reads Lc as 0 to 255, so a byte of 0x80 or above isn't taken as negative.
        int copyLength = Math.min(Math.min(dataLength & 0xFF, apdu.length - 5), deviceInfo.length);
        System.arraycopy(apdu, 5, deviceInfo, 0, copyLength);

        logMessage = "Device-Info - data:" + ByteUtils.bytesToHexString(deviceInfo);
        CsvLogger.logNoOp(TAG, logMessage);
    }

    /**
     * Requires the header, Lc and all Lc data bytes; otherwise the earlier challenge and key
     * buffers stay as they were.
     */
    public final void storeChallenge(byte[] apdu) {
        if (apdu.length < 5) {
            CsvLogger.logNoOp(TAG, "Challenge - invalid apdu length");
            return;
        }
        byte dataLength = apdu[4];
        // Example: Lc 0x08 needs at least 13 bytes and yields an 8-byte challenge.
        int length = dataLength & 0xFF;
        if (apdu.length < 5 + length) {
            CsvLogger.logNoOp(TAG, "Challenge - invalid data length");
            return;
        }
        challenge = new byte[length];
        ByteUtils.bytesToSignedInt(new byte[]{0, 0, 0, dataLength});
        System.arraycopy(apdu, 5, challenge, 0, length);
        // Clearing the other key sources makes the challenge the one GET DATA uses.
        eccInput = null;
        rsaKeyBuffer = null;
    }

    /**
     * Collects an RSA public key sent over one or more APDUs, each carrying Lc key bytes. The
     * first chunk also carries the full key length after its key bytes, and that length sizes
     * rsaKeyBuffer. Later chunks are appended at processedOffset.
     */
    public final byte[] receiveRsaPublicKey(byte[] apdu) {

        if (apdu.length < 5) {
            CsvLogger.logNoOp(TAG, "RSA-PK - invalid apdu length");
            return null;
        }

        rsaChunkLength = ByteUtils.bytesToSignedInt(new byte[]{0, 0, 0, apdu[4]});
        String logMessage = "RSA-PK - current(maybe 128):" + rsaChunkLength;
        CsvLogger.logNoOp(TAG, logMessage);

        if (rsaChunkLength < 0 || apdu.length < 5 + rsaChunkLength) {
            CsvLogger.logNoOp(TAG, "RSA-PK - invalid chunk length");
            resetState();
            return null;
        }

        // Example: a first APDU of 5 + 128 + 2 bytes gives rsaRemaining 2, and
        // ByteUtils.bytesToInt turns those two trailing bytes into totalLength. Once totalLength
        // is nonzero, later chunks skip this step.
        if (totalLength == 0) {
            rsaRemaining = apdu.length - (rsaChunkLength + 5);
            byte[] totalLen = new byte[rsaRemaining];
            System.arraycopy(apdu, 5 + rsaChunkLength, totalLen, 0, rsaRemaining);
            totalLength = ByteUtils.bytesToInt(totalLen);
        }

        if (totalLength < 0) {
            CsvLogger.logNoOp(TAG, "RSA-PK - invalid total length");
            resetState();
            return null;
        }

        // Allocated once per key; resetState drops it so the next key gets a new buffer.
        if (rsaKeyBuffer == null) {
            rsaKeyBuffer = new byte[totalLength];
        }

        if (processedOffset < totalLength) {
            // A chunk that would run past the announced length aborts the whole upload.
            if (processedOffset + rsaChunkLength > rsaKeyBuffer.length) {
                CsvLogger.logNoOp(TAG, "RSA-PK - chunk exceeds total length");
                resetState();
                return null;
            }
            System.arraycopy(apdu, 5, rsaKeyBuffer, processedOffset, rsaChunkLength);
            processedOffset += rsaChunkLength;
        }

        logMessage = "RSA-PK - current: " + rsaChunkLength + ", process:" + processedOffset + ", total :" + totalLength;
        CsvLogger.logNoOp(TAG, logMessage);

        // Key incomplete: ask for the next chunk and leave the other state unchanged.
        if (processedOffset < totalLength) {
            logMessage = "RSA-PK - continue:" + ByteUtils.bytesToHexString(CONTINUE_RESPONSE);
            CsvLogger.logNoOp(TAG, logMessage);
            return CONTINUE_RESPONSE;
        }

        logMessage = "RSA-PK - success len:" + totalLength;
        CsvLogger.logNoOp(TAG, logMessage);
        // A complete key clears the other key sources. processedOffset now equals totalLength, and
        // buildCardData resets both when the first GET DATA builds the packet.
        challenge = null;
        eccInput = null;
        return SUCCESS_RESPONSE;
    }

    /**
     * Unlike buildCardData, it neither caches the result nor touches the offsets. It returns the
     * key bundle bytes with responseData appended, or null when the card or the key bundle is
     * missing.
     */
    public final byte[] encryptCardData(AcCard cardInfo, byte[] responseData, byte[] rsaKey, Integer keyFlag) {

        byte[] sessionKeys = null;
        byte[] finalData = null;

        if (cardInfo == null) {
            CsvLogger.logNoOp(TAG, "nfc ignore - fail to get card data. ");
            return null;
        }

        byte[] packetData = cardInfo.buildPacket();
        CryptoHelper.KeyBundle keys = CryptoHelper.createSession(keyFlag, rsaKey, packetData);

        if (keys != null) {
            sessionKeys = new byte[keys.privateKey.length + keys.publicKey.length];
            System.arraycopy(keys.privateKey, 0, sessionKeys, 0, keys.privateKey.length);
            System.arraycopy(keys.publicKey, 0, sessionKeys, keys.privateKey.length, keys.publicKey.length);
            String logMessage = "length: " + ByteUtils.concatBytes(sessionKeys, responseData).length;
            CsvLogger.logNoOp(TAG, logMessage);
            finalData = ByteUtils.concatBytes(sessionKeys, responseData);
        } else {
            CsvLogger.logNoOp(TAG, "nfc ignore - fail to make card format.. ");
        }

        return finalData;
    }

    /**
     * Reads Lc bytes of ECC public key, builds the encrypted card packet from them and copies it
     * into eccEncryptedData, with offsets reset for chunked GET DATA. Lc is read as a signed byte
     * here, so 0x80 or more gives a negative size. That case, and an APDU too short for Lc, throw
     * and are caught, which clears both ECC fields.
     */
    public final byte[] parseEccPublicKey(byte[] apdu, AcCard cardInfo) {
        try {
            byte dataLength = apdu[4];
            byte[] buffer = new byte[dataLength];
            System.arraycopy(apdu, 5, buffer, 0, dataLength);
            eccInput = buffer;
            byte[] encryptedData = PacketBuilder.getInstance().buildCardDataPacket(cardInfo, buffer);
            processedOffset = 0;
            totalLength = encryptedData.length;
            eccEncryptedData = new byte[totalLength];
            System.arraycopy(encryptedData, 0, eccEncryptedData, 0, totalLength);
        } catch (Exception e) {
            CsvLogger.logCsvEntry(TAG, "parseECC Error " + e.getMessage());
            eccInput = null;
            eccEncryptedData = null;
        } finally {
            challenge = null;
            rsaKeyBuffer = null;
        }
        return SUCCESS_RESPONSE;
    }

    /**
     * Returns the next slice of eccEncryptedData with a status appended: PARTIAL_RESPONSE while
     * bytes remain and SUCCESS_RESPONSE on the last slice. With nothing left, or no data, the bare
     * SUCCESS_RESPONSE is returned.
     */
    public final byte[] nextEncryptedChunk(byte[] responseData) {

        byte[] dataChunk = null;

        if (eccEncryptedData == null) {
            CsvLogger.logCsvEntry(TAG, "ecc Encryption data Null");
            return SUCCESS_RESPONSE;
        }

        // The buffer must hold at least totalLength bytes for the copy below to stay in range.
        if (totalLength > eccEncryptedData.length) {
            CsvLogger.logCsvEntry(TAG, "ecc Encryption data length mismatch");
            return SUCCESS_RESPONSE;
        }

        if (processedOffset < totalLength) {

            // With the feature flag off, chunkSize is set to totalLength, so a transfer from
            // offset 0 goes out in one reply. With the flag on, slices are 128 bytes and the last
            // takes the rest. Example: totalLength 300 gives 128 (offset 128), 128 (offset 256),
            // then 44 because 256 + 128 >= 300.
            if (!FeatureFlags.isEnabled()) {
                chunkSize = totalLength;
            } else if (processedOffset + 128 >= totalLength) {
                chunkSize = totalLength - processedOffset;
            } else {
                chunkSize = 128;
            }

            dataChunk = new byte[chunkSize];
            System.arraycopy(eccEncryptedData, processedOffset, dataChunk, 0, chunkSize);
            processedOffset += chunkSize;

            String logMessage = " next process. process len " + processedOffset;
            CsvLogger.logNoOp(TAG, logMessage);

            if (processedOffset < totalLength) {
                dataChunk = ByteUtils.concatBytes(dataChunk, PARTIAL_RESPONSE);
            } else {
                logMessage = "length: " + ByteUtils.concatBytes(eccEncryptedData, responseData).length;
                CsvLogger.logNoOp(TAG, logMessage);
                dataChunk = ByteUtils.concatBytes(dataChunk, SUCCESS_RESPONSE);
            }

        } else {
            dataChunk = SUCCESS_RESPONSE;
        }

        return dataChunk;
    }

    /**
     * Unless the card guard is active, the card must first pass requestAccess, and the encrypted
     * packet is built once by buildCardData and reused from cardData on later calls. Slicing then
     * works as in nextEncryptedChunk, on cardData. Returns null when the card is missing, access
     * is refused, the packet can't be built or the lengths disagree.
     */
    public final byte[] sendCardDataChunk(AcCard cardInfo, byte[] responseData, byte[] rsaKey, Integer keyFlag) {

        byte[] dataChunk = null;

        if (cardInfo != null) {
            if (!CardGuard.isGuardActive()) {
                String cardType = CardAccessChecker.getCardType();
                long cardTime = 0L;

                // Card type "2" needs a stored card holder map for the card in use. Its cardId,
                // the reader serial and the device type feed recordCardTime, whose result goes to
                // the access check. Other card types start the guard thread and check access with
                // a time of 0.
                if (cardType.equals("2")) {
                    SupremaAc sdk = SupremaAc.getInstance();
                    String usingCard = sdk.getUsingCard();
                    HashMap cardMap = LocalStore.getInstance().getMapType0(usingCard);
                    // With no stored card holder map the card cannot be sent.
                    if (cardMap == null) {
                        return null;
                    }
                    String deviceId = DataUtils.toStringSafe(cardMap.get("cardId"));

                    // A reader serial of "0" is reported as auth state 818, the guard is started
                    // and nothing is sent.
                    if (cardNumber != null && cardNumber.length() > 0 && cardNumber.equals("0")) {
                        if (callback != null) {
                            callback.onAuthStateChange(818);
                        }
                        CardGuard.getInstance().startGuardThread();
                        return null;
                    }

                    cardTime = CardGuard.getInstance().recordCardTime(deviceId, deviceType, cardNumber);
                } else {
                    CardGuard.getInstance().startGuardThread();
                }

                // Access is checked on every call made while the guard is inactive, including
                // calls after cardData is cached.
                if (requestAccess(cardType, cardTime)) {
                    if (cardData == null) {
                        cardData = buildCardData(cardInfo, rsaKey, keyFlag);
                    } else if (BuildConfig.DEBUG) {
                        NfcTraceLog.getInstance().append(NfcTraceLog.tag + " : USE CACHED DATA");
                    }
                } else {
                    return null;
                }

                if (cardData == null) {
                    return null;
                }
            }

            // Slicing needs cardData with at least totalLength bytes. This check is also reached
            // with the guard active, when cardData was not built in this call.
            if (processedOffset < totalLength && (cardData == null || totalLength > cardData.length)) {
                CsvLogger.logNoOp(TAG, "nfc ignore - card data length mismatch. ");
                return null;
            }

            // Same slicing rules as nextEncryptedChunk.
            if (processedOffset < totalLength) {
                if (!FeatureFlags.isEnabled()) {
                    chunkSize = totalLength;
                } else if (processedOffset + 128 >= totalLength) {
                    chunkSize = totalLength - processedOffset;
                } else {
                    chunkSize = 128;
                }

                dataChunk = new byte[chunkSize];
                System.arraycopy(cardData, processedOffset, dataChunk, 0, chunkSize);
                processedOffset += chunkSize;

                String logMessage = " next process. process len " + processedOffset;
                CsvLogger.logNoOp(TAG, logMessage);

                if (processedOffset < totalLength) {
                    logMessage = "card data (##### PART #####) : " + ByteUtils.bytesToHexString(dataChunk);
                    CsvLogger.logNoOp(TAG, logMessage);
                    dataChunk = ByteUtils.concatBytes(dataChunk, PARTIAL_RESPONSE);
                } else {
                    logMessage = "length: " + ByteUtils.concatBytes(cardData, responseData).length;
                    CsvLogger.logNoOp(TAG, logMessage);
                    logMessage = "card data (##### END[SUCCESS] #####) : " + ByteUtils.bytesToHexString(dataChunk);
                    CsvLogger.logNoOp(TAG, logMessage);
                    dataChunk = ByteUtils.concatBytes(dataChunk, SUCCESS_RESPONSE);
                }

            } else {
                dataChunk = SUCCESS_RESPONSE;
            }

        } else {
            CsvLogger.logNoOp(TAG, "nfc ignore - fail to get card data. ");
        }

        return dataChunk;
    }

    /**
     * Row indexes into APDU_COMMANDS, numbered 0 to 9 in the row order below; each must stay in
     * step with its row.
     */
    public static final Integer SELECT_FILE_INDEX = 0;
    public static final Integer GET_CHALLENGE_INDEX = SELECT_FILE_INDEX + 1;
    public static final Integer REQUEST_AUTH_INDEX = GET_CHALLENGE_INDEX + 1;
    public static final Integer RSA_PUBKEY_INDEX = REQUEST_AUTH_INDEX + 1;
    public static final Integer ECC_PUBKEY_INDEX = RSA_PUBKEY_INDEX + 1;
    public static final Integer CARD_DATA_INDEX = ECC_PUBKEY_INDEX + 1;
    public static final Integer DEVICE_INFO_INDEX = CARD_DATA_INDEX + 1;
    public static final Integer SERIAL_INDEX = DEVICE_INFO_INDEX + 1;
    public static final Integer DEVICE_TYPE_INDEX = SERIAL_INDEX + 1;
    public static final Integer ELEVATOR_TYPE_INDEX = DEVICE_TYPE_INDEX + 1;

    /**
     * Four-byte CLA, INS, P1 and P2 headers matched against the start of each APDU, in index
     * order.
     */
    public static final byte[][] APDU_COMMANDS = new byte[][]{

            new byte[]{0x00, (byte) 0xA4, 0x04, 0x00},
            new byte[]{0x00, (byte) 0x84, 0x00, 0x00},
            new byte[]{0x00, (byte) 0x82, 0x00, 0x00},
            new byte[]{0x00, (byte) 0xDA, 0x11, 0x00},
            new byte[]{0x00, (byte) 0xDA, 0x11, 0x01},
            new byte[]{0x00, (byte) 0xCA, 0x12, 0x00},
            new byte[]{0x00, (byte) 0xDA, 0x13, 0x00},
            new byte[]{0x00, (byte) 0xDA, 0x14, 0x00},
            new byte[]{0x00, (byte) 0xDA, 0x14, 0x01},
            new byte[]{0x00, (byte) 0xDA, 0x14, 0x02}
    };

    /**
     * Static, so every handler instance shares one transfer: lengths and offsets of the current
     * RSA key or card-data transfer, plus the key sources that pick the GET DATA branch.
     */
    public static int rsaChunkLength = 0;
    public static int rsaRemaining = 0;
    /**
     * totalLength and processedOffset are used first by the RSA key upload and then by the
     * card-data download.
     */
    public static int totalLength = 0;
    public static int processedOffset = 0;
    public static int chunkSize = 128;
    public static byte[] eccInput;
    public static byte[] eccEncryptedData;
    public static byte[] rsaKeyBuffer;
    public static byte[] challenge;
    public SupremaAc.NfcStateListener callback;
    /**
     * Decimal serial from the reader, empty after SELECT; for card type "2", a value of "0" stops
     * sending.
     */
    public static String cardNumber = "";
    public static String deviceType = "";
    public AcNFCService.ThrottleListener nfcListener;
    public NfcGuardCallback nfcGuard = null;
    public static boolean isElevator = false;
    /**
     * Floor bytes from a successful device-key lookup, sent with the next elevator-type reply and
     * then cleared.
     */
    public static byte[] pendingElevatorData = null;

    /**
     * Registers a guard callback with CardGuard. When the guard starts it raises NFC_CONNECTED,
     * and when the guard is released it resets the transfer state.
     */
    public NfcCardHandler(AcNFCService.ThrottleListener listener) {

        this.nfcListener = listener;
        this.nfcGuard = new NfcGuardCallback(this) {
            @Override
            public void onRelease() {
                CsvLogger.logNoOp(TAG, "release nfc guard time");
                NfcCardHandler.resetSession(handler);
            }

            @Override
            public void onGuardStart() {
                AcNFCService.getInstance();
                AcNFCService.cache.put("NFC_CONNECTED", 1);
                CsvLogger.logNoOp(TAG, "start nfcGuard time");
            }
        };
        CardGuard.getInstance().setSecondaryCardInfo(this.nfcGuard);
    }

    /**
     * Static helpers that let anonymous callbacks reach this instance's resetState and callback.
     */
    public static void resetSession(NfcCardHandler handler) {
        handler.resetState();
    }

    public static SupremaAc.NfcStateListener getCallback(NfcCardHandler handler) {
        return handler.callback;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static setter used by the device-key callback; returns its argument.
     */
    public static byte[] setPendingElevatorData(byte[] data) {
        pendingElevatorData = data;
        return data;
    }

    /**
     * Packet built by buildCardData and reused across GET DATA calls until resetState clears it.
     */
    public static byte[] cardData = null;

    /**
     * Status words appended to replies. SUCCESS_RESPONSE is 0x90 0x00, the ISO 7816 success word;
     * CONTINUE_RESPONSE answers an incomplete RSA key and PARTIAL_RESPONSE a card-data slice with
     * more to come.
     */
    public static final byte[] CONTINUE_RESPONSE = {0x63, (byte) 0xF1};
    public static final byte[] PARTIAL_RESPONSE = {0x62, (byte) 0xF1};
    public static final byte[] SUCCESS_RESPONSE = {(byte) 0x90, 0x00};

    /**
     * Keeps a reference to its handler, so the anonymous subclass in the constructor can reset
     * that handler's session.
     */
    public abstract class NfcGuardCallback implements CardGuard.GuardCallback {

        public NfcCardHandler handler;

        public NfcGuardCallback(NfcCardHandler handler) {
            this.handler = handler;
        }
    }
}
