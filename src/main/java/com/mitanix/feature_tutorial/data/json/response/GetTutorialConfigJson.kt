package com.mitanix.feature_tutorial.data.json.response

import androidx.annotation.Keep
import com.mitanix.feature_tutorial.data.json.entity.TutorialConfigJson
import com.squareup.moshi.JsonClass

/** The tutorials' settings. */
@Keep
@JsonClass(generateAdapter = true)
data class GetTutorialConfigJson(
    val tutorials: List<TutorialConfigJson>
)
