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
}
