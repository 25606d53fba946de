// Stand-in for com.google.firebase:firebase-messaging's FirebaseMessagingService, which no registry
// here serves (no Google service is reached). Only the members the app calls: onMessageReceived and
// onNewToken. As in the library, the service is started with the MESSAGING_EVENT intent (a message,
// its extras being the payload) or the NEW_TOKEN intent (extra "token"), and hands each to its
// callback off the main thread, one at a time.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.concurrent.Executors

abstract class FirebaseMessagingService : Service() {

    private val executor = Executors.newSingleThreadExecutor()

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        executor.execute {
            try {
                when (intent?.action) {
                    ACTION_MESSAGING_EVENT -> onMessageReceived(RemoteMessage(intent.extras ?: android.os.Bundle()))
                    ACTION_NEW_TOKEN -> intent.getStringExtra("token")?.let { onNewToken(it) }
                }
            } finally {
                stopSelf(startId)
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        executor.shutdown()
        super.onDestroy()
    }

    companion object {
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
    }
}
