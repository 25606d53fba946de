package profile;

/**
 * Data-binding variable ids (what the binding compiler writes into BR): 0 stands for the whole
 * object, every variable has its own id.
 */
public class BR {
    /**
     * Notifying 0 refreshes every bound variable at once.
     */
    public static final int _all = 0;
    public static final int viewModel = 1;
}
