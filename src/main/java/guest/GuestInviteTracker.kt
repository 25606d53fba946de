package guest

import analytics.log
import com.google.firebase.analytics.FirebaseAnalytics

/** Analytics of the add-guest form: a guest added, or the check a guest failed. */
class GuestInviteTracker(private val analytics: FirebaseAnalytics) {
    fun guestAdded() = analytics.log(event = "guest_added", screen = "add_guest")

    /**
     * itemId is the result's class name, such as "InvalidEmail" or "AlreadyInvited".
     */
    fun guestRefused(result: GuestValidator.Result) =
        analytics.log(event = "guest_refused", itemId = result.javaClass.simpleName, screen = "add_guest")
}
