package util

import android.os.Bundle
import androidx.navigation.NavController

/** Reading screen arguments that came in a deep link. */
object BundleUtils {
    /** The deep link's own parameters, which the navigation puts under its deep-link extras. */
    @JvmStatic
    fun extractArguments(bundle: Bundle): Bundle? = bundle.getBundle(NavController.KEY_DEEP_LINK_EXTRAS)
}
