/*
 * Holds one optional Default, read from the JSON key "default" by the generated Moshi adapter.
 */
package com.mitanix.component_booking.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class TimeConstraints(
    val default: Default?
) : Serializable
