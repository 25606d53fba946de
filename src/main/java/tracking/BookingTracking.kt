package tracking

import analytics.logWith
import com.google.firebase.analytics.FirebaseAnalytics

/** A booking event: the booking or instance it concerns, what was done, in which category and flow. */
fun FirebaseAnalytics.logAnalytics(event: Any, id: String, action: Any, category: Any, flow: Any) = logWith(
    event, android.os.Bundle(), "item_id" to id, "action" to action, "category" to category, "flow" to flow,
)
