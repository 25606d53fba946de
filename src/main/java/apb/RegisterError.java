package apb;

/** Why registering a reader failed; valueOf(int) maps a BleStatusCode ordinal. */
public enum RegisterError {
    Unknown,
    RegisterFailure,
    ResponseFailure;

    /**
     * Matches by BleStatusCode ordinal, not by name; Success, UnregisterFailure and any other
     * number give Unknown.
     */
    public static RegisterError valueOf(int code) {
        if (code == BleStatusCode.RegisterFailure.ordinal()) {
            return RegisterFailure;
        }
        if (code == BleStatusCode.ResponseFailure.ordinal()) {
            return ResponseFailure;
        }
        return Unknown;
    }
}
