/*
 * Holds the app's key material and its encryption helpers. initKeyStore loads or creates an RSA
 * key pair in the Android Keystore and keeps it in the static keyPair. The RSA and local AES
 * helpers read that pair, so it must be called before them. createSession builds a 16-byte random
 * session key, wraps it for the peer either with a small modular-exponent scheme or with a peer
 * RSA public key, and AES-encrypts the payload with it. Two native calls produce ECC keys and
 * shared secrets.
 */
package app.card;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.belrevo.android.libsupremaac.utils.ACExternalCore;

import app.vfc.VFCUtil;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoHelper {

    public static final String logTag = "e";

    /**
     * Set only by initKeyStore. The AES and RSA helpers below read it and return null or log when
     * it is still null.
     */
    public static KeyPair keyPair = null;

    public static String aesDecryptToString(byte[] incoming) {
        byte[] pkByteArr;
        String result = null;
        try {
            pkByteArr = keyPair.getPublic().getEncoded();
            int pkLen = pkByteArr.length;
            // The AES key is the 32 bytes just before the last byte of the encoded public key, and
            // the IV is the 16 bytes before those. trim() removes the zero bytes that
            // encryptAesCbc pads with, since String.trim drops characters at or below a space.
            result = new String(decryptAesCbc(incoming, Arrays.copyOfRange(pkByteArr, pkLen - 33, pkLen - 1), Arrays.copyOfRange(pkByteArr, pkLen - 49, pkLen - 33)));
        } catch (Exception e) {
            CsvLogger.logCsvEntry(logTag, "Failed to get aes decryption " + e.getMessage());
            e.printStackTrace();
        }
        if (result == null) {
            return null;
        }
        result = result.trim();
        return result;
    }

    public static HashMap generateEccKeyMap() {
        byte[] pubKey = new byte[40];
        byte[] privKey = new byte[21];
        // The external call fills a 40-byte public and a 21-byte private buffer in place. The map
        // stores them under "publicKey" and "privateKey".
        ACExternalCore.getInstance().generateECCKey(pubKey, privKey);

        HashMap map = new HashMap();
        map.put("publicKey", pubKey);
        map.put("privateKey", privKey);
        return map;
    }

    /**
     * synchronized serialises session creation across threads. Any auth method other than the two
     * handled leaves encSessionData null, so null is returned.
     */
    public static synchronized KeyBundle createSession(final Integer authMethod, final byte[] userChallengeData, final byte[] plainText) {
        SecureRandom rand = new SecureRandom();

        /*
            세션 생성을 위해 필요한 랜덤 값을 비대칭키로 암호화
         */
        byte[] encSessionData = null;
        byte[] spilledSessionData = new byte[16];
        SessionParams params;
        RandomValues rndValues;

        if (authMethod == VFCUtil.DEVELOPER_PLAIN) {
            params = parseSessionParams(userChallengeData);
            // intValue() of a 4-byte unsigned modulus at or above 2^31 wraps negative, so those
            // moduli are rejected along with zero.
            if (params == null || params.modulus.intValue() <= 0) {
                return null;
            }
            // Each random word is below the modulus so it fits the modular scheme. The same four
            // words fill the 16-byte session key.
            rndValues = generateRandomValues(rand, params.modulus.intValue(), spilledSessionData);
            encSessionData = encryptSessionData(params.modulus, params.base, params.exponent, rndValues.first, rndValues.second, rndValues.third, rndValues.fourth);
        } else if (authMethod == VFCUtil.DEVELOPER_RSA_DIRECT) {
            // With Integer.MAX_VALUE as bound each 4-byte word lies in 0 to 2^31-2. Here the
            // challenge data is a Base64 X.509 RSA public key that wraps the session key.
            generateRandomValues(rand, Integer.MAX_VALUE, spilledSessionData);
            if (userChallengeData == null) {
                return null;
            }
            try {
                encSessionData = encryptRsa(spilledSessionData, parsePublicKey(Base64.decode(userChallengeData, Base64.DEFAULT)));
            } catch (Exception e) {
                return null;
            }
        }

        if (encSessionData != null) {
            // The payload is zero-padded to 16-byte blocks and encrypted with the session key
            // under a zero IV. The bundle's first field gets this ciphertext and the second the
            // wrapped session key.
            byte[] encryptVFC = encryptAesCbc(plainText, spilledSessionData, null);
            return newKeyBundle(encryptVFC, encSessionData);
        } else {
            return null;
        }
    }

    public static KeyBundle newKeyBundle(final byte[] publicKey, final byte[] privateKey) {
        return new KeyBundle(publicKey, privateKey);
    }

    /**
     * Fills spilledSessionData in place, bytes 0-3, 4-7, 8-11 and 12-15, each a big-endian copy of
     * one draw, and also returns the four draws for encryptSessionData.
     */
    public static RandomValues generateRandomValues(final Random rand, final Integer bound, final byte[] spilledSessionData) {
        Integer nextInt1, nextInt2, nextInt3, nextInt4;

        nextInt1 = rand.nextInt(bound);
        nextInt2 = rand.nextInt(bound);
        nextInt3 = rand.nextInt(bound);
        nextInt4 = rand.nextInt(bound);

        byte[] buf;

        buf = ByteBuffer.allocate(4).putInt(nextInt1).array();
        System.arraycopy(buf, 0, spilledSessionData, 0, 4);

        buf = ByteBuffer.allocate(4).putInt(nextInt2).array();
        System.arraycopy(buf, 0, spilledSessionData, 4, 4);

        buf = ByteBuffer.allocate(4).putInt(nextInt3).array();
        System.arraycopy(buf, 0, spilledSessionData, 8, 4);

        buf = ByteBuffer.allocate(4).putInt(nextInt4).array();
        System.arraycopy(buf, 0, spilledSessionData, 12, 4);

        return new RandomValues(nextInt1, nextInt2, nextInt3, nextInt4);
    }

    public static boolean initKeyStore(Context context) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            if (kpGenerator == null) return false;

            // The key is generated once under the alias and reused afterwards. In the existing-key
            // branch the public half comes from the alias's certificate, and anything other than a
            // private key under the alias fails.
            if (!keyStore.containsAlias("AcMaster")) {
                Calendar start = Calendar.getInstance();
                start.set(Calendar.YEAR, 2000);
                Calendar end = Calendar.getInstance();
                end.set(Calendar.YEAR, 3000);
                // 2048-bit RSA with public exponent 65537 (F4), PKCS#1 encryption padding, and no
                // user authentication needed to use it.
                kpGenerator.initialize(new KeyGenParameterSpec.Builder("AcMaster", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                        .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setDigests(KeyProperties.DIGEST_SHA512, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA256)
                        .setUserAuthenticationRequired(false).build());
                keyPair = kpGenerator.generateKeyPair();
            } else {
                Key pk = keyStore.getKey("AcMaster", null);
                if (pk instanceof PrivateKey) {
                    Certificate certificate = keyStore.getCertificate("AcMaster");
                    PublicKey publicKey = certificate.getPublicKey();
                    keyPair = new KeyPair(publicKey, (PrivateKey) pk);
                } else return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static byte[] encryptAes(final String source) {
        byte[] pkByteArr;
        byte[] result = null;
        try {
            pkByteArr = keyPair.getPublic().getEncoded();
            int pkLen = pkByteArr.length;
            // Uses the same key and IV slices as aesDecryptToString. The text is zero-padded to a
            // multiple of the 32-byte key length.
            result = encryptAesCbc(source.getBytes(), Arrays.copyOfRange(pkByteArr, pkLen - 33, pkLen - 1), Arrays.copyOfRange(pkByteArr, pkLen - 49, pkLen - 33));
        } catch (Exception e) {
            CsvLogger.logCsvEntry(logTag, "Failed to get aes encryption " + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Output is 32 bytes, eight big-endian words. Each pair is base^i mod modulus, then exponent^i
     * times one random key mod modulus. The single i drawn below feeds all four pairs. Only each
     * value's low 32 bits are written, which holds the whole value while the modulus is below
     * 2^31.
     */
    public static byte[] encryptSessionData(final BigInteger modulus, final BigInteger base, final BigInteger exponent, final int rndKey1, final int rndKey2, final int rndKey3, final int rndKey4) {
        Random rand = new SecureRandom();
        int i = rand.nextInt(modulus.intValue());

        byte[] buf = new byte[32];

        BigInteger param, ret1, ret2;
        byte[] btmp;

        param = BigInteger.valueOf(i);
        ret1 = base.modPow(param, modulus);
        ret2 = exponent.modPow(param, modulus).multiply(BigInteger.valueOf(rndKey1)).mod(modulus);

        btmp = ByteBuffer.allocate(4).putInt(ret1.intValue()).array();
        System.arraycopy(btmp, 0, buf, 0, 4);

        btmp = ByteBuffer.allocate(4).putInt(ret2.intValue()).array();
        System.arraycopy(btmp, 0, buf, 4, 4);

        param = BigInteger.valueOf(i);
        ret1 = base.modPow(param, modulus);
        ret2 = exponent.modPow(param, modulus).multiply(BigInteger.valueOf(rndKey2)).mod(modulus);

        btmp = ByteBuffer.allocate(4).putInt(ret1.intValue()).array();
        System.arraycopy(btmp, 0, buf, 8, 4);

        btmp = ByteBuffer.allocate(4).putInt(ret2.intValue()).array();
        System.arraycopy(btmp, 0, buf, 12, 4);

        param = BigInteger.valueOf(i);
        ret1 = base.modPow(param, modulus);
        ret2 = exponent.modPow(param, modulus).multiply(BigInteger.valueOf(rndKey3)).mod(modulus);

        btmp = ByteBuffer.allocate(4).putInt(ret1.intValue()).array();
        System.arraycopy(btmp, 0, buf, 16, 4);

        btmp = ByteBuffer.allocate(4).putInt(ret2.intValue()).array();
        System.arraycopy(btmp, 0, buf, 20, 4);

        param = BigInteger.valueOf(i);
        ret1 = base.modPow(param, modulus);
        ret2 = exponent.modPow(param, modulus).multiply(BigInteger.valueOf(rndKey4)).mod(modulus);

        btmp = ByteBuffer.allocate(4).putInt(ret1.intValue()).array();
        System.arraycopy(btmp, 0, buf, 24, 4);

        btmp = ByteBuffer.allocate(4).putInt(ret2.intValue()).array();
        System.arraycopy(btmp, 0, buf, 28, 4);

        return buf;
    }

    public static byte[] encryptRsa(byte[] plainBytes, PublicKey pubKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            return cipher.doFinal(plainBytes);
        } catch (Exception e) {
            // Any failure, bad key included, gives null rather than an exception.
            return null;
        }
    }

    /**
     * The first argument is the ciphertext. With NoPadding its length must be a multiple of 16,
     * and a null IV means 16 zero bytes.
     */
    public static byte[] decryptAesCbc(byte[] plainBytes, byte[] key, byte[] initializationVector) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        int len = key.length;
        byte[] newIV;

        if (initializationVector == null) {
            newIV = new byte[16];
        } else {
            newIV = initializationVector;
        }
        IvParameterSpec ivSpec = new IvParameterSpec(newIV);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(plainBytes);
    }

    public static String decryptRsaFromBase64(final String encStr) {
        try {
            return decryptRsaToString(Base64.decode(encStr, Base64.DEFAULT));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static KeyPair getKeyPair() {
        return keyPair;
    }

    public static PublicKey parsePublicKey(final byte[] pubKeyBuf) {
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            // Expects DER X.509 SubjectPublicKeyInfo bytes. Any parse failure gives null.
            return (RSAPublicKey) kf.generatePublic(new X509EncodedKeySpec(pubKeyBuf));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] generateSharedKey2(byte[] pubKey, byte[] privKey) {
        byte[] shared = new byte[20];
        int ret = ACExternalCore.getInstance().generateSharedKey(pubKey, privKey, shared);
        // A zero return from the external call means failure. Otherwise the 20-byte buffer holds
        // the shared secret.
        if (ret == 0) {
            CsvLogger.logDebug(logTag, "Failed to generate shaed key, pub : " + ByteUtils.bytesToHexFormatted(pubKey));
            return null;
        }
        return shared;
    }

    public static byte[] encryptAesCbc(final byte[] plainText, final byte[] keyBytes, final byte[] ivBytes) {
        byte[] encrypted = null;
        int keyLen = keyBytes.length;
        int textLen = plainText.length;

        /*
            Do padding for the needed length
         */
        if (plainText.length % keyLen != 0) {
            // Rounds up to a multiple of the key length and leaves the extra bytes zero. For
            // example, 5 bytes with a 16-byte key become 16, and with a 32-byte key become 32.
            // NoPadding then always gets whole 16-byte blocks.
            textLen = plainText.length + (keyLen - (plainText.length % keyLen));
        }

        byte[] iv;
        if (ivBytes == null) {
            // A null IV means 16 zero bytes, as in decryptAesCbc.
            iv = new byte[16];
        } else {
            iv = ivBytes;
        }
        byte[] padded = new byte[textLen];
        System.arraycopy(plainText, 0, padded, 0, plainText.length);

        try {
            SecretKeySpec secret = new SecretKeySpec(keyBytes, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(iv));
            encrypted = cipher.doFinal(padded);
            return encrypted;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String encryptRsaToBase64(String text) {
        try {
            return Base64.encodeToString(encryptRsaBytes(text), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SessionParams parseSessionParams(byte[] source) {
        // The first 12 bytes are three little-endian 32-bit words, reversed here to big-endian and
        // read as unsigned. For example, 0x17 0x00 0x00 0x00 gives modulus 23.
        byte[] modulusBytes = new byte[]{source[3], source[2], source[1], source[0]};
        byte[] baseBytes = new byte[]{source[7], source[6], source[5], source[4]};
        byte[] expBytes = new byte[]{source[11], source[10], source[9], source[8]};

        BigInteger modulus = new BigInteger(1, modulusBytes);
        BigInteger base = new BigInteger(1, baseBytes);
        BigInteger exponent = new BigInteger(1, expBytes);

        return new SessionParams(modulus, base, exponent);
    }

    public static String decryptRsaToString(byte[] encStr) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (getKeyPair() == null || encStr == null) {
            CsvLogger.logNoOp(logTag, "has not been generated");
            return null;
        }

        byte[] rsaEncrypted = encStr;

        Cipher decryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Decrypts with the keystore private key, and the bytes become a String in the platform
        // default charset.
        decryptCipher.init(Cipher.DECRYPT_MODE, getKeyPair().getPrivate());
        byte[] plainByte = decryptCipher.doFinal(rsaEncrypted);
        return new String(plainByte);
    }

    public static byte[] encryptRsaBytes(String plainText) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (getKeyPair() == null || plainText == null) {
            CsvLogger.logNoOp(logTag, "fail to encrypt - no keyPair - need to call keygen first");
            return null;
        }
        Cipher encryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, getKeyPair().getPublic());
        byte[] encrypted = encryptCipher.doFinal(plainText.getBytes());
        CsvLogger.logNoOp(logTag, "rsa_encrypt : " + plainText + " / " + ByteUtils.bytesToHexString(encrypted));
        return encrypted;
    }

    /**
     * Pairs two byte arrays. createSession puts the AES-encrypted payload in the first field and
     * the wrapped session key in the second.
     */
    public static class KeyBundle {
        public byte[] publicKey;
        public byte[] privateKey;

        public KeyBundle(final byte[] publicKey, final byte[] privateKey) {
            this.publicKey = publicKey;
            this.privateKey = privateKey;
        }
    }

    public static class SessionParams {
        public BigInteger modulus;
        public BigInteger base;
        public BigInteger exponent;

        public SessionParams(final BigInteger modulus, final BigInteger base, final BigInteger exponent) {
            this.modulus = modulus;
            this.base = base;
            this.exponent = exponent;
        }
    }

    public static class RandomValues {
        public Integer first;
        public Integer second;
        public Integer third;
        public Integer fourth;

        public RandomValues(final Integer first, final Integer second, final Integer third, final Integer fourth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
        }
    }
}
