package logging

/**
 * Where and how SharryLogger keeps its events: the log API's endpoint (empty: events stay on the
 * device) and how many events it keeps at most.
 */
data class LoggerConfig(
    val endpoint: String = "",
    val maxEvents: Int = 500,
)
