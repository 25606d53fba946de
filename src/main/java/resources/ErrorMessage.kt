package resources

import androidx.annotation.StringRes
import com.mitanix.swp.R

/** The error messages shown to the user, by their text. */
enum class ErrorMessage(@StringRes val textRes: Int) {
    /**
     * The only entry. textRes is a string id, so resolve it before showing it.
     */
    DEFAULT(R.string.generic_error),
}
