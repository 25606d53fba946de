package apb;

/** Status codes of the BLE register/unregister exchanges; the ordinal is the wire value. */
public enum BleStatusCode {
    /**
     * The ordinal is the wire value, so Success is 0 and reordering these constants changes what
     * every code means.
     */
    Success,
    RegisterFailure,
    ResponseFailure,
    UnregisterFailure
}
