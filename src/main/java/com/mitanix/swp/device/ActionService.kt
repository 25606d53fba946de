/*
 * Handles notification-action intents on the IntentService worker thread. A reservation id sends
 * whatever the injected factory builds for it, then dismisses the notification with that id. A
 * notification id alone only dismisses it.
 */
package com.mitanix.swp.device

import navigation.IntentFactory
import android.app.IntentService
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import org.koin.android.ext.android.get

class ActionService : IntentService(ActionService::class.simpleName) {
    /**
     * Resolved from Koin on first use; the synchronized lazy resolves it at most once.
     */
    private val sender: IntentFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<IntentFactory>()
    }

    private fun handleReservation(intent: Intent) {
        val reservationId = intent.getLongExtra("reservationId", 0L)
        sender.createReservationsIntent(this, reservationId).send()
        // The Long id is narrowed to Int, so it matches only a notification posted under the same
        // truncated id.
        cancelNotification(reservationId.toInt())
    }

    override fun onHandleIntent(intent: Intent?) {
        intent?.apply {
            // A reservation id takes precedence, so any notificationId extra is then ignored.
            if (hasExtra("reservationId")) {
                handleReservation(this)
            } else {
                if (hasExtra("notificationId")) {
                    cancelNotification(getLongExtra("notificationId", 0L).toInt())
                }
            }
        }
    }

    private fun cancelNotification(notificationId: Int) {
        NotificationManagerCompat.from(this).cancel(notificationId)
    }
}
