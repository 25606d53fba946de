package callback;

/** Result of SupremaAc.init: true when the library is ready. */
public interface InitCallback {
    /**
     * success false: initialisation failed and the library is not ready.
     */
    void onInit(boolean success);
}
