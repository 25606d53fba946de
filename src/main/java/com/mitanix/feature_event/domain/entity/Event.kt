package com.mitanix.feature_event.domain.entity

import android.content.Context
import app.work.DateTimeUtils
import com.mitanix.baseapp.domain.entity.Image
import event.EventAuthor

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
    fun getSubtitle(context: Context): String? = listOfNotNull(DateTimeUtils.formatCardTime(context, dateFrom), location).joinToString(" · ").ifEmpty { null }

    /** When it takes place: its start and its end, as the card shows a time (the lists and the event's screen). */
    fun getTime(context: Context): String? = listOfNotNull(DateTimeUtils.formatCardTime(context, dateFrom), DateTimeUtils.formatCardTime(context, dateTo)).joinToString(" – ").ifEmpty { null }
}
