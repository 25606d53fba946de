package text.format;

/**
 * Interface for formatting text before it is displayed.
 */
public interface TextFormatter {

    /**
     * Formatter method which takes a response and a placeholder text as input and serves as
     * a callback for formatting the preliminary text.
     *
     * @param response           The response which contains the wanted data.
     * @param preliminaryTextRes The placeholder string.
     */
    CharSequence format(String response, String preliminaryTextRes);
}
