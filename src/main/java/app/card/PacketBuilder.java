/*
 * Builds the byte packets sent for an access card, either encrypted under a key agreed with the
 * firmware's public key or XOR-masked with a one-time password. deriveKeys makes a fresh ECC key
 * pair on each call and derives the shared secret from it. The first 16 bytes of that secret are
 * used as both the AES-CBC key and the IV. The app's public key goes in front of the packet so the
 * other side can derive the same secret. A null firmware key, like any other failure, is logged
 * and gives a null packet.
 */
package app.card;

import app.access.AcCard;

import java.util.Arrays;
import java.util.HashMap;

/** Utility to manage data relating to the payload packet building */
public class PacketBuilder {
  public static String tag = "j";
  public static PacketBuilder instance;

  public static PacketBuilder getInstance() {
    if (instance == null) {
      instance = new PacketBuilder();
    }
    return instance;
  }

  public PacketBuilder() {
    // the result of this call is not used
    CryptoHelper.generateSharedKey2(new byte[40], new byte[21]);
  }

  /** Generates public key, shared key map using firmware's generated public key as base. */
  public final HashMap deriveKeys(byte[] firmWarePubk) {
    // Returns null for a null firmware key, after which the builders fail on keys.get, log the
    // error and return null.
    HashMap keys = null;
    if (firmWarePubk != null) {
      keys = CryptoHelper.generateEccKeyMap();
      byte[] pubKey = (byte[]) keys.get("publicKey");
      keys.put(
          "sharedKey",
          CryptoHelper.generateSharedKey2(
              firmWarePubk, (byte[]) keys.get("privateKey")));
      CsvLogger.logDebug(tag, "getEncryptKey : firmwareKey: " + ByteUtils.bytesToHexFormatted(firmWarePubk));
    }
    return keys;
  }

  public byte[] buildCardPacket(AcCard card, long time, byte[] firmWarePubk, byte[] serverPubk) {
    byte[] cardPacket = null;
    try {

      // Parsed before either branch, so a non-numeric field makes the method return null. Key
      // derivation also runs for type 0, although only the other branch uses its result.
      int cardType = Integer.parseInt(card.getField("CARD_ENCODING_TYPE"));
      HashMap keys = deriveKeys(firmWarePubk);
      byte[] sharedKey = (byte[]) keys.get("sharedKey");
      byte[] pubKey = (byte[]) keys.get("publicKey");

      byte[] encryptKey = Arrays.copyOfRange(sharedKey, 0, 16);
      if (cardType != 0) {
        byte[][] plainParts = new byte[10][];
        // Plaintext layout: the length of the type byte, the type, CARD_DATA_BIT's string length /
        // 256 + 1, bits / 8, and the length of the joined fields. Then come the fields, and then
        // the signature and the OTP, each after its length. For CARD_DATA_BIT "26" the two bit
        // bytes are 2 / 256 + 1 = 1 and 26 / 8 = 3.
        plainParts[0] =
            ByteUtils.intToSingleByte(
                ByteUtils.intToSingleByte(Integer.parseInt(card.getField("CARD_ENCODING_TYPE")))
                    .length);
        plainParts[1] = ByteUtils.intToSingleByte(Integer.parseInt(card.getField("CARD_ENCODING_TYPE")));
        plainParts[2] = ByteUtils.intToSingleByte(card.getField("CARD_DATA_BIT").length() / 256 + 1);
        plainParts[3] = ByteUtils.intToSingleByte(Integer.parseInt(card.getField("CARD_DATA_BIT")) / 8);
        byte[] cardFields =
            (card.getField("CARD_DATA")
                    + card.getField("START_DATE_EPOCH")
                    + card.getField("END_DATE_EPOCH")
                    + card.getField("REFRESH")
                    + card.getField("CARD_DATA_BIT")
                    + card.getField("CARD_ENCODING_TYPE")
                    + card.getField("FORMAT_CODE"))
                .getBytes();
        plainParts[4] = ByteUtils.intToSingleByte(cardFields.length);
        byte[] signature = card.buildSignature();
        byte[] signatureLength = ByteUtils.intToSingleByte(signature.length);

        // OTP bytes in reversed order
        byte[] otp =
            ByteUtils.reverseBytes(
                ByteUtils.intToBytes((int) OtpProvider.getInstance().getOtpData(encryptKey, time)));
        byte[] otpLength = ByteUtils.intToSingleByte(otp.length);
        plainParts[5] = cardFields;
        plainParts[6] = signatureLength;
        plainParts[7] = signature;
        plainParts[8] = otpLength;
        plainParts[9] = otp;
        byte[] plainData = ByteUtils.concatBytes(plainParts);
        cardPacket =
            ByteUtils.concatBytes(
                pubKey, CryptoHelper.encryptAesCbc(plainData, encryptKey, encryptKey));

        // The first plaintext byte is the length of the encoded type, so any value other than 1 is
        // only logged and the packet is still returned.
        if (plainData[0] != 1) {
          CsvLogger.logNoOp(tag, "Invalid read data");
        }

        CsvLogger.logNoOp(tag + "20201209@", "Encrypted Card !! card encrypt flow action");
        CsvLogger.logDebug(tag, "cardPacket Build : " + plainData.length + " bytes");
      } else {
        byte[] cardByte = ByteUtils.hexToBytes(card.getField("CARD_DATA"));
        CsvLogger.logNoOp(
            tag + "20201209@",
            "PacketBuilder time : "
                + time
                + ", serial : "
                + ByteUtils.bytesToHexFormatted(serverPubk));
        // serverPubk is copied into a fixed 16-byte buffer whose remaining bytes stay zero. More
        // than 16 bytes throws, and the method then returns null.
        byte[] newServerServerPubk = new byte[16];
        for (int i = 0; i < serverPubk.length; i++) {
          newServerServerPubk[i] = serverPubk[i];
        }
        byte[] otp =
            ByteUtils.reverseBytes(
                ByteUtils.intToBytes(
                    (int) OtpProvider.getInstance().getOtpData(newServerServerPubk, time)));
        byte[] randomData = {(byte) 0};
        byte[] encCard = new byte[cardByte.length];

        int cnt = 0;
        // XORs the card bytes with the OTP, starting again at its first byte once its end is
        // reached. With a 4-byte OTP, the fifth card byte uses otp[0].
        for (int i = 0; i < cardByte.length; i++) {
          byte bi = cardByte[i];
          encCard[i] = (byte) (otp[cnt++] ^ bi);
          if (cnt == otp.length) cnt = 0;
        }

        // The result is a 0 byte, then the OTP in clear, then the masked card data.
        return ByteUtils.concatBytes(randomData, otp, encCard);
      }
    } catch (Exception ex) {
      CsvLogger.logCsvEntry(tag, "cardPacket Build failure : " + ex.getMessage());
    }

    return cardPacket;
  }

