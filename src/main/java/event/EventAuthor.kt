package event

/** Who holds an event, as the dashboard card shows it: the author's picture (a drawable). */
data class EventAuthor(val imageRes: Int?)
