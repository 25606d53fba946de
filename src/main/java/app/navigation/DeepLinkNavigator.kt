package app.navigation

import android.app.PendingIntent
import android.content.Context
import app.forum.model.ForumItemType

/** Pending intents that open the main activity on a deep link (notifications, widgets), as app.navigation.DashboardNavigator builds them. */
interface DeepLinkNavigator {
    fun getEventDetailIntent(context: Context, eventItemId: Long): PendingIntent
    /**
     * The only nullable argument in this interface: callers may build this intent without a
     * reservation.
     */
    fun getDashboardCancelReservationIntent(context: Context, reservationId: Long?): PendingIntent
    fun getLicensePlateIntent(context: Context, licensePlateId: String): PendingIntent
    fun getDashboardIntent(context: Context): PendingIntent
    fun getOpenMenuIntent(context: Context): PendingIntent
    /**
     * getDashboardIntent, getDashboardIntentB and getDashboardIntentC take the same arguments, so
     * the compiler cannot catch a swapped call.
     */
    fun getDashboardIntentB(context: Context): PendingIntent
    fun getDashboardIntentC(context: Context): PendingIntent
    fun getForumDetailIntent(context: Context, forumItemType: ForumItemType, forumItemId: Long): PendingIntent
}
