package app.device;

/**
 * Airfob anti-passback (APB) protocol constants: command codes sent to an APB device, the
 * advertised APB service UUID (16-bit, little-endian as in the advert's 0x03 record) and the
 * elevator card type code, plus the SDK's REST base.
 */
public final class ApbCommand {
    /**
     * Two bytes in advert order. A comparison against a scanned record must keep this order.
     */
    public static final byte[] APB_SERVICE_UUID = {(byte) 0x1A, (byte) 0xAE};
    /**
     * Each command is a one-byte array, so it can be written as is.
     */
    public static final byte[] REGISTER_START = {0x01};
    public static final byte[] REGISTER = {0x02};
    public static final byte[] SET_UUID = {0x03};
    public static final byte[] COMPLETE = {0x04};
    public static final byte[] REMOVE = {0x05};
    public static final byte[] DEVICE_TYPE = {0x06};
    public static final byte[] TAGGING = {0x07};
    /**
     * This shares its byte with REGISTER. Tell the two apart by where they are used, not by value.
     */
    public static final byte[] ELEVATOR_TYPE_CODE = {0x02};
    /** Same setting as BuildConfig.API_URL, read when the class loads. */
    public static String API_URL = BuildConfig.API_URL;

    /**
     * Never instantiated: this class holds constants only.
     */
    private ApbCommand() {
    }
}
