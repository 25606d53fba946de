package com.mitanix.feature_profile.domain.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Whether elevators are called ahead for the user; the key is the server's own.
 */
@JsonClass(generateAdapter = true)
@Keep
data class EnablePreCallElevators(
    val precall_elevators: Boolean? = null
)
