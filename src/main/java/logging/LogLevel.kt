package logging

/**
 * Severity of an access or app log event; the name is sent with each Kibana message.
 */
enum class LogLevel {
    INFO,
    WARNING,
    ERROR
}
