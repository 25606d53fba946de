// Stand-in for com.google.firebase:firebase-messaging's RemoteMessage, which no registry here
// serves. Only the members the app calls: the message's data payload. As in the library, a message
// is made from the extras of the MESSAGING_EVENT intent; the data map is every string extra that is
// not one of the transport's own keys ("google.*", "gcm.*", "from", "message_type", "collapse_key").
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val data: Map<String, String>
        get() = bundle.keySet()
            .filterNot { it.startsWith("google.") || it.startsWith("gcm.") || it in RESERVED }
            .mapNotNull { key -> (bundle.get(key) as? String)?.let { key to it } }
            .toMap()

    private companion object {
        val RESERVED = setOf("from", "message_type", "collapse_key")
    }
}
