package com.mitanix.component_transport.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One departure line shown by the public transport widget.
 */
@JsonClass(generateAdapter = true)
@Keep
data class PublicTransportJson(
    val id: Long,
    val name: String,
    val type: String? = null,
    val direction: String? = null,
    val departure: String? = null,
    val delay: Int? = null
)
