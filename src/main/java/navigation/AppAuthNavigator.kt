package navigation

import androidx.core.os.bundleOf
import app.navigation.ReservationDetailRepository
import base.BaseNavigator
import com.mitanix.swp.R
import org.koin.core.component.inject
import timber.log.Timber

/**
 * The sign-in screens' navigator on the main activity's graph: each step that ends the sign-in opens
 * the home tab; each screen gets its arguments under the names its view model's factory reads; a
 * screen that is not in the graph yet is logged (by navigateTo) and the app stays where it is.
 */
class AppAuthNavigator : BaseNavigator(), AuthNavigator {
    private val activityNavigator: ReservationDetailRepository by inject()

    override fun toHome() {
        navigateTo(R.id.navigation_home)
    }

    override fun toSignUp() {
        navigateTo(R.id.sign_up)
    }

    override fun toSpecialOfferPermission() {
        navigateTo(R.id.special_offer_permission)
    }

    override fun navigateBack() {
        if (activityNavigator.navController?.popBackStack() != true) Timber.w("No screen to go back to")
    }

    override fun onPrivacyPolicyAccepted(email: String) = toHome()

    override fun onPrivacyPolicyUpdateAccepted() = toHome()

    override fun openMain() = toHome()

    override fun toCodeVerification(email: String) {
        navigateTo(R.id.code_verification, bundleOf("userEmail" to email))
    }

    override fun toSignUpCodeVerification(email: String) {
        navigateTo(R.id.code_verification, bundleOf("userEmail" to email, "signUp" to true))
    }

    override fun toSignUpSuccess() {
        navigateTo(R.id.sign_up_success)
    }

    override fun toSsoWebView(url: String) {
        navigateTo(R.id.web_view, bundleOf("webUrl" to url, "isSsoWebView" to true))
    }

    override fun toForbiddenEmail() {
        navigateTo(R.id.forbidden_email)
    }

    override fun toTermsAndConditions() {
        navigateTo(R.id.terms_and_conditions, bundleOf("showActionButtons" to true))
    }

    override fun toPrivacyPolicy() {
        navigateTo(R.id.privacy_policy, bundleOf("showActionButtons" to true))
    }

    override fun toSignIn() {
        navigateTo(R.id.sign_in)
    }

    override fun onSsoSignInResult(uuid: String) {
        navigateTo(R.id.sign_in, bundleOf("ssoUuidResult" to uuid))
    }
}
