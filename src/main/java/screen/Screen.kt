package screen

/** The sign-in and sign-up flow's screens, by which their screen views are logged. */
enum class Screen {
    /**
     * Declaration order fixes each constant's ordinal and compareTo result.
     */
    AuthSignIn,
    AuthCodeVerification,
    AuthForbiddenEmail,
    AuthSignUp,
    AuthSignUpSuccess,
    AuthTermsAndConditions,
}
