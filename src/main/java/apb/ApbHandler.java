/*
 * Runs the phone side of a BLE exchange with an APB device as a state machine kept on each
 * ApbDevice. onCharacteristicReadRequest picks a handler from the device's ApbState. Each handler
 * builds a reply, passes it to GattServerManager.doReadResponse, and often moves the state on.
 * Device writes arrive in handleWriteWithAdminMode, which either buffers payload bytes or reads a
 * result byte that moves the state, reports the register or unregister outcome, and disconnects.
 * Each reply is the device's response-bytes prefix followed by a block from
 * getEncryptedDataForSendDevice. Each sender stores a fresh random key on the device just before
 * building its block.
 */
package apb;

import app.access.AcCard;
import app.access.BleDevice;
import app.card.ByteUtils;
import app.card.CsvLogger;
import app.device.ApbCommand;

import com.belrevo.android.libsupremaac.SupremaAc;

import apb.protocol.ApbDevice;

import crypto.CryptoProvider;

import java.util.Arrays;
import java.util.HashMap;

public class ApbHandler {
    /**
     * Log tag passed to every CsvLogger call in this class.
     */
    public final String tag = ApbHandler.class.getSimpleName();

    public static ApbHandler instance;
    /**
     * Created on the first call and then reused, so every caller shares one handler.
     */
    public static ApbHandler getInstance() {
        if (instance == null) {
            instance = new ApbHandler();
        }
        return instance;
    }

    public void handleTagging(int result, HashMap pkt, ApbDevice device) {
        // The state is set before the reply is built, so later reads for this device find no case
        // in onCharacteristicReadRequest and get no answer.
        device.setState(ApbDevice.ApbState.TAGGING);
        handleSendTaggingData(device, pkt);
    }

    public final void handleRegisterSuccess(int result, ApbDevice device) {
        CsvLogger.logDebug(this.tag, "APBDeviceRegisteSuccess value: " + device.getPublicKey().toString());
        try {
            BleDevice bleDevice = device.getBleDevice();
            // Success is reported only when no device removal is in progress and result is exactly
            // 1. setTimeout therefore always receives 1 here. Exceptions, such as one from a null
            // BLE device, are dropped silently.
            if (!SupremaAc.getInstance().getDeviceRemoveState() && result == 1) {
                bleDevice.setTimeout(result);
                GattServerManager.getInstance().doRegisterReturn(bleDevice, device.getPublicKey(), true);
            }
        } catch (Exception exception) {}
    }

