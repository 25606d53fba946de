package navigation

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config.BuildingConfig
import com.mitanix.swp.ui.activity.AppActivity

/**
 * Pending intents that open the main activity on a deep link (the app's scheme,
 * BuildingConfig.appLink), for notifications and their actions.
 */
class IntentFactory {

    fun createDefaultIntent(context: Context): PendingIntent = create(context, "dashboard", 0)

    fun createMenuIntent(context: Context): PendingIntent = create(context, "dashboard?openMenu=true", 1)

    fun createVirtualAccessIntent(context: Context): PendingIntent = create(context, "accessCard", 2)

    fun createInvitationIntent(context: Context): PendingIntent = create(context, "invitations", 3)

    fun createEventIntent(context: Context, eventItemId: Long): PendingIntent =
        create(context, "eventDetail?eventItemId=$eventItemId", eventItemId.toInt())

    fun createLicensePlateIntent(context: Context, licensePlateId: String): PendingIntent =
        create(context, "licensePlateDetail?licensePlateId=${Uri.encode(licensePlateId)}", licensePlateId.hashCode())

    /** The reservations screen, on [reservationId] when given. */
    fun createReservationsIntent(context: Context, reservationId: Long?): PendingIntent =
        create(context, if (reservationId != null) "reservations?reservationId=$reservationId" else "reservations", (reservationId ?: 4L).toInt())

    private fun create(context: Context, path: String, requestCode: Int): PendingIntent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("${BuildingConfig.appLink}://$path"), context, AppActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