  /**
   * Same encrypted layout as the non-zero type branch of buildCardPacket but without the OTP
   * fields, so no time is needed.
   */
  public byte[] buildCardDataPacket(AcCard card, byte[] firmwareKey) {
    byte[] cardPacket = null;
    try {
      HashMap keys = deriveKeys(firmwareKey);
      byte[] sharedKey = (byte[]) keys.get("sharedKey");
      byte[] pubKey = (byte[]) keys.get("publicKey");
      CsvLogger.logDebug(tag, "app pubkey : " + ByteUtils.bytesToHexFormatted(pubKey));
      byte[] encryptKey = Arrays.copyOfRange(sharedKey, 0, 16);

      byte[][] plainParts = new byte[8][];
      plainParts[0] =
          ByteUtils.intToSingleByte(
              ByteUtils.intToSingleByte(Integer.parseInt(card.getField("CARD_ENCODING_TYPE")))
                  .length);
      plainParts[1] = ByteUtils.intToSingleByte(Integer.parseInt(card.getField("CARD_ENCODING_TYPE")));
      plainParts[2] = ByteUtils.intToSingleByte(card.getField("CARD_DATA_BIT").length() / 256 + 1);
      plainParts[3] = ByteUtils.intToSingleByte(Integer.parseInt(card.getField("CARD_DATA_BIT")) / 8);
      byte[] cardFields =
          (card.getField("CARD_DATA")
                  + card.getField("START_DATE_EPOCH")
                  + card.getField("END_DATE_EPOCH")
                  + card.getField("REFRESH")
                  + card.getField("CARD_DATA_BIT")
                  + card.getField("CARD_ENCODING_TYPE")
                  + card.getField("FORMAT_CODE"))
              .getBytes();
      plainParts[4] = ByteUtils.intToSingleByte(cardFields.length);
      plainParts[5] = cardFields;
      byte[] signature = card.buildSignature();
      plainParts[6] = ByteUtils.intToSingleByte(signature.length);
      plainParts[7] = signature;
      byte[] plainData = ByteUtils.concatBytes(plainParts);

      // As in buildCardPacket, the key and the IV are the same 16 bytes, and pubKey is put in
      // front in clear.
      byte[] enc_data = CryptoHelper.encryptAesCbc(plainData, encryptKey, encryptKey);

      cardPacket = ByteUtils.concatBytes(pubKey, enc_data);

      CsvLogger.logDebug(tag, "enc data: " + ByteUtils.bytesToHexFormatted(enc_data));
      if (plainData[0] != 1) {
        CsvLogger.logNoOp(tag, "Invalid read data");
      }

    } catch (Exception ex) {
      CsvLogger.logCsvEntry(tag, "cardPacket Build failure : " + ex.getMessage());
    }

    return cardPacket;
  }
}
