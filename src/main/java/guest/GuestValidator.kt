package guest

import android.util.Patterns

/** The checks of a guest before they join an invitation. */
class GuestValidator {

    sealed class Result {
        data object Valid : Result()
        data object MissingName : Result()
        data object InvalidEmail : Result()
        data object AlreadyInvited : Result()
        data object OwnEmail : Result()
    }

    /**
     * A guest needs a name or surname and a valid e-mail address that is neither the host's own
     * ([hostEmail]) nor one already on the invitation ([invited]); addresses compare ignoring case.
     */
    fun validate(guest: Guest, invited: List<Guest>, hostEmail: String?): Result {
        val email = guest.email?.trim().orEmpty()
        // The first failing check wins, so the host's own address already on the list reports
        // OwnEmail.
        return when {
            guest.buildFullName().isBlank() -> Result.MissingName
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> Result.InvalidEmail
            // A null hostEmail never matches.
            email.equals(hostEmail, ignoreCase = true) -> Result.OwnEmail
            invited.any { it.email?.trim().equals(email, ignoreCase = true) } -> Result.AlreadyInvited
            else -> Result.Valid
        }
    }
}
