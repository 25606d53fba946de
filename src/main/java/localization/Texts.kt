/*
 * Holds constant English messages for the code-verification screen, inlined into callers as
 * compile-time constants.
 */
package localization

/** Messages of the code-verification screen. */
object Texts {
    const val invalidCode = "The code has four characters. Please check it and try again."
    const val connectionError = "No connection to the server. Please try again."
    const val codeResent = "A new code has been sent."
}
