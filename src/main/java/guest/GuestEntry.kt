package guest

import android.content.Context
import android.text.format.DateUtils
import java.time.OffsetDateTime

/** One of the user's guest invitations (the INVITATIONS widget). */
data class GuestEntry(val id: Long?, val from: String?, val to: String?, val guests: List<String>, val status: String?) {
    /** Its guests and its start (date and time), as My invitations' rows and the widget's cards name it. */
    fun texts(context: Context): Pair<String, String?> = guests.joinToString() to from?.let { runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull() }
        ?.let { DateUtils.formatDateTime(context, it, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_MONTH) }
}
