package com.mitanix.component_access.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** A company's parking spot counts: all, reserved now, free now. */
@Keep
@JsonClass(generateAdapter = true)
data class ParkingSpotsJson(
    val total: Int? = null,
    val reserved: Int? = null,
    val free: Int? = null,
)
