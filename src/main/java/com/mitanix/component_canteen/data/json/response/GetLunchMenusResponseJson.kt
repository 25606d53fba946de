/*
 * Top-level response carrying a list of lunch menu items under the required menus key.
 */
package com.mitanix.component_canteen.data.json.response

import androidx.annotation.Keep
import com.mitanix.component_canteen.data.json.entity.LunchMenuJson
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GetLunchMenusResponseJson(
    val menus: List<LunchMenuJson>
)
