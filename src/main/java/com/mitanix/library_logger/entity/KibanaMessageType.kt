/*
 * Gives each remote-log event kind a fixed message string, as singleton objects that extend an
 * open base class, which also accepts any ad hoc message. SharryLogger stores the instance on each
 * event and prints it through Timber, where toString supplies the text. Because it is a plain
 * class, not a data class, it compares by identity. Two separate KibanaMessageType("x") instances
 * are not equal, while each named object equals only itself.
 */
package com.mitanix.library_logger.entity

/**
 * The kind of an event sent to the remote (Kibana) log. The named kinds below are the ones the app
 * reports; any other event is sent as KibanaMessageType("its own message").
 */
open class KibanaMessageType(val message: String) {

    /**
     * Returning the bare message makes string templates and "%s" formats print the text instead of
     * a class name and hash.
     */
    override fun toString(): String = message

    object AppLaunched : KibanaMessageType("App launched")

    object AccessNetworkError : KibanaMessageType("Access network error")
    object AccessFailedGenerateCardApiError : KibanaMessageType("Access failed to generate card, API error")
    object AccessUserTriggeredIssueCard : KibanaMessageType("User triggered issue card")
    object AccessReadyToGenerateCard : KibanaMessageType("Access ready to generate card")
    object AccessAnotherUserCard : KibanaMessageType("Access card belongs to another user")
    object AccessScanning : KibanaMessageType("Access scanning")
    object AccessStoppedScanning : KibanaMessageType("Access stopped scanning")
    object AccessCardIsNotActive : KibanaMessageType("Access card is not active")
    object AccessCardIsDeactivated : KibanaMessageType("Access card is deactivated")
    object AccessCardIsBeingDeactivating : KibanaMessageType("Access card is being deactivated")
    object AccessCardIsBeingActivating : KibanaMessageType("Access card is being activated")
    object AccessCardIsAtAnotherDevice : KibanaMessageType("Access card is at another device")
    object AccessExpectingCard : KibanaMessageType("Access expecting card")
    object AccessExpectingCardFailedAfterTimeout : KibanaMessageType("Access expecting card failed after timeout")
    object AccessOpened : KibanaMessageType("Access opened")
    object AccessFailedOpen : KibanaMessageType("Access failed to open")
    object AccessErrorSeosSDK : KibanaMessageType("Access Seos SDK error")

    /**
     * Changes in NFC and Bluetooth Low Energy state, plus the cases where they are unsupported or
     * not allowed.
     */
    object NfcTurnedOn : KibanaMessageType("NFC turned on")
    object NfcTurnedOff : KibanaMessageType("NFC turned off")
    object NfcIsNotSupported : KibanaMessageType("NFC is not supported")
    object BleTurnedOn : KibanaMessageType("BLE turned on")
    object BleTurnedOff : KibanaMessageType("BLE turned off")
    object BleIsNotAllowed : KibanaMessageType("BLE is not allowed")

    /**
     * Push notification events: one received, one that failed validation, and device token
     * registration.
     */
    object NotificationReceivedRemoteNotification : KibanaMessageType("Received remote notification")
    object NotificationReceivedNotValidRemoteNotification : KibanaMessageType("Received not valid remote notification")
    object NotificationRegisteringDeviceToken : KibanaMessageType("Registering device token")
}
