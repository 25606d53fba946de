package app.card2

import com.mitanix.library_access.domain.entity.SdkAccessCard

/**
 * The vendor access SDK as the card logic sees it: the card it holds, scanning, the endpoint and
 * the door reader.
 */
interface AccessProvider {
    /** The card stored in the SDK, or null when it holds none. */
    fun getActiveCard(): Any?

    /** The card number of an SDK card, or null when it cannot be told. */
    fun findCard(unknownCard: Any?): String?

    fun toSdkAccessCard(unknownCard: Any?): SdkAccessCard

    /**
     * Starts the SDK's scan. stopScanning ends it.
     */
    fun startScanning()

    /**
     * The interface keeps no scanning state, so callers must pair this with startScanning.
     */
    fun stopScanning()

    /** Removes the SDK's card; the callback runs once it is gone. */
    fun unregisterEndpoint(unregisterEndpointCallback: () -> Unit)

    /** Opens the door of the nearest reader. */
    fun connectNearestDevice()
}
