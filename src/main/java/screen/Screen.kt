package screen

/** The sign-up flow's screens, by which their screen views are logged. */
enum class Screen {
    AuthSignUp,
    AuthSignUpSuccess,
    AuthTermsAndConditions,
}
