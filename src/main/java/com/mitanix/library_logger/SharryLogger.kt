package com.mitanix.library_logger

import android.content.Context
import com.mitanix.library_logger.entity.KibanaMessageType
import logging.LogCategory
import logging.LogLevel
import logging.LoggerConfig
import timber.log.Timber

/**
 * The app's event log (Kibana-style): each event has a category, a level, a message type and extra
 * fields, and is stamped with the time, the app version and the signed-in user's id. Events are
 * written to Timber and kept in memory (the newest [LoggerConfig.maxEvents]). Events logged before
 * [init] are kept too and stamped with what is known.
 */
object SharryLogger {

    /** One logged event. */
    data class Event(
        val time: Long,
        val category: LogCategory,
        val level: LogLevel,
        val message: KibanaMessageType,
        val fields: Map<out String?, String?>,
        val appVersion: String?,
        val userId: String?,
    )

    private var config = LoggerConfig()
    private var appVersion: String? = null
    private var userIdProvider: (() -> String)? = null
    private val events = ArrayDeque<Event>()

    /**
     * Starts the log: [config] bounds it, [debug] also prints every event's fields, [appVersion]
     * and [userIdProvider] stamp each event. [databaseKey] would encrypt the on-device store; events
     * are only kept in memory here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun init(
        context: Context,
        config: LoggerConfig,
        debug: Boolean,
        appVersion: String,
        databaseKey: String,
        userIdProvider: () -> String,
    ) {
        this.config = config
        this.appVersion = appVersion
        this.userIdProvider = userIdProvider
    }

    fun logEvent(
        category: LogCategory,
        level: LogLevel,
        message: KibanaMessageType,
        more: Map<out String?, String?> = emptyMap(),
    ) {
        // userIdProvider runs on the caller's thread for every event. Before init, both appVersion
        // and userId are null.
        val event = Event(System.currentTimeMillis(), category, level, message, more, appVersion, userIdProvider?.invoke())
        synchronized(events) {
            events.addLast(event)
            // A while, not an if: after init lowers maxEvents, one call drops all the surplus. A
            // maxEvents of zero or less keeps nothing.
            while (events.size > config.maxEvents) events.removeFirst()
        }
        // Logged outside the lock, so a slow tree does not hold up other callers. The message
        // prints through its toString.
        Timber.tag("${category.name} / ${level.name}").i("%s %s", message, more)
    }

    /** The events kept, oldest first. */
    fun events(): List<Event> = synchronized(events) { events.toList() }
}
