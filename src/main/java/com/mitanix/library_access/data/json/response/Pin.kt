/*
 * Describes PIN settings, a length and a required flag, either of which may be absent.
 */
package com.mitanix.library_access.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Pin(
    @Json(name = "length")
    val length: Int?,
    @Json(name = "required")
    val required: Boolean?
)
