package app.vfc;

/** Session-key methods that CryptoHelper.createSession takes from the reader's challenge. */
public final class VFCUtil {
    /** ElGamal-style plain session: modulus, generator and public value come in the challenge. */
    public static final int DEVELOPER_PLAIN = 0;
    /** The session key is sent RSA-encrypted with the device key. */
    public static final int DEVELOPER_RSA_DIRECT = 1;

    /**
     * This class only holds constants, and the private constructor keeps it from being created.
     */
    private VFCUtil() {
    }
}
