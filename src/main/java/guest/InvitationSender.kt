package guest

import app.invite.InviteCreator
import org.joda.time.DateTime

/**
 * Puts the invitation together for [InviteCreator]: it needs at least one guest and a visit that
 * ends after it starts and has not ended yet ([check] says why not, else null).
 */
class InvitationSender {
    enum class Problem { NoGuests, EndsBeforeStart, AlreadyOver }

    /**
     * Equal from and to gives EndsBeforeStart, and to equal to now gives AlreadyOver; a start in
     * the past passes if the end is later.
     */
    fun check(guests: List<Guest>, from: DateTime, to: DateTime, now: DateTime = DateTime.now()): Problem? = when {
        guests.isEmpty() -> Problem.NoGuests
        !from.isBefore(to) -> Problem.EndsBeforeStart
        !to.isAfter(now) -> Problem.AlreadyOver
        else -> null
    }

    fun input(guests: List<Guest>, from: DateTime, to: DateTime, allowParking: Boolean, trusted: Boolean) =
        InviteCreator.Input(from, to, guests, InviteCreator.Language.DEFAULT, trusted, allowParking, null)
}
