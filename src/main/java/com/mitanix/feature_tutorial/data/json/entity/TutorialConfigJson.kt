package com.mitanix.feature_tutorial.data.json.entity

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** One tutorial's setting: its name and whether it is switched on. */
@Keep
@JsonClass(generateAdapter = true)
data class TutorialConfigJson(
    val name: String? = null,
    val enabled: Boolean? = null,
)
