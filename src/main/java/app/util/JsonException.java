package app.util;

/** A value that JsonCodec could not turn into JSON text. */
public class JsonException extends Exception {
    /**
     * The Gson failure is kept as the cause.
     */
    public JsonException(Throwable cause) {
        super(cause);
    }
}
