/*
 * Formatter that ignores the response and returns the placeholder text unchanged.
 */
package text.format;

public class PassthroughTextFormatter implements TextFormatter {

    @Override
    public CharSequence format(String response, String preliminaryTextRes) {
        return preliminaryTextRes;
    }
}
