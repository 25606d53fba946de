/*
 * Receives Firebase Cloud Messaging traffic and turns it into either device commands or system
 * notifications. onMessageReceived splits messages on the data key resource: a non-blank value
 * goes to handleActionCommand, and anything else goes to dispatchNotification.
 * dispatchNotification picks a branch by substrings of click_action, records a Received analytics
 * event, builds a destination PendingIntent through the injected IntentFactory and hands it to the
 * shared showNotification builder. onNewToken stores a refreshed token in the app state and
 * registers it with the backend. Collaborators are injected lazily by Koin, and notification
 * handling and successful token registration are logged through SharryLogger.
 */
package com.mitanix.swp.device

import app.cards.CardCommand
import analytics.ActionContext
import analytics.AnalyticsEvent
import analytics.AnalyticsLogger
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.api.DeviceTokenApi
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mitanix.baseapp.data.json.entity.DeviceJson
import com.mitanix.baseapp.data.json.request.RegisterDeviceTokenRequestJson
import com.mitanix.library_access.SharryAccess
import com.mitanix.library_logger.SharryLogger
import com.mitanix.library_logger.entity.KibanaMessageType
import com.mitanix.swp.R
import app.work.WorkLauncher
import app.ipc.PendingFlags
import base.BaseApplication
import network.execute
import forum.ForumType
import imageloading.CardImageLoader
import logging.LogCategory
import logging.LogLevel
import navigation.IntentFactory
import network.ApiCallHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import permissions.PermissionUtils
import repository.AppStateRepository
import repository.SignedInUserRepository
import app.settings.SettingsRepository
import tracking.CardContext
import tracking.CardEventContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PushMessageService : FirebaseMessagingService(), KoinComponent {

    companion object {

        /**
         * Shared builder for every notification this service posts, and callable from other
         * components with any Context. Nothing is posted, and nothing is reported, when
         * POST_NOTIFICATIONS is not granted. The default id is the current epoch millis truncated
         * to Int, so separate calls usually get separate ids; passing the same id again replaces
         * the earlier notification. A null or empty actions list adds no buttons.
         */
        fun showNotification(context: Context, pendingSelfIntent: PendingIntent, pushTitle: String, pushMessage: String, imageName: String?, actions: List<NotificationCompat.Action>? = null, notificationId: Int = System.currentTimeMillis().toInt()) {
            if (PermissionUtils.hasPermission(context, "android.permission.POST_NOTIFICATIONS")) {
                // The same string serves as channel id and group key, so every notification lands
                // in one channel and one group; auto-cancel removes it once the content intent is
                // tapped.
                val builder = NotificationCompat.Builder(context, "SWP notifications")
                    .setSmallIcon(R.drawable.ic_stat_notification)
                    .setContentTitle(pushTitle)
                    .setContentText(pushMessage)
                    .setGroup("SWP notifications")
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingSelfIntent)
                    .setAutoCancel(true)
                    .setStyle(NotificationCompat.BigTextStyle())

                // With an image name, a loaded bitmap becomes both the large icon and a
                // big-picture style that replaces BigTextStyle; if loading yields null, the text
                // style stays and the notification is posted without a picture.
                imageName?.let {
                    val remotePicture = CardImageLoader.loadBitmap(it)
                    if (remotePicture != null) {
                        builder.setLargeIcon(remotePicture)
                        builder.setStyle(
                            NotificationCompat.BigPictureStyle().bigPicture(remotePicture)
                        )
                    }
                }
                actions?.forEach {
                    builder.addAction(it)
                }
                // The manager is taken from the passed context, so callers outside the service
                // post through the same path.
                val notification = builder.build()
                val notificationManager = NotificationManagerCompat.from(context)
                notificationManager.notify(notificationId, notification)
            }
        }
    }

    /**
     * Koin resolves each of these inject() delegates lazily, on first use, so a missing definition
     * only fails when the branch that needs it runs.
     */
    private val apiService: DeviceTokenApi by inject()
    private val intentFactory: IntentFactory by inject()
    private val analytics: FirebaseAnalytics by inject()
    private val preferences: SettingsRepository by inject()
    private val appStateRepository: AppStateRepository by inject()
    private val accessManager: SignedInUserRepository by inject()

    /**
     * Only the data payload is read; an absent or blank resource key sends the message down the
     * notification path, so one message never triggers both a command and a notification.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val resource = data["resource"]
        // A message carrying a resource is a command, not a notification to show
        if (!resource.isNullOrBlank()) {
            handleActionCommand(resource)
        } else {
            dispatchNotification(data)
        }
    }

    /**
     * Called with a new FCM token. The app-state write is handed to WorkLauncher as a copy of the
     * current state with only deviceToken replaced, while backend registration starts at once
     * through ApiCallHelper; nothing here orders the two.
     */
    override fun onNewToken(token: String) {
        WorkLauncher.launchWork {
            this@PushMessageService.appStateRepository.setState(
                this@PushMessageService.appStateRepository.getCurrentState().copy(
                    deviceToken = token
                )
            )
        }
        // Only a successful registration leaves a trace: the error and connection-failure
        // callbacks are empty, so a failed registration is neither retried nor logged here.
        ApiCallHelper.execute(
            apiService.registerDeviceToken(
                RegisterDeviceTokenRequestJson(
                    DeviceJson(token)
                )
            ),
            onSuccess = {
                logNotificationEvent(
                    LogLevel.INFO,
                    KibanaMessageType.NotificationRegisteringDeviceToken
                )
            },
            onError = {},
            onConnectionFailed = {})
    }

    /**
     * Returns the text after the last slash, so a link ending in /News/42 gives 42. split always
     * yields at least one element, so last() cannot fail, but a trailing slash yields an empty
     * string and a link with no slash yields the whole link.
     */
    private fun lastPathSegment(link: String): String {
        return link.split("/").last()
    }

    /**
     * Shared path for the four forum-like kinds: records a Received event carrying the item id,
     * posts a notification that opens that item, then logs the raw payload at INFO.
     */
    private fun showForumNotification(
        title: String,
        message: String,
        link: String,
        image: String?,
        data: Map<String, String>,
        pushAnalyticsContext: ActionContext,
        forumType: ForumType
    ) {
        val itemBackendId = lastPathSegment(link)
        sendAnalyticsEvent(
            CardEventContext.Received,
            itemId = itemBackendId,
            actionContextName = pushAnalyticsContext
        )
        // toLong throws NumberFormatException when the link does not end in a plain number, for
        // example with a trailing slash; the Received event has already been sent by then, but the
        // notification and the log are skipped.
        showForumItemNotification(title, message, image, forumType, itemBackendId.toLong())
        logNotificationEvent(
            LogLevel.INFO,
            KibanaMessageType.NotificationReceivedRemoteNotification,
            data
        )
    }

    /**
     * Runs a remote command. The door and scan commands need a stored signed-in user and silently
     * do nothing without one; Users/me refreshes the user; any other resource value is ignored.
     */
    private fun handleActionCommand(actionName: String) {
        when (actionName) {
            "OPEN_DOOR" -> {
                val registeredUser = accessManager.getStoredEntity()
                registeredUser?.let {
                    SharryAccess.performAccessAction(it, CardCommand.OpenDoorCommand)
                }
            }
            "START_ACCESS_SCANNING" -> {
                val registeredUser = accessManager.getStoredEntity()
                registeredUser?.let {
                    SharryAccess.performAccessAction(
                        it,
                        CardCommand.CheckCardCommand
                    )
                }
            }
            "Users/me" -> accessManager.refresh()
        }
    }

    /**
     * Requires title, body and click_action; if any of them is missing, nothing is shown and the
     * payload is logged at ERROR as not valid. image stays optional.
     */
    private fun dispatchNotification(data: Map<String, String>) {
        val title = data["title"]
        val body = data["body"]
        val link = data["click_action"]
        val imageLink = data["image"]

        if (title != null && body != null && link != null) {
            // Branches are tried top to bottom and the first substring found wins, so order
            // matters: a link containing both News and Event goes to the News branch. Matching is
            // case-sensitive.
            when {
                link.contains("News") -> {
                    showForumNotification(
                        title,
                        body,
                        link,
                        imageLink,
                        data,
                        CardContext.News,
                        ForumType.NEWS
                    )
                }
                link.contains("Forums_Post") -> {
                    showForumNotification(
                        title,
                        body,
                        link,
                        imageLink,
                        data,
                        CardContext.ForumPost,
                        ForumType.POST
                    )
                }
                link.contains("Forums_Market") -> {
                    showForumNotification(
                        title,
                        body,
                        link,
                        imageLink,
                        data,
                        CardContext.Market,
                        ForumType.MARKET
                    )
                }
                link.contains("Offer") -> {
                    showForumNotification(
                        title,
                        body,
                        link,
                        imageLink,
                        data,
                        CardContext.SpecialOffer,
                        ForumType.SPECIAL_OFFER
                    )
                }
                link.contains("Event") -> {
                    // The event id is the link's last segment. It goes into the analytics bundle
                    // as id and is then parsed to Long for the intent, so a non-numeric segment
                    // throws before anything is shown.
                    val itemBackendId = lastPathSegment(link)
                    sendAnalyticsEvent(
                        CardEventContext.Received,
                        itemId = itemBackendId,
                        actionContextName = CardContext.Event
                    )
                    showEventNotification(title, body, imageLink, itemBackendId.toLong())
                    logNotificationEvent(
                        LogLevel.INFO,
                        KibanaMessageType.NotificationReceivedRemoteNotification,
                        data
                    )
                }
                link.contains("Reservation") -> {
                    // Here the id is used only for the notification and its action buttons; the
                    // analytics event is sent without an id.
                    val itemBackendId = lastPathSegment(link)
                    sendAnalyticsEvent(
                        CardEventContext.Received,
                        actionContextName = CardContext.Reservation
                    )
                    showReservationNotification(title, body, imageLink, itemBackendId.toLong())
                    logNotificationEvent(
                        LogLevel.INFO,
                        KibanaMessageType.NotificationReceivedRemoteNotification,
                        data
                    )
                }
                link.contains("Virtual_Access") -> {
                    // Analytics and logging happen now, but the notification itself appears only
                    // after the delayed work in showVirtualAccessNotification runs.
                    sendAnalyticsEvent(
                        CardEventContext.Received,
                        actionContextName = CardContext.VirtualAccess
                    )
                    showVirtualAccessNotification(title, body, imageLink)
                    logNotificationEvent(
                        LogLevel.INFO,
                        KibanaMessageType.NotificationReceivedRemoteNotification,
                        data
                    )
                }
                link.contains("Invitation") -> {
                    sendAnalyticsEvent(
                        CardEventContext.Received,
                        actionContextName = CardContext.Invitation
                    )
                    showInvitationNotification(title, body, imageLink)
                    logNotificationEvent(
                        LogLevel.INFO,
                        KibanaMessageType.NotificationReceivedRemoteNotification,
                        data
                    )
                }
                link.contains("Poll") -> {
                    sendAnalyticsEvent(
                        CardEventContext.Received,
                        actionContextName = CardContext.Poll
                    )
                    showPollNotification(title, body, imageLink)
                    logNotificationEvent(
                        LogLevel.INFO,
                        KibanaMessageType.NotificationReceivedRemoteNotification,
                        data
                    )
                }
                link.contains("Elevator_Call") -> {
                    sendAnalyticsEvent(
                        CardEventContext.Received,
                        actionContextName = CardContext.Poll
                    )
                    showElevatorCallNotification(title, body, imageLink)
                    logNotificationEvent(
                        LogLevel.INFO,
                        KibanaMessageType.NotificationReceivedRemoteNotification,
                        data
                    )
                }
                link.contains("LicensePlate") -> {
                    // Unlike the numeric ids above, the license plate id is passed on as a String,
                    // so any last segment is accepted, even an empty one.
                    val licensePlateBackendId = lastPathSegment(link)
                    sendAnalyticsEvent(
                        CardEventContext.Received,
                        actionContextName = CardContext.LicensePlate
                    )
                    showLicensePlateNotification(title, body, imageLink, licensePlateBackendId)
                    logNotificationEvent(
                        LogLevel.INFO,
                        KibanaMessageType.NotificationReceivedRemoteNotification,
                        data
                    )
                }
                link.contains("OpenMenu") -> {
                    sendAnalyticsEvent(
                        CardEventContext.Received,
                        actionContextName = CardContext.OpenMenu
                    )
                    showOpenMenuNotification(title, body, imageLink)
                    logNotificationEvent(
                        LogLevel.INFO,
                        KibanaMessageType.NotificationReceivedRemoteNotification,
                        data
                    )
                }
                else -> {
                    // No known marker matched. A notification that opens the default destination
                    // is still shown, but the payload is logged at ERROR as not valid, so unknown
                    // link formats show up in the logs.
                    showDefaultNotification(title, body, imageLink)
                    logNotificationEvent(
                        LogLevel.ERROR,
                        KibanaMessageType.NotificationReceivedNotValidRemoteNotification,
                        data
                    )
                }
            }
        } else {
            logNotificationEvent(
                LogLevel.ERROR,
                KibanaMessageType.NotificationReceivedNotValidRemoteNotification,
                data
            )
        }
    }

    /**
     * Wraps SharryLogger under the NOTIFICATIONS category; a null payload is sent as an empty map.
     */
    private fun logNotificationEvent(
        eventLogLevel: LogLevel,
        kibanaMessageType: KibanaMessageType,
        data: Map<String, String>? = null
    ) {
        SharryLogger.logEvent(
            LogCategory.NOTIFICATIONS,
            eventLogLevel,
            kibanaMessageType,
            data ?: mapOf()
        )
    }

    /**
     * Builds the Firebase bundle: context is always set from actionContextName, while action and
     * id are set only when non-null. The event is attributed to the Push_Notification screen name
     * through a fresh PushAnalyticsContext.
     */
    private fun sendAnalyticsEvent(
        eventName: AnalyticsEvent,
        actionName: String? = null,
        itemId: String? = null,
        actionContextName: ActionContext
    ) {
        val pushContext = PushAnalyticsContext()
        val bundle = Bundle()
        if (actionName != null) {
            bundle.putString("action", actionName)
        }
        bundle.putString("context", actionContextName.contextName())
        itemId?.let {
            bundle.putString("id", itemId)
        }
        AnalyticsLogger.logEvent(analytics, eventName, pushContext, bundle)
    }

    /**
     * Refreshes the signed-in user first. After a 5-second delay (5000 ms once converted), it runs
     * a card check for every configured card provider, and only then posts the notification with
     * the virtual access intent.
     */
    private fun showVirtualAccessNotification(
        pushTitle: String,
        pushMessage: String,
        imageLink: String?
    ) {
        accessManager.refresh()
        val scanDelay = 5.toDuration(DurationUnit.SECONDS)
        WorkLauncher.launchDelayedWork(scanDelay.inWholeMilliseconds) {
            // The loop reads SharryAccess.accessConfig.cardProviders when the delay expires, not
            // when the push arrived; an empty list sends no check, but the notification is still
            // posted.
            for (scannedUser in SharryAccess.accessConfig.cardProviders) {
                SharryAccess.performAccessAction(
                    scannedUser,
                    CardCommand.CheckCardCommand
                )
            }
            val pendingSelfIntent = intentFactory.createVirtualAccessIntent(this@PushMessageService)
            showNotification(
                this@PushMessageService,
                pendingSelfIntent,
                pushTitle,
                pushMessage,
                imageLink
            )
        }
    }

    /**
     * Carries no item id, so tapping opens the default destination.
     */
    private fun showElevatorCallNotification(
        pushTitle: String,
        pushMessage: String,
        imageLink: String?
    ) {
        val pendingSelfIntent = intentFactory.createDefaultIntent(this)
        showNotification(
            this,
            pendingSelfIntent,
            pushTitle,
            pushMessage,
            imageLink
        )
    }

    private fun showEventNotification(
        pushTitle: String,
        pushMessage: String,
        imageLink: String?,
        eventBackendId: Long
    ) {
        val pendingSelfIntent = intentFactory.createEventIntent(this, eventBackendId)
        showNotification(
            this,
            pendingSelfIntent,
            pushTitle,
            pushMessage,
            imageLink
        )
    }

    /**
     * Opens the forum item of the given type and numeric id through IntentFactory.
     */
    private fun showForumItemNotification(
        pushTitle: String,
        pushMessage: String,
        imageLink: String?,
        forumItemType: ForumType,
        forumItemBackendId: Long
    ) {
        val pendingSelfIntent =
            intentFactory.createForumItemIntent(this, forumItemType, forumItemBackendId)
        showNotification(
            this,
            pendingSelfIntent,
            pushTitle,
            pushMessage,
            imageLink
        )
    }

    private fun showDefaultNotification(pushTitle: String, pushMessage: String, imageLink: String?) {
        val pendingSelfIntent = intentFactory.createDefaultIntent(this)
        showNotification(
            this,
            pendingSelfIntent,
            pushTitle,
            pushMessage,
            imageLink
        )
    }

    private fun showInvitationNotification(
        pushTitle: String,
        pushMessage: String,
        imageLink: String?
    ) {
        val pendingSelfIntent = intentFactory.createInvitationIntent(this)
        showNotification(
            this,
            pendingSelfIntent,
            pushTitle,
            pushMessage,
            imageLink
        )
    }

    private fun showLicensePlateNotification(
        pushTitle: String,
        pushMessage: String,
        imageLink: String?,
        licensePlateId: String
    ) {
        val pendingSelfIntent = intentFactory.createLicensePlateIntent(this, licensePlateId)
        showNotification(
            this,
            pendingSelfIntent,
            pushTitle,
            pushMessage,
            imageLink
        )
    }

    private fun showOpenMenuNotification(pushTitle: String, pushMessage: String, imageLink: String?) {
        val pendingSelfIntent = intentFactory.createMenuIntent(this)
        showNotification(
            this,
            pendingSelfIntent,
            pushTitle,
            pushMessage,
            imageLink
        )
    }

    private fun showPollNotification(pushTitle: String, pushMessage: String, imageLink: String?) {
        val pendingSelfIntent = intentFactory.createDefaultIntent(this)
        showNotification(
            this,
            pendingSelfIntent,
            pushTitle,
            pushMessage,
            imageLink
        )
    }

    /**
     * Posts a reservation notification whose body opens the reservations list, with null passed as
     * the argument, and which carries two buttons aimed at the application's action service class.
     * The notification id is reservationId truncated to Int, so a later push for the same
     * reservation replaces the earlier one.
     */
    private fun showReservationNotification(
        pushTitle: String,
        pushMessage: String,
        imageLink: String?,
        reservationId: Long
    ) {
        val pendingSelfIntent = intentFactory.createReservationsIntent(this, null)
        // Both actions target the same service component, and PendingIntent matching ignores
        // extras, so the request codes differ by one to keep the rate and check-in intents
        // distinct. The rate action sends the reservation id under notificationId, and the
        // check-in action sends it under reservationId.
        val actions = listOf(
            NotificationCompat.Action.Builder(
                R.drawable.ic_rating,
                getString(R.string.rate_now2),
                PendingIntent.getService(
                    this,
                    System.currentTimeMillis().toInt(),
                    Intent(
                        applicationContext,
                        (application as BaseApplication).getActionServiceClass()
                    ).apply { putExtra("notificationId", reservationId) },
                    PendingFlags.PENDING_FLAGS
                )
            ).build(),
            NotificationCompat.Action.Builder(
                R.drawable.ic_checkin,
                getString(R.string.check_in),
                PendingIntent.getService(
                    this,
                    System.currentTimeMillis().toInt() + 1,
                    Intent(
                        applicationContext,
                        (application as BaseApplication).getActionServiceClass()
                    ).apply { putExtra("reservationId", reservationId) },
                    PendingFlags.PENDING_FLAGS
                )
            ).build()
        )
        showNotification(
            this,
            pendingSelfIntent,
            pushTitle,
            pushMessage,
            imageLink,
            actions,
            reservationId.toInt()
        )
    }

}
