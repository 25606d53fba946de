package com.mitanix.baseapp.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** A customer link (customer-links): a titled URL, optionally tied to a target (site, dashboard, event). */
@Keep
@JsonClass(generateAdapter = true)
data class CustomLinkJson(
    val id: Long? = null,
    val uuid: String? = null,
    val title: String? = null,
    val url: String? = null,
    val targetType: String? = null,
    val targetId: String? = null,
)
