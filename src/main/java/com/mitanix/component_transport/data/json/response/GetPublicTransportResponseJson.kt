/*
 * Models a public transport response as one required list of transport entries, serialized by
 * Moshi.
 */
package com.mitanix.component_transport.data.json.response

import androidx.annotation.Keep
import com.mitanix.component_transport.data.json.entity.PublicTransportJson
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GetPublicTransportResponseJson(
    val transports: List<PublicTransportJson>
)
