package com.mitanix.component_booking.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Equal by name, so tags of different assets and instances fall together in sets.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Tag(
    val name: String
) : Serializable
