package polls

import widgetdata.ListWidgetRepository

/** One open poll of the POLLS widget. */
data class PollEntry(val id: Long?, val question: String?)

/** The open polls that the POLLS widget pages through. */
class PollListRepository : ListWidgetRepository<PollEntry>("polls", "polls") {
    /**
     * An id that asLong cannot read stays null. A question that is not a string throws.
     */
    override fun entry(json: Map<String, Any?>) = PollEntry(json["id"].asLong(), json["question"] as String?)
}