    public void handleSendDeviceType(ApbDevice device) {
        CsvLogger.logNoOp(this.tag, "handleReceivedSendDeviceTypeData");

        try {
            // A fresh random key is stored on the device before encrypting, as every sender below
            // does.
            device.setRandomKey(CryptoProvider.getInstance().generateRandomBytes());
            byte[] encryptedData = getEncryptedDataForSendDevice(ApbCommand.DEVICE_TYPE, device.getDeviceTypeData(), device);
            byte[] bytes = device.getResponseBytes();
            // An empty array goes out when encryption fails or the device has no response prefix,
            // so the read is still answered.
            byte[] respondData = (encryptedData == null || bytes == null) ? new byte[0] : ByteUtils.concatBytes(bytes, encryptedData);
            GattServerManager.getInstance().doReadResponse(device, respondData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleSendTaggingData(ApbDevice device, HashMap pkt) {
        CsvLogger.logNoOp(this.tag, "handleReceivedSendTaggingData");

        try {
            byte[] respondData = new byte[0];

            // A null card list returns without calling doReadResponse, which leaves this read
            // unanswered. An empty array throws at card[0], and the empty catch has the same
            // effect.
            HashMap[] card = SupremaAc.getInstance().getAcCard();
            if (card == null) {
                return;
            }

            String deviceType = AdvDataParser.getDeviceTypeName(pkt);

            // The first card is the default. A device whose type name is "a0" gets the second
            // card, but only when at least two are stored. For example, with cards [A, B] an "a0"
            // device gets B, and with [A] it gets A.
            AcCard eidCard = new AcCard(card[0]);
            if (deviceType.equals("a0") && card.length >= 2) {
                eidCard = new AcCard(card[1]);
            }

            byte[] apbCardData = getApbCardData(eidCard);
            // Without card data or a peer public key, respondData stays empty and an empty reply
            // is sent.
            if (!(apbCardData == null || device.getPublicKey() == null)) {
                device.setRandomKey(CryptoProvider.getInstance().generateRandomBytes());
                byte[] encryptedData = getEncryptedDataForSendDevice(ApbCommand.TAGGING, apbCardData, device);
                byte[] bytes = device.getResponseBytes();
                CsvLogger.logNoOp(this.tag, "mP" + ByteUtils.bytesToHexString(bytes));
                if (!(encryptedData == null || bytes == null)) {
                    respondData = ByteUtils.concatBytes(bytes, encryptedData);
                }
            }

            GattServerManager.getInstance().doReadResponse(device, respondData);
        } catch (Exception exception) {}
    }

    public void handleWriteWithAdminMode(byte[] value, ApbDevice bleDevice) {
        CsvLogger.logNoOp(this.tag, "handleReceivedWriteWithAdminMode value:" + ByteUtils.bytesToHexString(value));
        if (bleDevice != null) {
            try {
                // value[0] is a signed byte, so the -127 and -128 checks below match the unsigned
                // bytes 0x81 and 0x80.
                int result = value[0];
                // A write of 40 bytes or more replaces the stored payload whatever its first byte
                // is. A shorter write starting with -127 appends everything after that byte.
                // Neither case touches the state.
                if (value.length >= 40) {
                    bleDevice.setPayload(value);
                } else if (result == -127) {
                    bleDevice.appendPayload(Arrays.copyOfRange(value, 1, value.length));
                } else {
                    // With a leading -128 the result comes from the second byte, so {-128, 1}
                    // counts as result 1. A one-byte write of -128 throws and is caught, changing
                    // nothing. Any other short write uses its first byte as the result.
                    if (result == -128) {
                        result = value[1];
                    }

                    CsvLogger.logNoOp(this.tag, "handleReceivedWriteWithAdminMode result:" + result);
                    CsvLogger.logNoOp(this.tag, "handleReceivedWriteWithAdminMode APBState: " + bleDevice.getState().toString());
                    // On result 1, REGISTER_START moves to REGISTER so the next read sends
                    // register data, and SET_UUID moves to REGISTER_COMPLETE. REGISTER_COMPLETE
                    // reports success and disconnects, DELETE_COMPLETE reports a successful
                    // unregister, and NONE just disconnects. SET_DEVICE_TYPE_COMPLETE clears the
                    // device with true but does not disconnect here.
                    if (result == 1) {
                        if (bleDevice.getState().equals(ApbDevice.ApbState.REGISTER_START)) {
                            ByteUtils.bytesToHexString(bleDevice.getPublicKey());
                            bleDevice.setState(ApbDevice.ApbState.REGISTER);
                        } else if (bleDevice.getState().equals(ApbDevice.ApbState.SET_UUID)) {
                            bleDevice.setState(ApbDevice.ApbState.REGISTER_COMPLETE);
                        } else if (bleDevice.getState().equals(ApbDevice.ApbState.REGISTER_COMPLETE)) {
                            handleRegisterSuccess(result, bleDevice);
                            BleController.getInstance().disconnectGatt(bleDevice.getDeviceAddress());
                        } else if (bleDevice.getState().equals(ApbDevice.ApbState.DELETE_COMPLETE)) {
                            GattServerManager.getInstance().doUnregisterReturn(bleDevice.getBleDevice(), true);
                            BleController.getInstance().disconnectGatt(bleDevice.getDeviceAddress());
                        } else if (bleDevice.getState().equals(ApbDevice.ApbState.NONE)) {
                            BleController.getInstance().disconnectGatt(bleDevice.getDeviceAddress());
                        } else if (bleDevice.getState().equals(ApbDevice.ApbState.SET_DEVICE_TYPE_COMPLETE)) {
                            BleController.getInstance().clearApbDevice(true);
                        }

                    } else if (bleDevice.getState().equals(ApbDevice.ApbState.REGISTER_START)
                            || bleDevice.getState().equals(ApbDevice.ApbState.REGISTER_COMPLETE)
                            || bleDevice.getState().equals(ApbDevice.ApbState.REGISTER)
                            || bleDevice.getState().equals(ApbDevice.ApbState.SET_UUID_COMPLETE)
                            || bleDevice.getState().equals(ApbDevice.ApbState.SET_UUID)) {
                        // A non-1 result during any registration state is reported with the raw
                        // written bytes in place of a public key, and the link is dropped. States
                        // not listed here or below, such as DELETE, TAGGING or NONE, ignore a
                        // non-1 result.
                        GattServerManager.getInstance().doRegisterReturn(bleDevice.getBleDevice(), value, true);
                        BleController.getInstance().disconnectGatt(bleDevice.getDeviceAddress());
                    } else if (bleDevice.getState().equals(ApbDevice.ApbState.DELETE_COMPLETE)) {
                        // A non-1 result after a delete is reported as a failed unregister.
                        GattServerManager.getInstance().doUnregisterReturn(bleDevice.getBleDevice(), false);
                        BleController.getInstance().disconnectGatt(bleDevice.getDeviceAddress());
                    } else if (bleDevice.getState().equals(ApbDevice.ApbState.SET_DEVICE_TYPE_COMPLETE)
                            || bleDevice.getState().equals(ApbDevice.ApbState.SET_DEVICE_TYPE)) {
                        // A non-1 result while setting the device type clears the device with
                        // false and also disconnects, unlike the success path.
                        BleController.getInstance().clearApbDevice(false);
                        BleController.getInstance().disconnectGatt(bleDevice.getDeviceAddress());
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * The card's CARD_DATA hex field is decoded and prefixed with a single byte made from its
     * length. For example, three decoded bytes give a four-byte array that starts with the length
     * 3. Any failure returns null, which makes handleSendTaggingData send an empty reply.
     */
    public byte[] getApbCardData(AcCard card) {
        CsvLogger.logNoOp(this.tag, "getAPBCardData: ");
        byte[] combinedArray = null;

        try {
            byte[] cardData = ByteUtils.hexToBytes(card.getField("CARD_DATA"));
            combinedArray = ByteUtils.concatBytes(ByteUtils.intToSingleByte(cardData.length), cardData);
        } catch (Exception exception) {}
        return combinedArray;
    }

    /**
     * A shared secret comes from the device's public key and session key. Secret bytes 0 to 15
     * become the AES key, and the device IV is XORed with secret bytes 16 to 19. The XORed block,
     * then command, then payload are encrypted, with the AES key passed as both key and third
     * argument. Null comes back if payload, session key, public key, IV or the secret is null, or
     * on any exception.
     */
    public byte[] getEncryptedDataForSendDevice(byte[] command, byte[] payload, ApbDevice device) {
        CsvLogger.logNoOp(this.tag, "getEncryptedDataForSendDevice");

        try {
            byte[] sessionKey = device.getSessionKey();
            byte[] publicKey = device.getPublicKey();
            byte[] ivBytes = device.getIv();

            if (payload != null && sessionKey != null && publicKey != null && ivBytes != null) {
                byte[] secretData = CryptoProvider.getInstance().generateSharedKey(publicKey, sessionKey);
                if (secretData == null) {
                    return null;
                }
                byte[] aesKey = Arrays.copyOfRange(secretData, 0, 16);
                byte[] xorIv = ByteUtils.xorBytes(ivBytes, Arrays.copyOfRange(secretData, 16, 20));
                byte[] unEncryptedData = ByteUtils.concatBytes(xorIv, command, payload);

                return CryptoProvider.getInstance().encryptAes(unEncryptedData, aesKey, aesKey);
            }
        } catch (Exception exception) {}
        return null;
    }

    /**
     * REGISTER_START, REGISTER_COMPLETE and DELETE_COMPLETE keep their state when read. Repeated
     * reads in those states resend the same kind of reply until a write result moves them on.
     * States without a case here, such as TAGGING, NONE or SET_UUID_COMPLETE, send nothing.
     */
    public void onCharacteristicReadRequest(int requestId, ApbDevice device) {
        CsvLogger.logNoOp(this.tag, "apbAdminOnCharacteristicReadRequest " + device.getState());
        if (device.getState().equals(ApbDevice.ApbState.REGISTER_START)) {
            handleRegisterStart(device);
        } else if (device.getState().equals(ApbDevice.ApbState.REGISTER)) {
            handleSendRegisterDeviceData(device);
            // The state advances after the handler returns, even if that handler fell back to an
            // empty reply or swallowed an exception.
            device.setState(ApbDevice.ApbState.SET_UUID);
        } else if (device.getState().equals(ApbDevice.ApbState.SET_UUID)) {
            handleSendSetUuid(device);
            device.setState(ApbDevice.ApbState.REGISTER_COMPLETE);
        } else if (device.getState().equals(ApbDevice.ApbState.REGISTER_COMPLETE)) {
            handleSendToResultComplete(device);
        } else if (device.getState().equals(ApbDevice.ApbState.DELETE)) {
            handleSendRemoveData(device);
            device.setState(ApbDevice.ApbState.DELETE_COMPLETE);
        } else if (device.getState().equals(ApbDevice.ApbState.DELETE_COMPLETE)) {
            handleSendRemoveCompleteData(device);
        } else if (device.getState().equals(ApbDevice.ApbState.SET_DEVICE_TYPE)) {
            handleSendDeviceType(device);
            device.setState(ApbDevice.ApbState.SET_DEVICE_TYPE_COMPLETE);
        }
    }

    public void handleSendRegisterDeviceData(ApbDevice device) {
        CsvLogger.logNoOp(this.tag, "handleReceivedSendRegisterDeviceData");

        try {
            device.setRandomKey(CryptoProvider.getInstance().generateRandomBytes());
            // The block carries the REGISTER command with the device's register data as payload.
            // The public key below is only logged, and only when present.
            byte[] encryptedData = getEncryptedDataForSendDevice(ApbCommand.REGISTER, device.getRegisterData(), device);
            byte[] bytes = device.getResponseBytes();

            byte[] responseData;
            byte[] pub = device.getPublicKey();
            if (pub != null) {
                CsvLogger.logNoOp(this.tag, "handleReceivedSendRegisterDeviceData publicKey: "+ByteUtils.bytesToHexFormatted(pub));
            }

            if (encryptedData == null || bytes == null) {
                responseData = new byte[0];
            } else {
                responseData = ByteUtils.concatBytes(bytes, encryptedData);
            }

            GattServerManager.getInstance().doReadResponse(device, responseData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This sender encrypts REGISTER_START with an empty payload and replies with an empty array
     * when the device has no public key. Unlike most senders here, it logs the exception message
     * instead of dropping it.
     */
    public void handleRegisterStart(ApbDevice device) {
        CsvLogger.logNoOp(this.tag, "handleReceivedRegisterStartData");
        try {
            byte[] respondData = new byte[0];
            CsvLogger.logNoOp(this.tag, "handleReceivedRegisterStartData publicKey: "+ByteUtils.bytesToHexFormatted(device.getPublicKey()));
            if (device.getPublicKey() != null) {
                byte[] encryptedData;
                device.setRandomKey(CryptoProvider.getInstance().generateRandomBytes());
                encryptedData = getEncryptedDataForSendDevice(ApbCommand.REGISTER_START, new byte[0], device);
                byte[] bytes = device.getResponseBytes();
                if (!(encryptedData == null || bytes == null)) {
                    respondData = ByteUtils.concatBytes(bytes, encryptedData);
                }
            }

            GattServerManager.getInstance().doReadResponse(device, respondData);
        } catch (Exception exception) {
            CsvLogger.logCsvEntry(this.tag, exception.getLocalizedMessage());
        }
    }

    public void handleSendRemoveCompleteData(ApbDevice device) {
        CsvLogger.logNoOp(this.tag, "handleReceivedSendRemoveCompleteData");
        try {
            byte[] respondData = new byte[0];
            // The session token is decoded and stored as the device payload before the COMPLETE
            // command is encrypted with an empty payload. A null BLE device throws, and the empty
            // catch leaves the read unanswered.
            byte[] sessionTokenBytes = ByteUtils.hexToBytes(device.getBleDevice().getSessionToken());
            CsvLogger.logNoOp(this.tag, "handleReceivedSendRemoveCompleteData publicKey: "+device.getBleDevice().getSessionToken());
            // A null decoded token skips encryption and sends an empty reply.
            if (sessionTokenBytes != null) {
                byte[] encryptedData;
                device.setPayload(sessionTokenBytes);
                device.setRandomKey(CryptoProvider.getInstance().generateRandomBytes());
                encryptedData = getEncryptedDataForSendDevice(ApbCommand.COMPLETE, new byte[0], device);
                byte[] bytes = device.getResponseBytes();
                if (!(encryptedData == null || bytes == null)) {
                    respondData = ByteUtils.concatBytes(bytes, encryptedData);
                }
            }

            GattServerManager.getInstance().doReadResponse(device, respondData);
        } catch (Exception exception) {}
    }

    public void handleSendRemoveData(ApbDevice device) {
        CsvLogger.logNoOp(this.tag, "handleReceivedSendRemoveData");
        try {
            byte[] sessionTokenBytes = new byte[0];
            String sessionToken = device.getBleDevice().getSessionToken();
            // A missing session token skips only the payload update. The REMOVE block is still
            // built and sent.
            if (sessionToken != null) {
                device.setPayload(ByteUtils.hexToBytes(sessionToken));
            }

            CsvLogger.logNoOp(this.tag, "handleReceivedSendRemoveData publicKey: "+device.getBleDevice().getSessionToken());
            device.setRandomKey(CryptoProvider.getInstance().generateRandomBytes());
            byte[] encryptedData = getEncryptedDataForSendDevice(ApbCommand.REMOVE, new byte[0], device);
            byte[] bytes = device.getResponseBytes();
            // sessionTokenBytes is always empty here, so the fallback is an empty reply, as in the
            // other senders.
            byte[] respondData = (encryptedData == null || bytes == null) ? sessionTokenBytes : ByteUtils.concatBytes(bytes, encryptedData);

            GattServerManager.getInstance().doReadResponse(device, respondData);
        } catch (Exception exception) {}
    }

    public void handleSendSetUuid(ApbDevice device) {
        CsvLogger.logNoOp(this.tag, "handleReceivedSendSetUUID");

        try {
            device.setRandomKey(CryptoProvider.getInstance().generateRandomBytes());
            // The block carries the SET_UUID command with the device's UUID data as payload.
            byte[] encryptedData = getEncryptedDataForSendDevice(ApbCommand.SET_UUID, device.getUuidData(), device);
            byte[] bytes = device.getResponseBytes();
            CsvLogger.logNoOp(this.tag, "handleReceivedSendSetUUID publicKey: "+device.getBleDevice().getSessionToken());
            byte[] respondData = (encryptedData == null || bytes == null) ? new byte[0] : ByteUtils.concatBytes(bytes, encryptedData);
            GattServerManager.getInstance().doReadResponse(device, respondData);
        } catch (Exception exception) {}
    }

    public void handleSendToResultComplete(ApbDevice device) {
        CsvLogger.logNoOp(this.tag, "handleReceivedSendToResultComplete");

        try {
            device.setRandomKey(CryptoProvider.getInstance().generateRandomBytes());
            // The block carries COMPLETE with an empty payload. It is resent for each read while
            // the device stays in REGISTER_COMPLETE.
            byte[] encryptedData = getEncryptedDataForSendDevice(ApbCommand.COMPLETE, new byte[0], device);
            byte[] bytes = device.getResponseBytes();
            byte[] pub = device.getPublicKey();
            if (pub != null) {
                CsvLogger.logNoOp(this.tag, "handleReceivedSendToResultComplete publicKey: "+ByteUtils.bytesToHexFormatted(pub));
            }

            byte[] respondData = (encryptedData == null || bytes == null) ? new byte[0] : ByteUtils.concatBytes(bytes, encryptedData);

            GattServerManager.getInstance().doReadResponse(device, respondData);
        } catch (Exception exception) {}
    }
}
