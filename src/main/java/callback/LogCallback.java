package callback;

/** Result of a log upload (bug reports, event logs). */
public interface LogCallback {
    void onSuccess();

    /**
     * Called when the upload fails; error is the failure's text.
     */
    void onFailure(String error);
}
