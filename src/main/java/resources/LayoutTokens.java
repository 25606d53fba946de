/*
 * Holds layout resource ids under camel-case names, each pointing at the snake-case layout of the
 * same words, for example textInputField at text_input_field.
 */
package resources;

import com.mitanix.swp.R;

/**
 * Resource ids under the names the callers use.
 */
public abstract class LayoutTokens {
    public static final int dropdownField = R.layout.dropdown_field;
    public static final int dropdownItem = R.layout.dropdown_item;
    public static final int messageField = R.layout.message_field;
    public static final int multilineInputField = R.layout.multiline_input_field;
    public static final int switchField = R.layout.switch_field;
    public static final int textInputField = R.layout.text_input_field;
}
