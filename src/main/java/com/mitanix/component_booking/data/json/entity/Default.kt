package com.mitanix.component_booking.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The asset's default booking window.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Default(
    val range: Range?
) : Serializable
