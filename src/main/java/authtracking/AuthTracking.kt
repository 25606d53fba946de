package authtracking

/** Analytics parameters of the sign-in flow, logged under their class names. */
enum class AuthFlow(private val value: String) {
    SIGN_IN("sign_in");

    /**
     * toString gives the logged name: SIGN_IN logs as sign_in.
     */
    override fun toString() = value
}

enum class AuthScreen(private val value: String) {
    VERIFY_CODE("verify_code");

    override fun toString() = value
}

enum class AuthStep(private val value: String) {
    CODE_CHECK("code_check");

    override fun toString() = value
}
