package domain

/** The ways a screen's failed HTTP calls are handled (BaseFragment.httpCallback). */
class ContinueAnonymouslyUseCase private constructor() {
    /**
     * DEFAULT is the only value, and the private constructor keeps the outer class from being made
     * outside it.
     */
    enum class HttpCallback {
        /** The app's own handling: the screen's offline view or the error's message. */
        DEFAULT,
    }
}
