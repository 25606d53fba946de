package com.mitanix.feature_event.domain.entity

import android.content.Context
import android.text.format.DateUtils
import com.mitanix.baseapp.domain.entity.Image
import event.EventAuthor
import java.time.OffsetDateTime

/** An event as the lists show it; [author] is who holds it, when the app knows (else the building). */
data class Event(
    val id: Long,
    val title: String?,
    val description: String?,
    val dateFrom: String?,
    val dateTo: String?,
    val location: String?,
    val image: Image?,
    val registered: Boolean,
    val author: EventAuthor? = null,
) {
    /** The event's pictures (the dashboard card shows the first). */
    val images: List<Image>? get() = image?.let { listOf(it) }

    /** The card's second line: when it starts (the device's zone and locale) and where. */
    fun getSubtitle(context: Context): String? = listOfNotNull(formatTime(context, dateFrom), location).joinToString(" · ").ifEmpty { null }

    /** When it takes place: its start and its end, as the card shows a time (the lists and the event's screen). */
    fun getTime(context: Context): String? = listOfNotNull(formatTime(context, dateFrom), formatTime(context, dateTo)).joinToString(" – ").ifEmpty { null }

    private fun formatTime(context: Context, time: String?): String? = time?.let { runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull() }
        ?.let { DateUtils.formatDateTime(context, it, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_MONTH) }
}
