package navigation

import android.app.PendingIntent
import android.content.Context
import androidx.core.os.bundleOf
import deeplink.DeepLinks
import forum.ForumType

/**
 * Pending intents that open the main activity on a deep link (the app's scheme,
 * BuildingConfig.appLink), for notifications and their actions; the paths and parameters are the
 * ones the dashboard navigator uses for the same screens.
 */
class IntentFactory {

    fun createDefaultIntent(context: Context): PendingIntent = DeepLinks.createPendingIntent(context, "dashboard")

    fun createMenuIntent(context: Context): PendingIntent =
        DeepLinks.createPendingIntent(context, "dashboard", bundleOf("openMenu" to true))

    fun createVirtualAccessIntent(context: Context): PendingIntent = DeepLinks.createPendingIntent(context, "accessCard")

    fun createInvitationIntent(context: Context): PendingIntent = DeepLinks.createPendingIntent(context, "invitations")

    fun createEventIntent(context: Context, eventItemId: Long): PendingIntent =
        DeepLinks.createPendingIntent(context, "eventDetail", bundleOf("eventItemId" to eventItemId))

    fun createForumItemIntent(context: Context, forumItemType: ForumType, forumItemId: Long): PendingIntent =
        DeepLinks.createPendingIntent(
            context, "forumDetail",
            bundleOf("forumItemId" to forumItemId, "forumItemType" to forumItemType.toString()),
        )

    fun createLicensePlateIntent(context: Context, licensePlateId: String): PendingIntent =
        DeepLinks.createPendingIntent(context, "licensePlateDetail", bundleOf("licensePlateId" to licensePlateId))

    /** The reservations screen, on [reservationId] when given. */
    fun createReservationsIntent(context: Context, reservationId: Long?): PendingIntent =
        DeepLinks.createPendingIntent(
            context, "reservations",
            if (reservationId != null) bundleOf("reservationId" to reservationId) else android.os.Bundle(),
        )
}
