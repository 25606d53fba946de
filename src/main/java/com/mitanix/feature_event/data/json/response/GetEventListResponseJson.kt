/*
 * The event list answer: a required events array, each item an EventJson.
 */
package com.mitanix.feature_event.data.json.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.mitanix.feature_event.data.json.entity.EventJson

@JsonClass(generateAdapter = true)
@Keep
data class GetEventListResponseJson(
    val events: List<EventJson>
)
