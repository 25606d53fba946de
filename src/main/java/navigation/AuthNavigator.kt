package navigation

/** Where the sign-in screens go next. */
interface AuthNavigator {
    /** The home screen, signed in (or anonymous). */
    fun toHome()

    /** The sign-up form (a user the server does not know yet). */
    fun toSignUp()

    /** The special-offer notification opt-in, shown once after sign-in. */
    fun toSpecialOfferPermission()

    /** Back from the current screen. */
    fun navigateBack()

    /** The privacy policy was accepted during the sign-in of [email]. */
    fun onPrivacyPolicyAccepted(email: String)

    /** An updated privacy policy was accepted. */
    fun onPrivacyPolicyUpdateAccepted()

    /** The main screen (after accepting the terms). */
    fun openMain()

    /** The code-entry screen for [email], after a code was e-mailed to it. */
    fun toCodeVerification(email: String)

    /** The code-entry screen for [email] after signing up: the verified code opens the sign-up success screen. */
    fun toSignUpCodeVerification(email: String) = toCodeVerification(email)

    /** The sign-up success screen (signed in; its continue asks for the agreements, then home). */
    fun toSignUpSuccess()

    /** The company's SSO page, for an address whose company signs in there. */
    fun toSsoWebView(url: String)

    /** The screen for an address whose domain may not sign in. */
    fun toForbiddenEmail()

    /** The terms and conditions to accept (not yet accepted by the signed-in user). */
    fun toTermsAndConditions()

    /** The privacy policy to accept (not yet accepted by the signed-in user). */
    fun toPrivacyPolicy()

    /** The sign-in screen, after signing out. */
    fun toSignIn()

    /** The sign-in screen with the SSO page's result, which ends that sign-in. */
    fun onSsoSignInResult(uuid: String)
}
