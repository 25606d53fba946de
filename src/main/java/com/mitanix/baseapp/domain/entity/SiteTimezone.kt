package com.mitanix.baseapp.domain.entity

import com.squareup.moshi.JsonClass

/** A site's timezone (IANA id), as its settings give it. */
@JsonClass(generateAdapter = true)
data class SiteTimezone(
    val timezone: String
)
