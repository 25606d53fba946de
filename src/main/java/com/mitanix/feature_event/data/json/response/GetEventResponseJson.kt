package com.mitanix.feature_event.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.feature_event.data.json.entity.EventJson

/** One event, as the detail and the registration answer it. */
@JsonClass(generateAdapter = true)
@Keep
data class GetEventResponseJson(
    val event: EventJson
)
