package state

/**
 * Where the signed-in (or anonymous) user stands in the approval flow. DEFAULT is the state before
 * any sign-in; ANONYMOUS is a user who went on without signing in.
 */
enum class ApprovalState {
    DEFAULT,
    ANONYMOUS,
    SIGNED_IN,
    NOT_VERIFIED,
    MANUAL_VERIFICATION_REQUIRED,
    MANUAL_VERIFICATION_WAITING,
    VERIFIED;

    /**
     * Only VERIFIED counts; the manual verification states do not. isApproved gives the same
     * answer.
     */
    fun isVerified(): Boolean = this == VERIFIED

    /** Whether widgets that need approval may be shown: the user is verified. */
    fun isApproved(): Boolean = isVerified()

    /** Whether the user has signed in (anything past DEFAULT and ANONYMOUS). */
    fun isSignedIn(): Boolean = this != DEFAULT && this != ANONYMOUS
}
