/*
 * Top-level response carrying the list of canteens; the generated adapter requires the canteens
 * key.
 */
package com.mitanix.component_canteen.data.json.response

import androidx.annotation.Keep
import com.mitanix.component_canteen.data.json.entity.CanteenJson
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GetCanteensResponseJson(
    val canteens: List<CanteenJson>
)
