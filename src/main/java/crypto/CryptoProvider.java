package crypto;

import app.card.CryptoHelper;

import java.security.SecureRandom;

/** Crypto steps of the APB exchange: random keys, and the ECDH/AES helpers of CryptoHelper. */
public class CryptoProvider {
    public static CryptoProvider instance;
    public static final int RANDOM_KEY_LENGTH = 4;
    public final SecureRandom random = new SecureRandom();

    /**
     * Synchronized so concurrent first calls create one instance, and all callers share its
     * SecureRandom.
     */
    public static synchronized CryptoProvider getInstance() {
        if (instance == null) {
            instance = new CryptoProvider();
        }
        return instance;
    }

    /**
     * Each call returns a new array of RANDOM_KEY_LENGTH bytes (4) from the shared SecureRandom.
     */
    public byte[] generateRandomBytes() {
        byte[] bytes = new byte[RANDOM_KEY_LENGTH];
        random.nextBytes(bytes);
        return bytes;
    }

    /** The 20-byte ECDH secret of a peer's public key and an own private key, or null. */
    public byte[] generateSharedKey(byte[] publicKey, byte[] privateKey) {
        return CryptoHelper.generateSharedKey2(publicKey, privateKey);
    }

    /**
     * AES in CBC mode through CryptoHelper; the caller supplies the IV.
     */
    public byte[] encryptAes(byte[] data, byte[] key, byte[] iv) {
        return CryptoHelper.encryptAesCbc(data, key, iv);
    }
}
