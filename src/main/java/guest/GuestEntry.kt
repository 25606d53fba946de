package guest

import android.content.Context
import app.work.DateTimeUtils

/** One of the user's guest invitations (the INVITATIONS widget). */
data class GuestEntry(val id: Long?, val from: String?, val to: String?, val guests: List<String>, val status: String?) {
    /** Its guests and its start (date and time), as My invitations' rows and the widget's cards name it. */
    fun texts(context: Context): Pair<String, String?> = guests.joinToString() to DateTimeUtils.formatCardTime(context, from)
}
