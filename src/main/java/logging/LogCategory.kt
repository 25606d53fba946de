package logging

/** The part of the app a log event comes from; its name is sent with each Kibana message. */
enum class LogCategory {
    CORE,
    ACCESS,
    NOTIFICATIONS
}
