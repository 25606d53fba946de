package com.mitanix.component_reservation.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Only id is required. The defaults on description and additionalInfo serve Kotlin callers, since
 * the adapter passes all fields.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ReservationProductJson(
    val id: Long,
    val name: String?,
    val description: String? = null,
    /** What the product asks of the one who reserves it (Markdown); null: it asks nothing. */
    @Json(name = "additional_info") val additionalInfo: String? = null
) : Serializable
