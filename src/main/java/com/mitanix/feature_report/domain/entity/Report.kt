package com.mitanix.feature_report.domain.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A created facility report; only its id comes back from the server.
 */
@JsonClass(generateAdapter = true)
@Keep
data class Report(
    val id: Long
)
