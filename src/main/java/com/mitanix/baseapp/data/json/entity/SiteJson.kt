/*
 * Holds a site's id, name and default flag, with property names equal to the JSON keys.
 */
package com.mitanix.baseapp.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SiteJson(
    val id: String,
    val name: String,
    val is_default: Boolean
)
