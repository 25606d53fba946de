package app.cards

import com.mitanix.library_logger.entity.KibanaMessageType
import logging.LogLevel

/**
 * Receives every event the access library logs, to send it on to the remote log and analytics.
 */
interface KibanaMessageCallback {
    /**
     * result and the map's keys and values may be null, and implementations must accept that.
     */
    fun onEvent(level: LogLevel, kibanaMessage: KibanaMessageType, result: String?, extras: Map<String?, String?>)
}
