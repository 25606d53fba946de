package navigation

import base.BaseNavigator
import com.mitanix.swp.R
import timber.log.Timber

/**
 * The sign-in screens' navigator on the main activity's graph: each step that ends the sign-in opens
 * the home tab; a step whose screen is not in the graph yet is logged and stays where it is.
 */
class AppAuthNavigator : BaseNavigator(), AuthNavigator {
    override fun toHome() {
        navigateTo(R.id.navigation_home)
    }

    override fun toSignUp() = Timber.w("The sign-up screen is not in the graph yet")

    override fun toSpecialOfferPermission() = Timber.w("The special-offer permission screen is not in the graph yet")

    override fun navigateBack() = Timber.w("No screen to go back to")

    override fun onPrivacyPolicyAccepted(email: String) = toHome()

    override fun onPrivacyPolicyUpdateAccepted() = toHome()

    override fun openMain() = toHome()
}
