package tracking

import analytics.log
import com.google.firebase.analytics.FirebaseAnalytics

/** Analytics of the walkthrough: each page shown, and its end (finished or skipped, on which page). */
class TutorialTrackingUseCase(private val analytics: FirebaseAnalytics) {
    /**
     * itemId is the page's toString, so page 3 logs as "3".
     */
    fun pageShown(page: Any) = analytics.log(event = "tutorial_page", itemId = page.toString(), screen = "tutorial")

    /**
     * skipped picks the event name; the page logged is the one where the user stopped.
     */
    fun ended(page: Any, skipped: Boolean) =
        analytics.log(event = if (skipped) "tutorial_skipped" else "tutorial_finished", itemId = page.toString(), screen = "tutorial")
}
