package navigation

/** Where the profile screens go next (the special-offer notification opt-in). */
interface ProfileNavigator {
    /** The manual verification step, for a user whose approval still needs it. */
    fun navigateToManualVerification()

    /** The screen after this step of the profile flow. */
    fun navigateNext()
}
