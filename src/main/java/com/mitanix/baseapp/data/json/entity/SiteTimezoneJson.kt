/*
 * Wraps the single timezone string of a JSON object keyed timezone.
 */
package com.mitanix.baseapp.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SiteTimezoneJson(
    val timezone: String
)
