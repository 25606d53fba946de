/*
 * Analytics names for the sign-up flow: each constant's toString returns its snake_case value, so
 * string templates and logs carry that value, not the constant's name.
 */
package auth.analytics

/** Analytics parameters of the sign-up flow. */
enum class AnalyticsCategory(private val value: String) {
    PhoneNumberAuth("phone_number_auth"),
    PhoneVerification("phone_verification");

    override fun toString() = value
}

enum class AnalyticsFlow(private val value: String) {
    SignUp("sign_up");

    override fun toString() = value
}

enum class AnalyticsScreen(private val value: String) {
    AuthRequestLandingRepresentative("auth_request_landing_representative"),
    PhoneLoginReset("phone_login_reset");

    override fun toString() = value
}
