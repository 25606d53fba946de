package apb;

/** Why removing a reader's registration failed; valueOf(int) maps a BleStatusCode ordinal. */
public enum UnRegisterError {
    Unknown,
    UnregisterFailure;

    public static UnRegisterError valueOf(int code) {
        // Every other code, Success included, gives Unknown.
        return code == BleStatusCode.UnregisterFailure.ordinal() ? UnregisterFailure : Unknown;
    }
}
